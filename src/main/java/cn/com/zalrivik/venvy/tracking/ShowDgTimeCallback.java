/*
 * Callback attached to trackShowDgTime posts; it keeps the sending tracker, and onResponse does
 * nothing with the reply.
 */
package cn.com.zalrivik.venvy.tracking;

import cn.com.zalrivik.venvy.net.HttpCallback;

final class ShowDgTimeCallback extends HttpCallback {
    final VideoTracker tracker;

    ShowDgTimeCallback(VideoTracker tracker) {
        super();
        this.tracker = tracker;

    }

    @Override
    public final void onResponse( final String response) {

    }
}
