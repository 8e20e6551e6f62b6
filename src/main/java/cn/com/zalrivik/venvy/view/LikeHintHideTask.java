/*
 * Posted 500 ms after a BaikeCardView like, it removes the +1 label from layout once its float-up
 * animation has played.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class LikeHintHideTask
        implements Runnable {
    final LikeButtonClickListener likeListener;

    LikeHintHideTask(LikeButtonClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public final void run() {
        likeListener.card.plusOneView.setVisibility(View.GONE);
    }
}
