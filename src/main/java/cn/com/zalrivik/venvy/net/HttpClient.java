/*
 * A request is built through get or post, and enqueue then stores the callback and starts a new
 * thread that runs it. On that thread the params are form-encoded, resolve rebases the url, and
 * the form goes into the query for GET or into the body for POST. A 2xx body is read as UTF-8 and
 * handed to the callback through a main-looper Handler. Any other status, and any exception, ends
 * the request without calling the callback.
 */
package cn.com.zalrivik.venvy.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's HTTP requests: GET with the params added to the query, POST as a form. Each runs on its
 * own thread; the callback gets a 2xx body on the main thread.
 */
public final class HttpClient implements Runnable {
    /** When set ("http://127.0.0.1:8080"), replaces scheme://host[:port] of every request of the SDK. */
    public static String baseUrl;

    /**
     * Chooses both the method and where the encoded params go.
     */
    private final boolean post;
    private final String url;
    private final Map<String, String> params;
    private HttpCallback callback;

    private HttpClient(boolean post, String url, Map<String, String> params) {
        this.post = post;
        this.url = url;
        this.params = params;
    }

    public static HttpClient get(String url, Map<String, String> params) {
        return new HttpClient(false, url, params);
    }

    public static HttpClient post(String url, Map<String, String> params) {
        return new HttpClient(true, url, params);
    }

    /** The url with scheme://host replaced by baseUrl when it is set. */
    public static String resolve(String url) {
        return baseUrl == null ? url : url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", baseUrl);
    }

    public void enqueue(HttpCallback callback) {
        this.callback = callback;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            String form = encode(params);
            String target = resolve(url);
            if (!post && form.length() > 0) {
                // The form is joined with '&' when the url already has a query and with '?'
                // otherwise; params {a: "1 2"} on a url ending in /list give /list?a=1+2.
                target += (target.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For a non-2xx status the connection is closed and the callback is never called.
            if (code / 100 != 2) {
                connection.disconnect();
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            final String response = body.toString("UTF-8");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs come in the map's iteration order, with each key and value URL-encoded as
                // UTF-8.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }
}
