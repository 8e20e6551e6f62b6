/*
 * Callback for sendVote posts: each time onResponse runs, it sends an empty
 * IvaView.MESSAGE_NET_VOTE_SUCCESS message to the Handler passed in, without reading the response
 * text.
 */
package cn.com.zalrivik.venvy.tracking;

import cn.com.zalrivik.venvy.chain.IvaView;
import cn.com.zalrivik.venvy.net.HttpCallback;

import android.os.Handler;

final class VoteCallback extends HttpCallback {
    final VideoTracker tracker;

    private final Handler handler;

    VoteCallback(VideoTracker tracker,Handler handler) {
        super();
        this.tracker = tracker;
        this.handler = handler;
    }

    @Override
    public final void onResponse( String response) {
        handler.sendEmptyMessage(IvaView.MESSAGE_NET_VOTE_SUCCESS);
    }
}
