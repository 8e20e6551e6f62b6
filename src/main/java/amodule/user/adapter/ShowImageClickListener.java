/*
 * Opens the full-size viewer for a tapped image by passing the row's map to
 * MyPostAdapter.showImage; a row's normal image and its long image layout both use it.
 */
package amodule.user.adapter;

import android.view.View;

import java.util.Map;

/**
 * 点击图片时显示大图
 */
class ShowImageClickListener implements View.OnClickListener {
	private final Map<String, String> map;
	
	final MyPostAdapter adapter;
	
	ShowImageClickListener(MyPostAdapter adapter, Map<String, String> map) {
		this.adapter = adapter;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showImage(map);
	}
}
