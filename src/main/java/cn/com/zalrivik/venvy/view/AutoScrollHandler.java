/*
 * Drives AutoScrollViewPager's automatic paging: message 0 advances the pager one page and posts
 * the next message, so one message keeps the cycle running. The pager is held weakly, so queued
 * messages do not keep it alive.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AutoScrollHandler
        extends Handler {
    private final WeakReference<AutoScrollViewPager> pagerRef;

    public AutoScrollHandler(AutoScrollViewPager pager) {
        this.pagerRef = new WeakReference<>(pager);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    // The page turn runs at speedFactor and scaleFactor is restored after it; the
                    // next tick waits intervalMs plus the scroller's duration.
                    pager.scroller.setScrollFactor(pager.speedFactor);
                    pager.scrollToNext();
                    pager.scroller.setScrollFactor(pager.scaleFactor);
                    pager.scheduleScroll(pager.intervalMs + pager.scroller.getDuration());
                }
                break;
            }
            default:
                break;
        }
    }
}
