/*
 * Closes the delete-confirmation dialog without deleting anything; MyPostAdapter.confirmDeletePost
 * attaches it to the dialog's sure button, which keeps the post.
 */
package amodule.user.adapter;

import android.view.View;

import xh.windowview.XhDialog;

class CancelDialogClickListener implements View.OnClickListener{
	final MyPostAdapter adapter;
	private final XhDialog dialog;
	
	CancelDialogClickListener(MyPostAdapter adapter, XhDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
