/*
 * Carousel timer for BaikeCardView: each message moves the pager one page forward, wrapping at the
 * end, and reposts itself after 3000 ms.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

final class AutoScrollTickHandler
        extends Handler {
    final BaikeCardView card;

    AutoScrollTickHandler(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public final void handleMessage(Message message) {
        int size = card.views.size();
        // With one view or none it stops without reposting; with 3 views at item 2, (2 + 1) % 3
        // gives page 0.
        if (size > 1) {
            int index = (card.pager.getCurrentItem() + 1) % size;
            card.pager.setCurrentItem(index, true);
            super.handleMessage(message);
            card.autoScrollHandler.sendEmptyMessageDelayed(0, 3000L);
        }
    }
}
