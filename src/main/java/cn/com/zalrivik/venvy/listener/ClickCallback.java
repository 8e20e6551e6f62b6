/*
 * Holds one click callback that takes no arguments and returns nothing.
 */
package cn.com.zalrivik.venvy.listener;

public interface ClickCallback {
    void onClick();
}
