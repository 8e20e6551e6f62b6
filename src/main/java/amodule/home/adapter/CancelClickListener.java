/*
 * Click handler that cancels the XhDialog it was built with, so a button wired to it closes that
 * dialog.
 */
package amodule.home.adapter;

import android.view.View;

import xh.windowview.XhDialog;

class CancelClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    private final XhDialog dialog;

    CancelClickListener(HomeAdapter adapter, XhDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
