/*
 * Click handler that dismisses the given PostReplyView popup when its content view is tapped.
 */
package amodule.post.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PostReplyView view;

    DismissClickListener(PostReplyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View contentView) {
        view.dismiss();
    }
}
