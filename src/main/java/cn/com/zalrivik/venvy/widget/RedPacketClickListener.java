package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;

//点击红包打点
final class RedPacketClickListener implements View.OnClickListener {

    /**
     * The container's mIvaType is read on each click, not captured here.
     */
    final IvaContainerView ivaView;

    private final IvaTagInfo tagInfo;

    private final TagClickHandler clickHandler;

    private final IvaData ivaData;

    /**
     * No tag text is taken, since nothing would use it. The handler comes before the tag info.
     */
    RedPacketClickListener(IvaContainerView ivaView, TagClickHandler clickHandler, IvaTagInfo tagInfo, IvaData ivaData) {
        this.ivaView = ivaView;
        this.clickHandler = clickHandler;
        this.tagInfo = tagInfo;
        this.ivaData = ivaData;
    }

    /**
     * There is no fast-click filter, so every tap is forwarded. The last argument is -1, as in
     * every tag listener.
     */
    @Override
    public void onClick(View view) {
        // This throws when there is no tag info. Both the URL and the text arguments are null.
        clickHandler.onTagClick(ivaView, tagInfo.getId(), ivaData.getId(), null, null, ivaView.mIvaType, -1);
    }
}
