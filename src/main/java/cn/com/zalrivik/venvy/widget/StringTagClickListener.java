/*
 * Forwards a click to TagClickHandler.onTagClick with the tag id, item id, the tag's name string
 * and mIvaType, passing null as the url and -1 as the index. The click is dropped while
 * AnimationFactory.isClickBlocked() returns true, and also when tagInfo is null.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationFactory;

final class StringTagClickListener implements View.OnClickListener {

  private final TagClickHandler tagClickHandler;
  private final IvaData tagItem;
  private final String tagName;
  final IvaContainerView ivaView;
  private final IvaTagInfo tagInfo;

  StringTagClickListener(final IvaContainerView ivaView, final IvaTagInfo tagInfo,
                         TagClickHandler tagClickHandler, IvaData tagItem, String tagName) {
    this.ivaView = ivaView;
    this.tagInfo = tagInfo;
    this.tagClickHandler = tagClickHandler;
    this.tagItem = tagItem;
    this.tagName = tagName;
  }

  @Override
    public final void onClick(View view){
      if(!AnimationFactory.isClickBlocked()){

        if (tagInfo != null) {
          // tagName fills the fifth slot, which the other tag listeners here leave null.
          tagClickHandler.onTagClick(ivaView, tagInfo.getId(), tagItem.getId(),
            null, tagName, ivaView.mIvaType, -1);
        }

      }
    }
  }
