package cn.com.zalrivik.venvy.param;

/**
 * Told when a link of the overlay opens and when the overlay's web dialog closes.
 */
public interface onOutsideLinkClickClickListener {
    /**
     * Gets the url of the link that opened.
     */
    void onLinkClick(String url);

    void onLinkClose();
}
