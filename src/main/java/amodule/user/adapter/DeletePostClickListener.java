/*
 * Handles the delete button of the confirmation dialog: it closes the dialog, then posts the row's
 * "code" to tieCloseUrl, and DeletePostCallback removes that post from the adapter's list once the
 * request succeeds.
 */
package amodule.user.adapter;

import acore.net.ReqInternet;
import acore.util.StringManager;

import amodule.FunnyApplication;

import android.view.View;

import xh.windowview.XhDialog;

class DeletePostClickListener implements View.OnClickListener {
	final MyPostAdapter adapter;
	private final XhDialog dialog;
	private final int position;
	
	DeletePostClickListener(MyPostAdapter adapter, XhDialog dialog, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		
		// The position was fixed when the dialog opened, but the code is read only now, when
		// delete is tapped.
		String code = adapter.data.get(position).get("code");
		ReqInternet.in().doPost(StringManager.tieCloseUrl, "code=" + code, new DeletePostCallback(this, FunnyApplication.getInstance(), position));
	}
}
