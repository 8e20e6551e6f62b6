/*
 * Records a like on the row's map only: like_num goes up by one, for example "5" becomes "6", and
 * is_like becomes "2", which convert shows as selected; then the list redraws.
 */
package amodule.user.adapter;

import android.view.View;

import java.util.Map;

class PraiseClickListener implements View.OnClickListener {
	private final Map<String, String> map;
	final MyPostAdapter adapter;
	
	PraiseClickListener(MyPostAdapter adapter, Map<String, String> map) {
		this.adapter = adapter;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		int num = Integer.parseInt(map.get("like_num"));
		map.put("like_num", num + 1 + "");
		map.put("is_like", "2");
		adapter.notifyDataSetChanged();
	}
}
