/*
 * Builds the vertical header shown above a post's comments by stacking four child views in a fixed
 * order: info, hot, recommend, then the comment-list divider. Video lifecycle calls (resume,
 * pause, seek, completion) are all forwarded to the info view. setData passes the whole post map
 * to the info view and the first entry of "recommend_list" to both the hot and the recommend
 * views.
 */
package amodule.post.view;

import acore.util.StringManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * 帖子头部View
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class PostHeader extends LinearLayout {
    private PostHeaderHot hot;
    private PostHeaderRecommend recommend;
    private PostHeaderCommentHeader commentHeader;
    public PostHeaderInfo info;

    public PostHeader(Context context) {
        this(context, null);
    }

    public PostHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation makes the addView order in initViews the top-to-bottom order on
        // screen.
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        info = new PostHeaderInfo(getContext());
        hot = new PostHeaderHot(getContext());
        recommend = new PostHeaderRecommend(getContext());
        commentHeader = new PostHeaderCommentHeader(getContext());

        // One params object, full width and wrap-content height, is shared by all four children.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(info, params);
        addView(hot, params);
        addView(recommend, params);
        addView(commentHeader, params);
    }

    public void videoResume() {
        info.onResume();
    }

    public void videoPause() {
        info.onPause();
    }

    public void setData(Activity activity, Map<String, String> map) {
        info.setData(activity, map);

        // Both hot and recommend read from the same first entry, so any later entries in the list
        // are ignored.
        List<Map<String, String>> hotAndRecommend = StringManager.getListMapByJson(map.get("recommend_list"));
        if (hotAndRecommend.size() > 0) {
            hot.setData(hotAndRecommend.get(0));
            recommend.setData(hotAndRecommend.get(0));
        } else {
            // With an empty list neither child receives data and both are hidden instead.
            hot.setVisibility(GONE);
            recommend.setVisibility(GONE);
        }
    }

    public void setHasSofa(boolean hasSofa) {
        commentHeader.setHasSofa(hasSofa);
    }


    public void seekto(long msec) {
        info.seekto(msec);
    }

    public void onCompletion() {
        info.onCompletion();
    }
}
