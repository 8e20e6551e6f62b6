package amodule.user.adapter;

import acore.net.InternetCallback;
import acore.util.Tools;

import android.content.Context;

import java.util.Map;

class DeletePostCallback extends InternetCallback {
	private final Map<String, String> item;
	
	final DeletePostClickListener owner;
	
	DeletePostCallback(DeletePostClickListener owner, Context context, int position) {
		super(context);
		this.owner = owner;
		this.item = owner.adapter.data.get(position);
	}
	
	@Override
	public void loaded(int what, String url, Object object) {
		// 50 or more means the server accepted; the row is only removed from the list after that.
		if (what >= 50) {
			// The post read when the request was sent is removed, wherever the list holds it now.
			owner.adapter.data.remove(item);
			owner.adapter.notifyDataSetChanged();
			Tools.showToast(context, "删除成功");
		}
	}
}
