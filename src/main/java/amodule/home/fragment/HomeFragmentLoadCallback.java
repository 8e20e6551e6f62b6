/*
 * Handles the reply to one list request for the plate. It parses the first JSON object's "list"
 * into flat maps for the adapter and adds them to the fragment's dataList. It also updates the
 * shared timestamps, saves the reply for first loads and refreshes, and posts msgNotifyData. It
 * then finishes the refresh animation and either shows a toast (refresh) or updates the list
 * footer (first load and load-more). The loadType fixed at construction decides whether rows
 * replace, prepend to or append to the list.
 */
package amodule.home.fragment;

import acore.logic.load.LoadManager;
import acore.net.InternetCallback;
import acore.util.FileManager;
import acore.util.StringManager;
import acore.util.Tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeFragmentLoadCallback extends InternetCallback {
    final HomeFragment fragment;
    // 0：初次加载，1：下拉刷新，2：加载更多
    private final int loadType;

    HomeFragmentLoadCallback(HomeFragment fragment, Context context, int loadType) {
        super(context);
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void loaded(int statusCode, String url, Object returnObj) {
        // Counts every post in the reply, including posts the content filter later drops, so the
        // refresh toast and the footer see the raw count.
        int length = 0;
        // Only a status of 50 or above is parsed; any other reply is shown as a toast.
        if (statusCode >= 50) {
            if (loadType == HomeFragment.loadTypeFirst) {
                // 初次加载
                fragment.dataList.clear();
            }
            List<Map<String, String>> mapList = StringManager.getListMapByJson(returnObj);
            if (mapList.size() > 0) {
                Map<String, String> map = mapList.get(0);
                // Only the first top-level object is read; its "list" holds the posts and its
                // "t_range" holds the timestamp bounds.
                List<Map<String, String>> tieList = StringManager.getListMapByJson(map.get("list"));
                int tieSize = tieList.size();
                for (int i = 0; i < tieSize; i++) {
                    length++;
                    Map<String, String> dataMap = new HashMap<>();
                    Map<String, String> tieMap = tieList.get(i);
                    // 帖子
                    Map<String, String> tie = fragment.getFirstMap(tieMap, "tie");
                    // 帖子url
                    if (!TextUtils.isEmpty(tie.get("url"))){
                        dataMap.put("url", tie.get("url"));
                    }
                    dataMap.put("code", tie.get("code"));
                    dataMap.put("title", tie.get("title"));
                    dataMap.put("content", tie.get("info"));
                    if (tie.containsKey("comment_num")) {
                        dataMap.put("comment_num", tie.get("comment_num"));
                    }
                    dataMap.put("channel", tie.get("channel"));
                    dataMap.put("up_time", tie.get("up_time"));
                    dataMap.put("click_num", tie.get("click_num"));
                    dataMap.put("like_num", tie.get("like_num"));
                    dataMap.put("dislike_num", tie.get("dislike_num"));
                    dataMap.put("share_num", tie.get("share_num"));
                    dataMap.put("is_like", tie.get("is_like"));
                    dataMap.put("is_dislike", tie.get("is_dislike"));
                    // 图片
                    List<Map<String, String>> imgList = StringManager.getListMapByJson(tie.get("img"));
                    if (imgList.size() > 0) {
                        Map<String, String> imgMap = imgList.get(0);
                        dataMap.put("img", imgMap.get("url"));
                        String width = imgMap.get("width");
                        String height = imgMap.get("height");
                        dataMap.put("img_real_width", width);
                        dataMap.put("img_real_height", height);
                        int[] imageSize = fragment.calculateImageSize(width, height);
                        dataMap.put("img_width", imageSize[0] + "");
                        dataMap.put("img_height", imageSize[1] + "");
                        // Long takes precedence over gif; a video below overrides both.
                        if (fragment.isLongImage(width + "", height)) {
                            // 长图
                            dataMap.put("img_type", "long");
                        } else if ("gif".equals(imgMap.get("type"))) {
                            dataMap.put("img_type", "gif");// 图片为gif
                        } else {
                            // 普通图片
                            dataMap.put("img_type", "normal");
                        }

                    } else {
                        // With no image, img is set to "hide" and all sizes to "0".
                        dataMap.put("img_type", "normal");
                        dataMap.put("img", "hide");
                        dataMap.put("img_real_width", "0");
                        dataMap.put("img_real_height", "0");
                        dataMap.put("img_width", "0");
                        dataMap.put("img_height", "0");
                    }
                    // 视频
                    List<Map<String, String>> videoList = StringManager.getListMapByJson(tie.get("video"));
                    // A video replaces img_type with "video", whatever image type was chosen
                    // above.
                    if (videoList.size() > 0) {
                        dataMap.put("video_url", videoList.get(0).get("url"));
                        dataMap.put("video_duration", videoList.get(0).get("timelen"));
                        dataMap.put("img_type", "video");// 视频
                        dataMap.put("video_click", tie.get("click_num"));
                    }
                    // 用户
                    Map<String, String> userMap = fragment.getFirstMap(tieMap, "user");
                    dataMap.put("nickname", userMap.get("nickname"));
                    dataMap.put("usericon", userMap.get("img"));

                    // 内容或图片不为空时才加入列表
                    if (!TextUtils.isEmpty(dataMap.get("content")) || !TextUtils.isEmpty(dataMap.get("img"))){
                        // 分享
                        Map<String, String> shareMap = fragment.getFirstMap(tieMap, "share");
                        dataMap.put("share_title", shareMap.get("title"));
                        dataMap.put("share_content", shareMap.get("info"));
                        dataMap.put("share_img", shareMap.get("img"));
                        dataMap.put("share_url", shareMap.get("url"));
                        if (loadType == HomeFragment.loadTypeRefresh){
                            // Inserting at loop index i puts the refreshed batch at the top in
                            // server order, ahead of rows already shown.
                            fragment.dataList.add(i, dataMap);
                        }else {
                            fragment.dataList.add(dataMap);
                        }
                    }
                }
                // 时间戳设置
                List<Map<String, String>> tRangeList = StringManager.getListMapByJson(map.get("t_range"));
                // An empty list or t_range leaves both bounds and the saved timestamp unchanged.
                if (tRangeList.size() > 0 && tieList.size() > 0) {
                    if (loadType == HomeFragment.loadTypeFirst) {
                        fragment.latestTime = tRangeList.get(0).get("max");
                        // For plate "936" the saved value is the t_range max; for other plates it
                        // is the reply's top-level "t".
                        if ("936".equals(fragment.plateCode)) {
                            // 936板块保存最大时间戳
                            FileManager.saveShared(context, "timestamp",
                                    fragment.plateCode, fragment.latestTime);
                        }else {
                            FileManager.saveShared(context, "timestamp",
                                    fragment.plateCode, map.get("t"));
                        }
                        // The first load also sets the lower bound that the first load-more will
                        // use.
                        fragment.oldestTime = tRangeList.get(0).get("min");
                    } else {
                        if (HomeFragment.loadTypeRefresh == loadType) {
                            fragment.latestTime = tRangeList.get(0).get("max");
                            if ("936".equals(fragment.plateCode)) {
                                // 936板块保存最大时间戳
                                FileManager.saveShared(context, "timestamp",
                                        fragment.plateCode, fragment.latestTime);
                            }else {
                                FileManager.saveShared(context, "timestamp",
                                        fragment.plateCode, map.get("t"));
                            }
                        }else if (HomeFragment.loadTypeMore == loadType){
                            // Load-more moves only the lower bound; latestTime and the saved
                            // timestamp stay as they were.
                            fragment.oldestTime = tRangeList.get(0).get("min");
                        }
                    }
                }

                // 缓存最新数据
                if ((loadType == HomeFragment.loadTypeFirst
                        || HomeFragment.loadTypeRefresh == loadType)
                        && tieList.size() > 0) {
                    // Caches the raw reply in the data directory under the plate code, but only
                    // for first loads and refreshes that returned posts.
                    FileManager.saveFileToCompletePath(
                            FileManager.getDataDir() + fragment.plateCode,
                            returnObj.toString(), false);
                }
            }
        } else {
            Tools.showToast(context, returnObj + "");
        }
        // Sent on failure too, so the adapter is always notified once per reply.
        fragment.handler.sendEmptyMessage(HomeFragment.msgNotifyData);      // 通知适配器更新数据

        // 设置刷新布局
        if (loadType == HomeFragment.loadTypeRefresh || loadType == HomeFragment.loadTypeFirst) {
            fragment.refreshLayout.refreshComplete();     // 下拉刷新或者初次加载完成后关闭刷新效果
        }

        // 重新设置listview 页脚
        if (loadType == HomeFragment.loadTypeRefresh) {
            // A refresh shows either the LoadManager's no-new-data text or a message built from
            // the post count.
            if (length == 0) {
                Tools.showToast(context, fragment.loadManager.noNewDataText);
            } else {
                Tools.showToast(context, "\u65b0\u63a8\u8d31" + length + "\u6761");
            }
        } else {
            // Footer update from the status and length (posts received) against the page size; the
            // last argument marks an initial load. A refresh leaves the footer (older posts) as it was.
            fragment.loadManager.changeMoreBtn(fragment.listView, statusCode, LoadManager.pageSize, length, 0, loadType == HomeFragment.loadTypeFirst);
        }
    }
}
