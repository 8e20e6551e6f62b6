/*
 * Runs after a reply is posted. It parses the returned JSON into comment maps and appends them
 * through appendComments so their reply floors are filled. It then redraws the list, updates the
 * sofa and more-button visibility as PostLoadCallback does, and shows a toast.
 */
package amodule.post;

import acore.util.StringManager;
import acore.util.Tools;

import amodule.post.view.PostReplyEidtView;

import android.view.View;

import java.util.List;
import java.util.Map;

class ReplySuccessListener implements PostReplyEidtView.OnReplySuccess {
    final PostInfoActivity activity;

    ReplySuccessListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplySuccess(String json) {
        List<Map<String, String>> commentList = StringManager.getListMapByJson(json);
        activity.appendComments(commentList);
        activity.adapter.notifyDataSetChanged();
        activity.header.setHasSofa(activity.dataList.size() <= 0);

        activity.loadManager.loadMoreManager.getLoadMoreBtn(activity.listView).setVisibility(activity.dataList.size() <= 0 ? View.GONE : View.VISIBLE);

        Tools.showToast(activity, "回复成功");
    }
}
