package amodule.user.adapter;

import acore.net.InternetCallback;
import acore.util.Tools;

import android.content.Context;

class DeletePostCallback extends InternetCallback {
	private final int position;
	
	final DeletePostClickListener owner;
	
	DeletePostCallback(DeletePostClickListener owner, Context context, int position) {
		super(context);
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void loaded(int what, String url, Object object) {
		// 50 or more means the server accepted; the row is only removed from the list after that.
		if (what >= 50) {
			// Removal by stored position assumes the list did not change during the request.
			owner.adapter.data.remove(position);
			owner.adapter.notifyDataSetChanged();
			Tools.showToast(context, "删除成功");
		}
	}
}
