package cn.com.zalrivik.venvy.model.card;

/**
 * An image and the two pixels fetched when it is shown.
 */
public class ImageInfo {
    private String url;
    private LinkInfo firstProbe;
    private LinkInfo secondProbe;

    public String getUrl() {
        return url;
    }

    public LinkInfo getFirstProbe() {
        return firstProbe;
    }

    public LinkInfo getSecondProbe() {
        return secondProbe;
    }

    /**
     * Returns the same object as getFirstProbe; getSecondaryTracker likewise returns secondProbe.
     */
    public LinkInfo getPrimaryTracker() {
        return firstProbe;
    }

    public LinkInfo getSecondaryTracker() {
        return secondProbe;
    }
}
