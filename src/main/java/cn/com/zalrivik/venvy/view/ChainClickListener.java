package cn.com.zalrivik.venvy.view;

/**
 * Told when a slide panel is shown.
 */
public interface ChainClickListener {
    void onChainClick();
}
