package cn.com.zalrivik.venvy.net;

/**
 * Gets the body of a 2xx answer, on the main thread.
 */
public abstract class HttpCallback {

    /**
     * Never called for a non-2xx answer or when the request fails.
     */
    public abstract void onResponse(String response);
}
