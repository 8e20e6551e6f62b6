/*
 * Callback for the comment-like request; loaded ignores the result, so a like count already shown
 * is never rolled back.
 */
package amodule.post.adapter;

import acore.net.InternetCallback;

import android.content.Context;

class LikeCallback extends InternetCallback {
    final LikeClickListener listener;

    LikeCallback(LikeClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void loaded(int statusCode, String url, Object obj) {
    }
}
