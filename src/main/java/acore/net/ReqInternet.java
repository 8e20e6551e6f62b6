/*
 * Process-wide UtilInternet singleton: init stores the context and builds the instance once, and
 * in() returns it. GET and POST URLs pass through StringManager.replaceUrl before the parent sends
 * them. getInputStream serves a stream cached on storage under the MD5 of its URL, or downloads it
 * through ImageCacheCallback; that callback saves the file on a worker thread and the main-looper
 * handler then delivers the cached file with flag 70.
 */
package acore.net;

import acore.util.FileManager;
import acore.util.StringManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;

public class ReqInternet extends UtilInternet {
    /**
     * Created lazily by in(); calling in() before init() builds it with a null context.
     */
    private static ReqInternet ri = null;
    private static Context context = null;

    private ReqInternet(Context context) {
        super(context);
    }

    /**
     * Once the instance exists, a later init only replaces the stored context; the instance is not
     * rebuilt.
     */
    public static ReqInternet init(Context context) {
        ReqInternet.context = context;
        return in();
    }

    public static ReqInternet in() {
        if (ri == null) {
            ri = new ReqInternet(context);
        }
        return ri;
    }

    /**
     * Runs the header builder with an empty URL and an empty post map, so the hmac signs only the
     * timestamp, then finishes the throwaway callback.
     */
    public Map<String, String> getHeader(Context context) {
        InternetCallback interCallback = new HeaderRequestCallback(this, context);
        Map<String, String> map = interCallback.getReqHeader(new HashMap(), "", new LinkedHashMap());
        interCallback.finish();
        return map;
    }

    public void doGet(String url, InterCallback interCallback) {
        super.doGet(StringManager.replaceUrl(url), interCallback);
    }

    public void doPost(String url, String postStr, InterCallback interCallback) {
        super.doPost(StringManager.replaceUrl(url), postStr, interCallback);
    }

    public void doPost(String url, LinkedHashMap<String, String> postMap, InterCallback interCallback) {
        super.doPost(StringManager.replaceUrl(url), postMap, interCallback);
    }

    public Bitmap loadImageFromUrl(String url, InterCallback interCallback, String onePixColor) {
        return super.loadImageFromUrl(url, interCallback, onePixColor);
    }

    public void getInputStream(String url, InterCallback interCallback) {
        String filePath = FileManager.getSDDir() + StringManager.stringToMD5(url);
        // On a cache hit the file is delivered synchronously with flag 70 and no request is made.
        if (FileManager.ifFileModifyByCompletePath(filePath, -1) != null) {
            interCallback.loaded(70, filePath, FileManager.loadFile(filePath));
            return;
        }
        // The handler is bound to the main looper, so the cached file reaches the callback on the
        // UI thread after the background save.
        super.getInputStream(url, new ImageCacheCallback(this, context, interCallback, filePath, new Handler(context.getMainLooper(), new FileLoadHandlerCallback(this, interCallback))));
    }
}
