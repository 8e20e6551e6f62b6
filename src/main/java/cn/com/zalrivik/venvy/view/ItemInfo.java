/*
 * One page's record: adapter object, position, scroll flag, width factor, offset.
 */
package cn.com.zalrivik.venvy.view;

final class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
    float scale;
}
