package cn.com.zalrivik.venvy.model.iva;

/**
 * Pixels fetched when a tag is shown.
 */
public class IvaImages {
    /**
     * Both images may be null on a new instance.
     */
    private IvaImage startImage;
    private IvaImage endImage;

    public IvaImage getStartImage() {
        return startImage;
    }

    public IvaImage getEndImage() {
        return endImage;
    }
}
