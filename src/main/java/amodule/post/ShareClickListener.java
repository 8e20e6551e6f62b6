/*
 * Top-bar share handler; the activity fills default share text before opening the share screen.
 */
package amodule.post;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final PostInfoActivity activity;

    ShareClickListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.share();
    }
}
