/*
 * Reloads the page WebActivity was started for: a click reads EXTRA_URL from the activity's intent
 * and, only when it is not empty, passes it to selfLoadUrl with true.
 */
package obtarel.web;

import android.text.TextUtils;
import android.view.View;

class PageLoadingListener implements View.OnClickListener {
    final WebActivity activity;
    
    PageLoadingListener(final WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String url = this.activity.getIntent().getStringExtra(WebActivity.EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            this.activity.selfLoadUrl(url, true);
        }
    }
}
