/*
 * Sends one GET to a tracking URL taken from card image data; BaikeCardView.setData runs each
 * instance on a new thread, keeping the network call off the UI thread.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a tracking URL once; only the response code is looked at.
 */
public final class BaikeImageUrlProbeTask
        implements Runnable {
    final BaikeCardView card;
    private String imageUrl;

    public BaikeImageUrlProbeTask(BaikeCardView card, String url) {
        this.card = card;
        this.imageUrl = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.imageUrl).openConnection();
            // getResponseCode sends the request; any failure is printed and dropped, and the
            // finally block disconnects either way.
            if (connection.getResponseCode() == 200) {
                Log.v("jdoe", "ok");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
