/*
 * Reports a click on the point-style tag that IvaContainerView builds for type 8 when the mode is
 * not 0. It forwards the tag id, the data id, the stored text and the container's type to the
 * shared TagClickHandler.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;

//点击点打点
final class AdPointClickListener implements View.OnClickListener {

    final IvaContainerView ivaView;

    private final TagClickHandler clickHandler;

    private final IvaTagInfo tagInfo;

    private final IvaData ivaData;

    /**
     * This holds whatever text the container hands in; IvaContainerView passes the icon image URL
     * here.
     */
    private final String tagText;

    AdPointClickListener(IvaContainerView ivaView, TagClickHandler handler, IvaTagInfo tagInfo, IvaData ivaData, String tagText) {
        this.ivaView = ivaView;
        this.clickHandler = handler;
        this.tagInfo = tagInfo;
        this.ivaData = ivaData;
        this.tagText = tagText;
    }

    @Override
    public void onClick(View view) {
        // The type is read from the container when the click happens, and every click is forwarded
        // without a fast-click filter.
        clickHandler.onTagClick(ivaView, tagInfo.getId(), ivaData.getId(), null, tagText, ivaView.mIvaType, -1);
    }
}
