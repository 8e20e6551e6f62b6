/*
 * Wraps one image url, with a getter and no setter.
 */
package cn.com.zalrivik.venvy.model.iva;

public class IvaImage {
    private String url;

    public String getUrl() {
        return url;
    }
}
