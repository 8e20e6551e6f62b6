/*
 * Handles the response of a post-page load and writes it directly into the activity's fields. A
 * status of 50 or more counts as success. On a reload the first JSON item is the post: it fills
 * the header, the share fields and the title, and its comment_list gives the comments. A page load
 * treats the whole response as comments. Whatever the status, it then updates the sofa state, the
 * more button and the loading flag.
 */
package amodule.post;

import acore.logic.load.LoadManager;
import acore.net.InternetCallback;
import acore.util.StringManager;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PostLoadCallback extends InternetCallback {
    final PostInfoActivity activity;
    private final boolean refresh;

    PostLoadCallback(PostInfoActivity activity, Context context, boolean flag) {
        super(context);
        this.activity = activity;
        refresh = flag;
    }

    @Override
    public void loaded(int status, String url, Object data) {
        int count = 0;

        if (status >= 50) {
            List<Map<String, String>> dataList = StringManager.getListMapByJson(data);
            // An empty successful response leaves dataList and the header untouched, even on
            // reload, and count stays 0.
            if (dataList.size() > 0) {
                List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
                if (refresh) {
                    // Cleared only when the reload returned data, so a failed or empty reload
                    // keeps the old comments.
                    activity.dataList.clear();
                    Map<String, String> postInfo = dataList.get(0);
                    activity.header.setData(activity, postInfo);
                    activity.shareTitle = activity.header.info.getmShareTtile();
                    activity.shareImage = activity.header.info.getmShareImageUrl();
                    activity.shareInfo = activity.header.info.getmShareInfo();
                    activity.shareClickUrl = activity.header.info.getmShareClickUrl();
                    activity.topBar.setTitleText(activity.header.info.title);
                    comments = StringManager.getListMapByJson(postInfo.get("comment_list"));
                } else {
                    comments = StringManager.getListMapByJson(data);
                }
                // The number of comments received in this load is what changeMoreBtn gets,
                // alongside LoadManager.pageSize and the current page.
                count = comments.size();
                activity.appendComments(comments);
            }
            if (refresh) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.replyView.setVisibility(View.VISIBLE);
            }
        } else {
            toastFaildRes(status, true, data);
        }
        if (refresh)
            activity.refreshLayout.refreshComplete();

        // Sofa state is on whenever the comment list is empty after this load.
        activity.header.setHasSofa(activity.dataList.size() <= 0);

        activity.loadManager.changeMoreBtn(activity.listView, status, LoadManager.pageSize, count, activity.page, refresh);
        // Clearing the flag after a failure makes the next LoadClickListener click call
        // loadPosts(true).
        if (activity.loadManager.isShowingLoadFaildBar())
            activity.loading = false;

        // The more button is hidden whenever there are no comments at all.
        activity.loadManager.loadMoreManager.getLoadMoreBtn(activity.listView).setVisibility(activity.dataList.size() <= 0 ? View.GONE : View.VISIBLE);
    }
}
