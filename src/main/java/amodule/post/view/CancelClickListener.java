/*
 * Click handler that closes the dialog held by the given PostHeaderInfo by cancelling it.
 */
package amodule.post.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PostHeaderInfo info;

    CancelClickListener(PostHeaderInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        info.dialog.cancel();
    }
}
