/*
 * Holds one chat bubble; startTime and title are read-only, while the icon and the showing flag
 * can be changed after it is built.
 */
package cn.com.zalrivik.venvy.model.chat;

/**
 * One chat bubble: its text and its time in the video (ms).
 */
public class TagItem {
    private String startTime;
    private String title;
    /**
     * A drawable resource id, set through setChatImage.
     */
    private int iconRes;
    private boolean showing;

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setChatImage(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
