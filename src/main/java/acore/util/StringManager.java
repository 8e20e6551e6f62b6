/*
 * Holds the app's endpoint addresses and small string helpers. Request URLs are built once, when
 * the class loads, from apiBaseUrl and wwwBaseUrl. changeUrl later swaps those bases, and
 * replaceUrl rewrites a URL that still starts with a default host so that it points at the current
 * base. getUploadString turns blank input into an empty string, and stringToMD5 produces a
 * lowercase hex digest.
 */
package acore.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import xh.basic.tool.UtilString;

/**
 * 字符串工具类
 */
public class StringManager extends UtilString {
    // 崩溃上报地址
    public static final String reportUrl = "http://crash.appvendor.example/report";
    // 收藏
    public static final String favorListUrl = "http://favor.appvendor.example/list";
    // s4统计上传
    public static final String statS4Url = "http://stat.appvendor.example/s4.gif";

    public static final String statS2Url = "http://stat.appvendor.example/s2.gif";

    /***** url ****/
    public static final String API_HOST = "http://api.jokeapp.example";
    public static final String WWW_HOST = "http://www.jokeapp.example";
    public static final String DEFAULT_LIMIT = "100";
    public static String wwwPrefix = "http://www";
    public static String pathSuffix = "";

    /**
     * These mutable bases start as the default hosts, and changeUrl reassigns them.
     */
    public static String apiBaseUrl = API_HOST;
    public static String wwwBaseUrl = WWW_HOST;
    public static final Map<String, String> paramMap = new HashMap<>();

    /**
     * These are concatenated at class initialization, and changeUrl does not rebuild them;
     * replaceUrl maps their default host prefix to the current base.
     */
    public static String tokenUrl = apiBaseUrl + "/v1/token/get";
    public static String dicCommonUrl = apiBaseUrl + "/v1/dic/common";
    public static String deviceSexUrl = apiBaseUrl + "/v1/device/sex";

    public static String tieLikeUrl = apiBaseUrl + "/v1/tie/like";
    public static String tieListUrl = apiBaseUrl + "/v1/tie/list";
    public static String passportRegUrl = apiBaseUrl + "/v1/passport/reg";
    public static String passportLoginUrl = apiBaseUrl + "/v1/passport/login";
    public static String userBasicUrl = apiBaseUrl + "/v1/user/basic";
    public static String userEditBasicUrl = apiBaseUrl + "/v1/user/editBasic";
    public static String userEditHeadUrl = apiBaseUrl + "/v1/user/editHead";
    public static String tiePostUrl = apiBaseUrl + "/v1/tie/post";
    public static String userTieListUrl = apiBaseUrl + "/v1/user/tieList";
    public static String tieCloseUrl = apiBaseUrl + "/v1/tie/close";
    public static String tieCommentLikeUrl = apiBaseUrl + "/v1/tiecomment/like";
    public static String tieCommentListUrl = apiBaseUrl + "/v1/tiecomment/list";
    public static String tieCommentAddUrl = apiBaseUrl + "/v1/tiecomment/add";
    public static String tieInfoUrl = apiBaseUrl + "/v1/tie/info";
    public static String tieInfoShareUrl = wwwBaseUrl + "/h5/tie/infoshare";
    public static String newsTopsUrl = wwwBaseUrl + "/h5/news/tops";
    public static String downloadIndexUrl = wwwBaseUrl + "/h5/download/index";
    public static String shareStatisticUrl = apiBaseUrl + "/v1/share/statistic";

    public static String versionUpgradeUrl = apiBaseUrl + "/v1/version/upgrade";


    /**
     * 替换新旧url
     *
     * @param url
     * @return
     */
    public static final String replaceUrl(String url) {
        // This compares references, so nothing is rewritten while apiBaseUrl is still the same
        // API_HOST string object. That holds until changeUrl assigns a new one.
        if (API_HOST != apiBaseUrl) {
            String[] oldUrls = new String[]{API_HOST, WWW_HOST};
            String[] newUrls = new String[]{apiBaseUrl, wwwBaseUrl};
            for (int i = 0; i < oldUrls.length; i++) {
                if (url.indexOf(oldUrls[i]) == 0) {
                    url = url.replace(oldUrls[i], newUrls[i]);
                    break;
                }
            }
        }
        return url;
    }

    /**
     * 静态接口地址变更，地址中不要包含"/"
     *
     * @param api    eg: http://api.jokeapp.example
     * @param www
     * @param port 不为空时以":"拼接在地址后
     */
    public static final void changeUrl(String api, String www, String port) {
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(www)) {
            return;
        }
        if (TextUtils.isEmpty(port)) {
            apiBaseUrl = api;
            wwwBaseUrl = www;
        } else {
            apiBaseUrl = api + ":" + port;
            wwwBaseUrl = www + ":" + port;
        }
    }


    /**
     * 获取上传字符串，为空或仅含空白时返回 ""
     */
    public static final String getUploadString(CharSequence str) {
        String out = "";
        if (TextUtils.isEmpty(str)) {
        } else {
            out = str.toString();
            // Whitespace-only input yields "", but any other input is returned untrimmed, so "  hi
            // " stays "  hi ".
            if (out.trim().length() <= 0) {
                out = "";
            }
        }
        return out;
    }

    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String stringToMD5(String str) {
        // Stays null, and is returned as null, if MD5 or UTF-8 is unavailable.
        String result = null;
        byte[] md5Bytes = null;
        try {
            md5Bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return result;
        }
        StringBuilder stringBuilder = new StringBuilder(md5Bytes.length * 2);
        int temp;
        for (byte b : md5Bytes) {
            // Masking turns a signed byte into 0 to 255, so byte -1 becomes 255 and prints "ff".
            // Values below 16 get a leading "0", so byte 10 gives "0a", and every byte adds
            // exactly two characters.
            temp = b & 0xff; // 换算成正整数
            if (temp < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(temp));
        }
        result = stringBuilder.toString();
        return result;
    }
}
