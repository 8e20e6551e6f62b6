/*
 * Close handler used in full-screen mode; it goes through VideoActivity.onBackPressed, so an open
 * share panel is hidden first instead of the screen closing.
 */
package amodule.other;

import android.view.View;

/**
 *
 * 关闭点击
 */
class CloseClickListener implements View.OnClickListener{

    final VideoActivity activity;

    CloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
