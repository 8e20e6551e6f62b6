/*
 * Holds one tag of a video as read-only data, apart from the showing flag, which can be flipped
 * after it is built. Place and timing come either from a single style or from a list of styles,
 * and getStyle merges the two: the single style wins when it is set, and otherwise the first entry
 * of the list is used. The tag's target, icon, banner and pixels sit in their own nested objects.
 */
package cn.com.zalrivik.venvy.model.iva;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag of a video (JSON keys: the getter names).
 */
public class IvaData {
    private String id;
    private String tagId;
    private int tagType;
    private IvaTagInfo tagInfo;
    private int mode;
    private int displayMode;
    private int displayType;
    private String title;
    private String tipType;
    private IvaIcon icon;
    private IvaBanner banner;
    private IvaImages images;
    private IvaStyle style;
    private List<IvaStyle> styles = new ArrayList<IvaStyle>();
    private int index;
    private boolean showing;

    public String getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public int getTagType() {
        return tagType;
    }

    public IvaTagInfo getTagInfo() {
        return tagInfo;
    }

    public int getMode() {
        return mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getTitle() {
        return title;
    }

    public String getTipType() {
        return tipType;
    }

    public IvaIcon getIcon() {
        return icon;
    }

    public IvaBanner getBanner() {
        return banner;
    }

    public IvaImages getImages() {
        return images;
    }

    /** A tag that gives only styles uses the first one. */
    public IvaStyle getStyle() {
        // With style null and styles empty it returns null, so callers must check the result.
        return style != null || styles.isEmpty() ? style : styles.get(0);
    }

    public List<IvaStyle> getStyles() {
        return styles;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
