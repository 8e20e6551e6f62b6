/*
 * Forwards taps on the text part of the sound banner built for type 1 to the TagClickHandler. It
 * sends the tag id, the data id, the icon URL held as tagText and the type read from the
 * container.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.ClickCallback;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationFactory;

// 点击声音打点
final class BaikeSoundTextCallback implements ClickCallback {

    final IvaContainerView ivaView;

    private final IvaTagInfo tagInfo;

    private final TagClickHandler clickHandler;

    private final IvaData ivaData;

    private final String tagText;

    BaikeSoundTextCallback(IvaContainerView ivaView, IvaTagInfo tagInfo, TagClickHandler handler, IvaData ivaData, String tagText) {
        this.ivaView = ivaView;
        this.tagInfo = tagInfo;
        this.clickHandler = handler;
        this.ivaData = ivaData;
        this.tagText = tagText;
    }

    @Override
    public void onClick() {
        // A tap that AnimationFactory.isFastClick() flags stops here and nothing is reported.
        if (AnimationFactory.isFastClick()) {
            return;
        }
        // There is nothing to report without tag info, because the tag id comes from it.
        if (tagInfo != null) {
            clickHandler.onTagClick(ivaView, tagInfo.getId(), ivaData.getId(), null, tagText, ivaView.mIvaType, -1);
        }
    }
}
