/*
 * Wraps the image url of a tag's icon, with no setter.
 */
package cn.com.zalrivik.venvy.model.iva;

public class IvaIcon {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
