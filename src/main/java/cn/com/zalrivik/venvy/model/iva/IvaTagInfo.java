package cn.com.zalrivik.venvy.model.iva;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.card.LinkInfo;

/**
 * What a tag opens: the dg id and the window or dialog type (1, 2, 3, 4, 5, 8, 104).
 */
public class IvaTagInfo {
    private String id;
    /**
     * type is a string, so compare it as text, e.g. "104", not as an int.
     */
    private String type;
    /**
     * Both lists start empty on a new instance.
     */
    private List<IvaImage> images = new ArrayList<IvaImage>();
    private List<LinkInfo> links = new ArrayList<LinkInfo>();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<IvaImage> getImages() {
        return images;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }
}
