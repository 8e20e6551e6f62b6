package cn.com.zalrivik.venvy.tracking;

import android.os.Handler;

/**
 * Signals the handler with message 20000 for any response without reading the body.
 */
final class VoteCallback extends ApiCallback {
    final VideoTracker tracker;

    private final Handler handler;

    VoteCallback(VideoTracker tracker,Handler handler) {
        super();
        this.tracker = tracker;
        this.handler = handler;
    }

    @Override
    public final void onResponse( String str) {
        handler.sendEmptyMessage(20000);
    }
}
