package cn.com.zalrivik.venvy.listener;

import android.view.View;

/**
 * Told when a tag marker is tapped.
 */
public interface TagClickHandler {
    /**
     * Gets the tapped view along with the tag's ids, icon, type and card index.
     */
    void onTagClick(View tagView, String dgId, String tagId, String resourceId, String icon, int type, int cardIndex);
}
