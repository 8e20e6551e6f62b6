/*
 * Forwards taps on the icon part of the sound banner built for type 8 to the TagClickHandler. It
 * passes the tag id, the data id, the icon URL it was given and the container's current type.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.ClickCallback;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationFactory;

final class AdSoundIconCallback implements ClickCallback {

    final IvaContainerView ivaView;

    private final IvaTagInfo tagInfo;

    private final TagClickHandler clickHandler;

    private final IvaData ivaData;

    private final String tagText;

    AdSoundIconCallback(IvaContainerView ivaView, IvaTagInfo tagInfo, TagClickHandler handler, IvaData ivaData, String tagText) {
        this.ivaView = ivaView;
        this.tagInfo = tagInfo;
        this.clickHandler = handler;
        this.ivaData = ivaData;
        this.tagText = tagText;
    }

    @Override
    public void onClick() {
        // Taps that AnimationFactory.isFastClick() flags return here before anything is reported.
        if (AnimationFactory.isFastClick()) {
            return;
        }
        // With no tag info there is no tag id to report, so the tap is ignored.
        if (tagInfo != null) {
            clickHandler.onTagClick(ivaView, tagInfo.getId(), ivaData.getId(), null, tagText, ivaView.mIvaType, -1);
        }
    }
}
