/*
 * Like handler for one comment map, where an is_like of "2" means already liked and only shows a
 * toast. Otherwise it raises like_num in the map, marks the comment liked, redraws the list and
 * then posts the like request with the comment code.
 */
package amodule.post.adapter;

import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.post.PostInfoActivity;

import android.view.View;

import java.util.Map;

class LikeClickListener implements View.OnClickListener {
    final PostCommentAdapter adapter;
    private final Map data;

    LikeClickListener(PostCommentAdapter adapter, Map map) {
        this.adapter = adapter;
        data = map;
    }

    @Override
    public void onClick(View view) {
        if ("2".equals(data.get("is_like")))
            Tools.showToast(adapter.context, "你已赞过了");
        else {
            XHClick.mapStat(adapter.context, PostInfoActivity.TIE_DETAIL, "评论赞", "");
            // like_num must be an integer string, e.g. "7" becomes "8"; a missing or non-numeric
            // value throws NumberFormatException.
            int likeNum = Integer.parseInt((String) data.get("like_num")) + 1;
            data.put("like_num", (likeNum + ""));
            data.put("is_like", "2");
            adapter.notifyDataSetChanged();
            ReqInternet.in().doPost(StringManager.tieCommentLikeUrl, "code=" + data.get("code"), new LikeCallback(this, adapter.context));
        }
    }
}
