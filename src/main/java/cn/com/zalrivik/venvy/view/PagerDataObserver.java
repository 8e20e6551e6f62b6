/*
 * Sends both adapter change and invalidation to the pager's dataSetChanged(); the byte constructor
 * only exposes the private one within the package.
 */
package cn.com.zalrivik.venvy.view;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    final VerticalViewPager pager;

    private PagerDataObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void onChanged() {
        pager.dataSetChanged();
    }

    public void onInvalidated() {
        pager.dataSetChanged();
    }

    PagerDataObserver(VerticalViewPager pager, byte ignored) {
        this(pager);
    }
}
