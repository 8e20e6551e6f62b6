/*
 * Opens PostInfoActivity for the tapped post, passing the "code" from the map that was captured
 * when the row was bound.
 */
package amodule.user.adapter;

import amodule.post.PostInfoActivity;

import android.view.View;

import java.util.Map;

class PostClickListener implements View.OnClickListener {
	private final Map<String, String> map;
	final MyPostAdapter adapter;
	
	PostClickListener(MyPostAdapter adapter, Map<String, String> map) {
		this.adapter = adapter;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		PostInfoActivity.startActivity(adapter.context, map.get("code"));
	}
}
