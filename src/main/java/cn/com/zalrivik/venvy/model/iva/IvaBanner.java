/*
 * Wraps the url of a tag's banner, with no setter.
 */
package cn.com.zalrivik.venvy.model.iva;

public class IvaBanner {
    private String url;

    public String getUrl() {
        return url;
    }
}
