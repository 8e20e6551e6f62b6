/*
 * Shows a list of string maps as rows of user_country_list_item, putting each map's "name" value
 * in country_name; CommonAdapter calls getLayoutID and convert to build each row.
 */
package amodule.user.adapter;

import acore.base.adapter.CommonAdapter;
import acore.base.adapter.CommonViewHolder;

import android.content.Context;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

public class CountryAdapter extends CommonAdapter {
	public CountryAdapter(Context context, List<Map<String, String>> data) {
		super(context, data);
	}

	@Override
	public int getLayoutID() {
		return R.layout.user_country_list_item;
	}

	@Override
	public void convert(CommonViewHolder viewHolder, Object data) {
		// Every item in the list must be a Map of strings, or this cast throws ClassCastException.
		Map<String, String> map = (Map<String, String>) data;
		viewHolder.setText(R.id.country_name, map.get("name"));
	}

}
