/*
 * Wraps the caller's click listener for ShareView and forwards each click to it, doing nothing
 * when that listener is null.
 */
package amodule.home.view;

import android.view.View;

/**
 *
 * 分享点击
 */
class ShareClickListener implements View.OnClickListener{

    final ShareView view;

    private final View.OnClickListener listener;

    ShareClickListener(ShareView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener!=null)
            listener.onClick(v);
    }
}
