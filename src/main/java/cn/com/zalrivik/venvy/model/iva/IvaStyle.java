/*
 * Holds a tag's place and timing with every value kept as a string, so callers parse them into
 * numbers themselves and must handle a null or non-numeric value. It has getters only and is
 * Serializable, which works because all its fields are strings.
 */
package cn.com.zalrivik.venvy.model.iva;

import java.io.Serializable;

/**
 * Place and time of a tag: x, y, widths and heights are ratios of the render view, times are ms.
 */
public class IvaStyle implements Serializable {
    private String x;
    private String y;
    /**
     * startTime, duration, time and delay are separate strings; nothing here relates them.
     */
    private String startTime;
    private String duration;
    private String time;
    private String left;
    private String top;
    private String width;
    private String widthRatio;
    private String heightRatio;
    private String showTitle;
    private String delay;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public String getLeft() {
        return left;
    }

    public String getTop() {
        return top;
    }

    public String getWidth() {
        return width;
    }

    public String getWidthRatio() {
        return widthRatio;
    }

    public String getHeightRatio() {
        return heightRatio;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getDelay() {
        return delay;
    }
}
