/*
 * Finishes the pager's pending scroll, then repopulates its items, in that order.
 */
package cn.com.zalrivik.venvy.view;

final class ScrollEndRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollEndRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void run() {
        VerticalViewPager.completeScroll(pager);
        pager.populateItems();
    }
}
