/*
 * Click handler for one recommended row: it records a stat event under
 * PostInfoActivity.TIE_DETAIL, then opens PostInfoActivity for that row's code value from its map.
 */
package amodule.post.view;

import acore.logic.XHClick;

import amodule.post.PostInfoActivity;

import android.view.View;

import java.util.Map;

class RecommendClickListener implements View.OnClickListener {
    private final Map data;
    final PostHeaderRecommend recommend;

    RecommendClickListener(PostHeaderRecommend recommend, Map map) {
        this.recommend = recommend;
        data = map;
    }

    @Override
    public void onClick(View view) {
        XHClick.mapStat(recommend.getContext(), PostInfoActivity.TIE_DETAIL, "文字推荐", "");
        PostInfoActivity.startActivity(recommend.getContext(), (String) data.get("code"));
    }
}
