/*
 * Reports clicks on the full text tag that IvaContainerView builds for type 1 in mode 0. It hands
 * the tag id, the data id, the icon URL held as tagText and the container's type to the
 * TagClickHandler.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationFactory;

// 点击文字打点
final class BaikeTagClickListener implements View.OnClickListener {

    final IvaContainerView ivaView;

    private final IvaTagInfo tagInfo;

    private final TagClickHandler clickHandler;

    private final IvaData ivaData;

    private final String tagText;

    BaikeTagClickListener(IvaContainerView ivaView, IvaTagInfo tagInfo, TagClickHandler handler, IvaData ivaData, String tagText) {
        this.ivaView = ivaView;
        this.tagInfo = tagInfo;
        this.clickHandler = handler;
        this.ivaData = ivaData;
        this.tagText = tagText;
    }

    @Override
    public void onClick(View view) {
        // A click flagged by AnimationFactory.isFastClick() returns early and is not reported.
        if (AnimationFactory.isFastClick()) {
            return;
        }
        // The tag id comes from tag info, so a null tag info means the click is ignored.
        if (tagInfo != null) {
            clickHandler.onTagClick(ivaView, tagInfo.getId(), ivaData.getId(), null, tagText, ivaView.mIvaType, -1);
        }
    }
}
