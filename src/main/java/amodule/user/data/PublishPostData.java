/*
 * Serializable holder for a post being published: a text body and an image path, both starting as
 * empty strings and read or replaced through plain accessors.
 */
package amodule.user.data;

import java.io.Serializable;

public class PublishPostData implements Serializable {
    private static final long serialVersionUID = 6326659762357467535L;

    private String content = "";
    private String imgPath = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
