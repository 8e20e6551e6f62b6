/*
 * Records a step click with XHClick, then raises the row's dislike count in the map, marks it
 * disliked and redraws the list.
 */
package amodule.home.adapter;

import acore.logic.XHClick;

import amodule.home.activity.HomeActivity;

import android.view.View;

import java.util.Map;

class StepClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    private final Map data;

    StepClickListener(HomeAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(adapter.context, HomeActivity.INDEX_TAB_KEY, adapter.sourcePage, "踩");
        // "dislike_num" must be an integer string; for example, "3" is stored back as "4".
        int step = Integer.parseInt((String) data.get("dislike_num"));
        data.put("dislike_num", ++step + "");
        data.put("is_dislike", "2");
        adapter.notifyDataSetChanged();
    }
}
