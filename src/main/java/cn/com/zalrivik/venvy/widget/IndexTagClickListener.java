/*
 * Turns a click into a TagClickHandler.onTagClick call with the container, tag id, item id, the
 * container's mIvaType and the item's index, and null in both string slots.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;

final class IndexTagClickListener implements View.OnClickListener {

  private final TagClickHandler tagClickHandler;
  final IvaContainerView ivaView;
  private final IvaTagInfo tagInfo;
  private final IvaData tagItem;

  IndexTagClickListener(final IvaContainerView ivaView, TagClickHandler tagClickHandler, IvaTagInfo tagInfo, IvaData tagItem) {
    this.ivaView = ivaView;
    this.tagClickHandler = tagClickHandler;
    this.tagInfo = tagInfo;
    this.tagItem = tagItem;
  }

  @Override
  public final void onClick(View view) {
    // TagClickListener sends -1 in the last slot; this listener sends tagItem.getIndex() instead.
    tagClickHandler.onTagClick(ivaView, tagInfo.getId(), tagItem.getId(),
        null, null, ivaView.mIvaType, tagItem.getIndex());
  }

}
