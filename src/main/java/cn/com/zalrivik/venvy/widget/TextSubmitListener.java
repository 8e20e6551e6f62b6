/*
 * Callback that SubmitClickListener calls only with non-empty submitted input text.
 */
package cn.com.zalrivik.venvy.widget;

public abstract interface TextSubmitListener {
    public abstract void onTextSubmitted(String text);
}
