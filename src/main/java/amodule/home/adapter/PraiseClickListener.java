/*
 * Records a praise click with XHClick under the index tab key and the adapter's source page. It
 * then raises the row's like count in the map, marks it liked and redraws the list.
 */
package amodule.home.adapter;

import acore.logic.XHClick;

import amodule.home.activity.HomeActivity;

import android.view.View;

import java.util.Map;

class PraiseClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    private final Map data;

    PraiseClickListener(HomeAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(adapter.context, HomeActivity.INDEX_TAB_KEY, adapter.sourcePage, "赞");
        // "like_num" must be an integer string; for example, "7" is stored back as "8".
        int praise = Integer.parseInt((String) data.get("like_num"));
        data.put("like_num", ++praise + "");
        data.put("is_like", "2");
        adapter.notifyDataSetChanged();
    }
}
