/*
 * Click handler for the left item of a PostHeaderHot pair: it records a stat event under
 * PostInfoActivity.TIE_DETAIL, then opens PostInfoActivity for the map's left_code value.
 */
package amodule.post.view;

import acore.logic.XHClick;

import amodule.post.PostInfoActivity;

import android.view.View;

import java.util.Map;

class HotLeftClickListener implements View.OnClickListener {
    private final Map data;
    final PostHeaderHot hot;

    HotLeftClickListener(PostHeaderHot hot, Map map) {
        this.hot = hot;
        data = map;
    }

    @Override
    public void onClick(View view) {
        XHClick.mapStat(hot.getContext(), PostInfoActivity.TIE_DETAIL, "图片推荐", "");
        PostInfoActivity.startActivity(hot.getContext(), (String) data.get("left_code"));
    }
}
