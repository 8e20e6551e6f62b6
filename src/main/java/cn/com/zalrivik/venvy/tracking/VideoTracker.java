/*
 * Reports viewer actions on videos and tags as HTTP POSTs, one public method per action. Each
 * sending method runs the same steps in the same order. It puts the action's fields and utctime
 * into a LinkedHashMap, turns that map into a query with DateUtil.buildQuery, and derives
 * venvy_token from mAppKey, the query and packageName. It then adds venvy_key, venvy_token and
 * venvy_identity and enqueues the post with a callback holding this tracker. Only the vote path
 * reports back, through the caller's Handler, since the other callbacks have empty onResponse
 * bodies.
 */
package cn.com.zalrivik.venvy.tracking;

import android.os.Handler;

import cn.com.oblenex.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.RandomUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public final class VideoTracker {

    /**
     * Passed first to MD5Util.vvcommontokenencryption; it is never put into the params itself.
     */
    public String mAppKey;

    /**
     * Sent unchanged in every request as venvy_key, added only after the token is computed.
     */
    public String venvyKey;

    /**
     * Third argument to the token call; never sent as its own parameter.
     */
    public String packageName;

    public VideoTracker(String appKey, String venvyKey, String packageName) {
        this.mAppKey = appKey;
        this.venvyKey = venvyKey;
        this.packageName = packageName;
    }

    /**
     * Blocks the calling thread on get() until FetchTimeTask finishes, then returns its result.
     * That is the response text, null if the request failed or was not OK, or an empty string if
     * the wait was interrupted or the task threw.
     */
    public static String fetchServerTime() {
        try {
            FetchTimeTask fetchTimeTask = new FetchTimeTask();
            Object result = fetchTimeTask.execute(new String[]{"http://www.bjtime.cn"}).get();
            return (String) result;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts optionId with the video, tag and dg ids; the Handler goes to VoteCallback, which
     * messages it when a response arrives.
     */
    public final void sendVote(final Handler handler, final String videoId, final String tagId,
                               final String dgId,
                               final String optionId,
                               boolean isServerTime) {
        // LinkedHashMap keeps keys in the order they are put, so the map handed to buildQuery
        // lists them exactly as these puts do.
        final Map<String, String> params = new LinkedHashMap<>();
        // Read once, so the signed utctime field and the prefix of venvy_identity always carry the
        // same value.
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("dgId", dgId);
        params.put("optionId", optionId);
        params.put("tagId", tagId);
        params.put("videoId", videoId);
        params.put("utctime", utctime);

        // The query is built before the three venvy_ entries are put, so it covers only the action
        // fields and utctime; the later entries are still passed to HttpClient.post.
        String query = DateUtil.buildQuery(params);
        // The token depends on mAppKey, packageName and this exact query, so any change to the
        // fields put above changes what is signed.
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/dgs/vote", params).enqueue(new VoteCallback(VideoTracker.this, handler));
    }

    /**
     * Signs and posts dg, tag, time, utctime and video, with the reply going to
     * ShowDgTimeCallback; time is passed through unchanged.
     */
    public final void trackShowDgTime(String videoId, String tagId, String dgId, String time,
                                      boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("dg", dgId);
        params.put("tag", tagId);
        params.put("time", time);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/showDgTime", params).enqueue(new ShowDgTimeCallback(this));
    }

    /**
     * Same steps as trackShowDgTime without the time field; replies go to ClickLinkCallback.
     */
    public final void trackClickLink(String videoId, String tagId, String dgId, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("dg", dgId);
        params.put("tag", tagId);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/clickLink", params).enqueue(new ClickLinkCallback(this));
    }

    /**
     * Signs time, utctime and video for a play event; the reply goes to PlayCallback.
     */
    public final void trackPlay(String videoId, String time, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("time", time);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/play", params).enqueue(new PlayCallback(this));
    }

    /**
     * Sends the two times as endtime and starttime, put in that order, together with utctime and
     * video; the reply goes to DragCallback.
     */
    public final void trackDrag(String videoId, String startTime, String endTime, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("endtime", endTime);
        params.put("starttime", startTime);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);

        HttpClient.post("http://api.example/api/tracks/drag", params).enqueue(new DragCallback(this));

    }

    /**
     * Identical to trackPlay apart from the endpoint and PauseCallback.
     */
    public final void trackPause(String videoId, String time, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("time", time);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);

        HttpClient.post("http://api.example/api/tracks/pause", params).enqueue(new PauseCallback(this));
    }

    /**
     * Signs only utctime and video; the reply goes to ViewVideoCallback.
     */
    public final void trackViewVideo(String videoId, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/viewVideo", params).enqueue(new ViewVideoCallback(this));
    }

    /**
     * Same fields as trackPlay and trackPause, posted to its own endpoint with CloseCallback.
     */
    public final void trackClose(String videoId, String time, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("time", time);
        params.put("utctime", utctime);
        params.put("video", videoId);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/close", params).enqueue(new CloseCallback(this));
    }

    /**
     * Tag-only event that signs tag and utctime with no video id; the reply goes to
     * ShowTagCallback.
     */
    public final void trackShowTag(String tagId, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("tag", tagId);
        params.put("utctime", utctime);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/showTag", params).enqueue(new ShowTagCallback(this));
    }

    /**
     * Same fields as trackShowTag, posted to its own endpoint with ClickTagCallback.
     */
    public final void trackClickTag(String tagId, boolean isServerTime) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String utctime = DateUtil.getUtcTime(isServerTime);
        String venvyIdentify = utctime + RandomUtil.randomIdentity();

        params.put("tag", tagId);
        params.put("utctime", utctime);

        String query = DateUtil.buildQuery(params);
        final String vvCommontoken = MD5Util.vvcommontokenencryption(mAppKey, query, packageName);

        params.put("venvy_key", venvyKey);
        params.put("venvy_token", vvCommontoken);
        params.put("venvy_identity", venvyIdentify);
        HttpClient.post("http://api.example/api/tracks/clickTag", params).enqueue(new ClickTagCallback(this));

    }
}
