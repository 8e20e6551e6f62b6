/*
 * A single no-argument callback, onTagDismiss, with no return value.
 */
package cn.com.zalrivik.venvy.param;

public interface onTagDgDismissListener {
    void onTagDismiss();
}
