/*
 * Turns one page of the user's posts response into flat row maps for MyPostsActivity's list. For
 * each record, the "tie" and "user" sub-maps are taken through extractFirstMap and copied into a
 * new map with display-ready keys, including image size and type and a day/month pair. Each map is
 * appended to posts. Afterwards the callback toggles the no-data view, lets loadManager adjust the
 * load-more button, redraws the adapter and, for a refresh, ends the pull-to-refresh indicator.
 */
package amodule.user.activity;

import acore.net.InternetCallback;
import acore.util.StringManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melvabex.funny.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

 class MyPostsListCallback extends InternetCallback {
    final MyPostsActivity myPostsActivity;
    /**
     * True for a refresh load; it is passed to changeMoreBtn and decides whether the refresh
     * indicator is ended.
     */
    private final boolean isRefresh;

    MyPostsListCallback(MyPostsActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.myPostsActivity = activity;
        this.isRefresh = isRefresh;
    }

    public void loaded(int flag, String url, Object info) {
        // Counts the rows appended from this response; it stays 0 on failure, so the load helper
        // sees an empty page.
        int pageCount = 0;
        if (flag >= 50) {
            List<Map<String, String>> data = StringManager.getListMapByJson(info);
            int size = data.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = new HashMap();
                Map<String, String> originMap = data.get(i);
                Map<String, String> tieMap = this.myPostsActivity.extractFirstMap(originMap, "tie");
                // url is copied only when non-empty and comment_num only when present, so a row
                // may lack these keys entirely.
                if (!TextUtils.isEmpty(tieMap.get("url"))) {
                    map.put("url", tieMap.get("url"));
                }
                if (tieMap.containsKey("comment_num")) {
                    map.put("comment_num", tieMap.get("comment_num"));
                }
                // The remaining fields are copied unconditionally, so a missing key leaves a null
                // value in the row.
                map.put("code", tieMap.get("code"));
                map.put("title", tieMap.get("title"));
                map.put("content", tieMap.get("info"));
                map.put("channel", tieMap.get("channel"));
                map.put("up_time", tieMap.get("up_time"));
                map.put("click_num", tieMap.get("click_num"));
                map.put("like_num", tieMap.get("like_num"));
                map.put("dislike_num", tieMap.get("dislike_num"));
                map.put("share_num", tieMap.get("share_num"));
                map.put("is_like", tieMap.get("is_like"));
                map.put("is_dislike", tieMap.get("is_dislike"));
                // The img field is itself JSON; only its first entry is used, even when the post
                // has several images.
                List<Map<String, String>> imgDataList = StringManager.getListMapByJson(tieMap.get("img"));
                int imgCount = imgDataList.size();
                if (imgCount > 0) {
                    Map<String, String> imgMap = imgDataList.get(0);
                    map.put("img", imgMap.get("url"));
                    String imgWidth = imgMap.get("width");
                    String imgHeight = imgMap.get("height");
                    map.put("img_real_width", imgWidth);
                    map.put("img_real_height", imgHeight);
                    // computeImageSize gives the display width at index 0 and the height at index
                    // 1; both are stored as strings because rows hold only strings.
                    int[] imgRealSize = this.myPostsActivity.computeImageSize(imgWidth, imgHeight);
                    map.put("img_width", imgRealSize[0] + "");
                    map.put("img_height", imgRealSize[1] + "");
                    // The long-image check comes first, so a gif that is also long is labelled
                    // "long", not "gif".
                    if (this.myPostsActivity.isLongImage(imgWidth + "", imgHeight)) {
                        map.put("img_type", "long");
                    } else if ("gif".equals(imgMap.get("type"))) {
                        map.put("img_type", "gif");
                    } else {
                        map.put("img_type", "normal");
                    }
                } else {
                    // With no image, img holds the marker "hide" and every size is "0", so a row
                    // has all the image keys either way.
                    map.put("img", "hide");
                    map.put("img_type", "normal");
                    map.put("img_real_width", "0");
                    map.put("img_real_height", "0");
                    map.put("img_width", "0");
                    map.put("img_height", "0");
                }
                List<Map<String, String>> dayMonthDataList = StringManager.getListMapByJson(tieMap.get("up_time_format"));
                if (dayMonthDataList.size() > 0) {
                    Map<String, String> dayMonthMap = dayMonthDataList.get(0);
                    map.put("day", dayMonthMap.get("day"));
                    // The month gets 月 appended, so "3" becomes "3月"; when up_time_format has no
                    // entry, both day and month are "hide".
                    map.put("month", dayMonthMap.get("month") + "月");
                } else {
                    map.put("day", "hide");
                    map.put("month", "hide");
                }
                Map<String, String> userMap = this.myPostsActivity.extractFirstMap(originMap, "user");
                map.put("nickname", userMap.get("nickname"));
                map.put("usericon", userMap.get("img"));
                // Rows are only appended here; this callback never clears posts, even on a
                // refresh.
                this.myPostsActivity.posts.add(map);
                pageCount++;
            }
            // The activity's pageCount is set only while it is still 0, so the first non-empty
            // page fixes it (for example 20). Later pages leave it alone, and changeMoreBtn
            // compares it with each page's count.
            if (this.myPostsActivity.pageCount == 0) {
                this.myPostsActivity.pageCount = pageCount;
            }
        }

        // reset no data tips
        this.myPostsActivity.findViewById(R.id.mine_my_post_no_data).setVisibility(this.myPostsActivity.posts.size() == 0 ? View.VISIBLE : View.GONE);
        // The status tells the helper whether the load failed; pageCount from this response lets it
        // decide whether more pages exist.
        this.myPostsActivity.loadManager.changeMoreBtn(this.myPostsActivity.postList, flag, this.myPostsActivity.pageCount, pageCount, this.myPostsActivity.page, this.isRefresh);
        // The adapter is redrawn on failure as well, showing whatever rows posts already holds.
        this.myPostsActivity.adapter.notifyDataSetChanged();
        // Only refresh loads end the pull-to-refresh indicator; load-more responses leave it
        // untouched.
        if (this.isRefresh) {
            this.myPostsActivity.refreshLayout.refreshComplete();
        }
    }
}
