package cn.com.zalrivik.venvy.view;

/**
 * Told when a slide panel starts to hide.
 */
public interface CloseListener {
    void onClose();
}
