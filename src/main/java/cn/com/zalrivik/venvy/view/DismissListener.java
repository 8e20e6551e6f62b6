package cn.com.zalrivik.venvy.view;

/**
 * Receives the id a panel reports for a vote or a like.
 */
public interface DismissListener {
    void onDismiss(String id);
}
