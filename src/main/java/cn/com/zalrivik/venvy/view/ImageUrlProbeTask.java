/*
 * Sends one GET to the given URL on whichever thread runs it; it is built with an AdItemView along
 * with the URL.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a tracking URL once; only the response code is looked at.
 */
public final class ImageUrlProbeTask
        implements Runnable {
    final AdItemView card;
    private String imageUrl;

    public ImageUrlProbeTask(AdItemView card, String url) {
        this.card = card;
        this.imageUrl = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.imageUrl).openConnection();
            // getResponseCode performs the request; a 200 only logs, other codes are ignored,
            // exceptions are printed, and the finally block disconnects.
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
