/*
 * Performs one GET on the caller's thread: get builds it, prepare returns the same object, and
 * execute runs it and records the status and the body. Only a 200 answer's body is kept, read as
 * UTF-8; any other status leaves the body unset.
 */
package cn.com.zalrivik.venvy.tracking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.zalrivik.venvy.net.HttpClient;

/**
 * A GET made on the calling thread.
 */
public final class WebRequest {
    private final String url;
    /**
     * Stays 0 until execute runs, so isOk is false before that.
     */
    private int code;
    private String body;

    private WebRequest(String url) {
        this.url = url;
    }

    public static WebRequest get(String url) {
        return new WebRequest(url);
    }

    public WebRequest prepare() {
        return this;
    }

    public void execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            }
            connection.disconnect();
        } catch (IOException e) {
            // I/O failures, including connection errors, are rethrown unchecked as
            // RequestException.
            throw new RequestException(e);
        }
    }

    public boolean isOk() {
        return code == HttpURLConnection.HTTP_OK;
    }

    /**
     * Returns a String, or null unless a 200 body was read.
     */
    public Object responseBody() {
        return body;
    }
}
