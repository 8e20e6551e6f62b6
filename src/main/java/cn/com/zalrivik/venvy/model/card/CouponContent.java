/*
 * Holds a coupon's title, code, button text and images as read-only data; the images list starts
 * empty and is returned as is.
 */
package cn.com.zalrivik.venvy.model.card;

import java.util.ArrayList;
import java.util.List;

public class CouponContent {
    private String title;
    private String couponCode;
    private String buttonText;
    private List<ImageInfo> images = new ArrayList<ImageInfo>();

    public String getTitle() {
        return title;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<ImageInfo> getImages() {
        return images;
    }
}
