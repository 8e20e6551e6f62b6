/*
 * Records a dislike on the row's map only: dislike_num goes up by one, for example "3" becomes
 * "4", and is_dislike becomes "2", which convert shows as selected; then the list redraws.
 */
package amodule.user.adapter;

import android.view.View;

import java.util.Map;

class StepClickListener implements View.OnClickListener {
	private final Map<String, String> map;
	final MyPostAdapter adapter;
	
	StepClickListener(MyPostAdapter adapter, Map<String, String> map) {
		this.adapter = adapter;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		int num = Integer.parseInt(map.get("dislike_num"));
		map.put("dislike_num", num + 1 + "");
		map.put("is_dislike", "2");
		adapter.notifyDataSetChanged();
	}
}
