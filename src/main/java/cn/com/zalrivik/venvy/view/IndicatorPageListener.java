/*
 * Page listener for a BaikeCardView pager that restarts the auto-scroll timer and repaints the
 * indicator dots whenever a page is selected.
 */
package cn.com.zalrivik.venvy.view;

import android.support.v4.view.ViewPager;

import cn.com.zalrivik.venvy.util.ResourceUtil;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final BaikeCardView owner;

    IndicatorPageListener(BaikeCardView owner) {
        this.owner = owner;
    }

    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void onPageSelected(int position) {
        // Removing pending what-0 messages before re-posting keeps a single timer, so the next
        // auto-scroll fires 3000 ms after the latest selection.
        this.owner.autoScrollHandler.removeMessages(0);
        this.owner.autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        // Each dot is first set to the focus image and then switched to unfocus unless its index
        // equals position; for example, position 2 of 4 leaves only dot 2 focused.
        for (int i = 0; i < this.owner.dots.size(); i++) {
            this.owner.dots.get(i).setImageDrawable(
                    this.owner.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.owner.context, "venvy_iva_sdk_icon_baike_focus")));
            if (position != i) {
                this.owner.dots.get(i).setImageDrawable(
                        this.owner.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.owner.context, "venvy_iva_sdk_icon_baike_unfocus")));
            }
        }
    }
}
