/*
 * Handles the close button by setting FunnyApplication.closeLevel to 5 and then running the
 * activity's own back handling, as the back key does.
 */
package amodule.post;

import amodule.FunnyApplication;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PostInfoActivity activity;

    CloseClickListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FunnyApplication.closeLevel = 5;
        activity.onBackPressed();
    }
}
