package cn.com.zalrivik.venvy.bean.card;

/**
 * An ad's link and the link used when the first cannot be opened.
 */
public class AdLinkInfo {
    private String link;
    private String fallbackLink;

    public String getLink() {
        return link;
    }

    /**
     * Nothing here chooses between the two links; callers decide when to use fallbackLink.
     */
    public String getFallbackLink() {
        return fallbackLink;
    }
}
