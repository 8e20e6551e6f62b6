/*
 * Wraps one url string, with a getter and no setter.
 */
package cn.com.zalrivik.venvy.model.card;

public class LinkInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
