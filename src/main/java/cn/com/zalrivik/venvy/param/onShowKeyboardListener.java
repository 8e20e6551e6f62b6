/*
 * A single no-argument callback, onShowKeyboard, with no return value.
 */
package cn.com.zalrivik.venvy.param;

public interface onShowKeyboardListener {
    void onShowKeyboard();
}
