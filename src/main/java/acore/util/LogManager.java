/*
 * Builds upload parameters for log reports and sends a stored warning log. getReportLog turns a
 * type, status, time and arbitrary content into an ordered string map whose content entry is
 * always a JSON array string. sendWornLog reads the warning log file, builds that map from its
 * text and posts it, passing the file path to the upload callback.
 */
package acore.util;

import acore.net.ReqInternet;

import amodule.FunnyApplication;

import obtarel.crash.UploadCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilLog;

/**
 * LogTool
 *
 */
public class LogManager extends UtilLog {
    /**
     * 获取上报日志
     * @param type
     * @param status
     * @param addTime
     * @param contentObject
     * @return
     */
    public static LinkedHashMap<String, String> getReportLog(String type, String status, String addTime, Object contentObject) {
        // A LinkedHashMap keeps type, status, addTime and content in insertion order when the
        // parameters are sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("status", status);
        params.put("addTime", addTime);
        // Each map entry becomes its own one-key object, and a nested map value is stored as its
        // JSON text rather than as a nested object. For example, {a=1, b={c=2}} gives
        // [{"a":1},{"b":"{\"c\":2}"}].
        if (contentObject instanceof Map) {
            JSONArray jsonArray = new JSONArray();
            Map<String, Object> map = (Map<String, Object>) contentObject;
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object valueObject = map.get(key);
                if (valueObject instanceof Map) {
                    Map<String, Object> valueMap = (Map<String, Object>) valueObject;
                    JSONObject itemObject = new JSONObject();
                    JSONObject valueJSON = new JSONObject(valueMap);
                    try {
                        itemObject.put(key, valueJSON.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(itemObject);
                } else {
                    JSONObject itemObject = new JSONObject();
                    try {
                        itemObject.put(key, valueObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(itemObject);
                }
            }
            params.put("content", jsonArray.toString());
        } else if (contentObject instanceof JSONArray) {
            params.put("content", contentObject.toString());
        } else if (contentObject instanceof JSONObject) {
            // A single JSONObject is wrapped so that the content is still an array, so {"k":1}
            // becomes [{"k":1}].
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(contentObject);
            params.put("content", jsonArray.toString());
        } else {
            // Any other value, such as the log text from sendWornLog, is stored as its toString
            // under a "content" key, so "x" becomes [{"content":"x"}].
            JSONArray jsonArray = new JSONArray();
            JSONObject itemObject = new JSONObject();
            try {
                itemObject.put("content", contentObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(itemObject);
            params.put("content", jsonArray.toString());
        }
        return params;
    }

    /**
     * 发送日志
     */
    public static void sendWornLog() {
        String filePath = UtilFile.getSDDir() + "warn_log.txt";
        String logs = FileManager.readFile(filePath);
        // A file of ten characters or fewer is not sent.
        if (logs.length() > 10) {
            LinkedHashMap<String, String> logParams = getReportLog("loadImg", "图片加载过程", Tools.getAssignTime("yyyy-MM-dd HH:mm:ss", 0L), logs);
            ReqInternet.in().doPost("http://crash.appvendor.example/crash/report2", logParams, new UploadCallback(FunnyApplication.getInstance(), filePath));
        }
    }
}
