/*
 * Callbacks a pager sends on scroll-state changes, scroll progress and page selection.
 */
package cn.com.zalrivik.venvy.view;

public interface OnPageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
