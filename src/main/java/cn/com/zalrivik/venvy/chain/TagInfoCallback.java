/*
 * Parses a tag-info response and routes it by the owner's mIvaType. Types 2 and 3 bind the data to
 * the dialog. Chain types size the overlay, set the icon text for types 8 and 1, and show the
 * content at mCardIndex. Any other type, a non-zero status or an exception leaves the views
 * unchanged.
 */
package cn.com.zalrivik.venvy.chain;

import org.json.JSONObject;

import cn.com.zalrivik.venvy.model.tag.TagResult;
import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.util.JsonParser;
import cn.com.zalrivik.venvy.util.IvaTypeUtil;

final class TagInfoCallback extends HttpCallback {
  @Override
  public final void onResponse(String response) {
    try {
      // optInt gives 0 when "status" is missing, so such a response is handled as a success.
      if (new JSONObject(response).optInt("status") == 0) {
        TagResult tagResult = JsonParser.parseTag(response);
        if ((this.mOwner.mIvaType != 2) && (this.mOwner.mIvaType != 3)) {
          if (IvaTypeUtil.isChainType(this.mOwner.mIvaType)) {
            ChainOverlay showTagLayout = this.mOwner.mShowTagLayout;
            int renderViewWidth = this.mOwner.mRenderViewWidth;
            showTagLayout.applyViewState(this.mOwner.mRenderViewHigth, this.mOwner.mIvaType);
            if ((this.mOwner.mIvaType == 8) || (this.mOwner.mIvaType == 1))
              this.mOwner.mShowTagLayout.setContentText(this.mOwner.mIcon, this.mOwner.mIvaType);
            this.mOwner.mShowTagLayout.showContent(tagResult.getData(), this.mOwner.mIvaType, this.mOwner.mCardIndex);
          }
        } else {
          this.mOwner.mDg.bindData(tagResult.getData(), this.mOwner.mContext);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  TagInfoCallback(IvaView ivaView)
  {
    this.mOwner = ivaView;
  }

  final IvaView mOwner;
}
