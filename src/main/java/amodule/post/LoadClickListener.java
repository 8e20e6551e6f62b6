/*
 * Load handler: asks for a full reload while no load is marked in progress, and otherwise for the
 * next comment page.
 */
package amodule.post;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
    final PostInfoActivity activity;

    LoadClickListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPosts(!activity.loading);
    }
}
