/*
 * Adapter that lets VideoManager ask the header to show its dialog through the OnShowDialog
 * callback.
 */
package amodule.post.view;

import obtarel.video.VideoManager;

class ShowDialogListener implements VideoManager.OnShowDialog {
    final PostHeaderInfo info;

    ShowDialogListener(PostHeaderInfo info) {
        this.info = info;
    }

    @Override
    public void onShowDialog() {
        info.showDialog();
    }
}
