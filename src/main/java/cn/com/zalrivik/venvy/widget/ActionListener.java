/*
 * Callback with no arguments that ActionClickListener invokes after showing the panel keyboard.
 */
package cn.com.zalrivik.venvy.widget;

public abstract interface ActionListener {
    public abstract void onAction();
}
