/*
 * A single no-argument callback, onTagClick, with no return value.
 */
package cn.com.zalrivik.venvy.param;

public interface onTagClickListener {
    void onTagClick();
}
