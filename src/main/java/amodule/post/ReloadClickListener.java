/*
 * Reload handler: always asks for page 1, which fetches the post info together with its first
 * comments.
 */
package amodule.post;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PostInfoActivity activity;

    ReloadClickListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPosts(true);
    }
}
