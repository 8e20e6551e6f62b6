/*
 * On the dialog's sure button, closes the dialog and posts the row's "code" to the close-post URL.
 * DeleteLoadedCallback removes the row once the result flag is 50 or more.
 */
package amodule.home.adapter;

import acore.net.ReqInternet;
import acore.util.StringManager;

import amodule.FunnyApplication;

import android.view.View;

import xh.windowview.XhDialog;

class DeleteConfirmListener implements View.OnClickListener {

    private final XhDialog dialog;
    private final int position;

    final HomeAdapter adapter;

    DeleteConfirmListener(HomeAdapter adapter, XhDialog alert, final int position) {
        this.adapter = adapter;
        this.dialog = alert;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // position must still index adapter.data when the button is pressed, since the code is
        // read then.
        String params = "code=" + adapter.data.get(position).get("code");
        ReqInternet.in().doPost(StringManager.tieCloseUrl, params, new DeleteLoadedCallback(this, FunnyApplication.getInstance(),
                position));
    }
}
