/*
 * Posted 500 ms after an AdItemView like; it sets the card's +1 label to GONE, ending the short
 * hint.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class LikeResetTask
        implements Runnable {
    final LikeClickListener likeListener;

    LikeResetTask(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public final void run() {
        likeListener.card.plusOneView.setVisibility(View.GONE);
    }
}
