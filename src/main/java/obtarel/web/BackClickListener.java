package obtarel.web;

import android.text.TextUtils;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebActivity activity;
    
    BackClickListener(final WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String stringExtra = this.activity.getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(stringExtra)) {
            this.activity.selfLoadUrl(stringExtra, true);
        }
    }
}
