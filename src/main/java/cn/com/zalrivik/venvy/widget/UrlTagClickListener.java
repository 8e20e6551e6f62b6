/*
 * Reports a click to TagClickHandler.onTagClick and decides whether the tag's first link url goes
 * into the url argument. Only the first entry of tagInfo.getLinks() is examined; any others are
 * ignored.
 */
package cn.com.zalrivik.venvy.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.model.card.LinkInfo;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;

import java.util.List;
import java.util.Locale;

final class UrlTagClickListener implements View.OnClickListener {

  private final TagClickHandler tagClickHandler;
  private final IvaData tagItem;
  final IvaContainerView ivaView;
  private final IvaTagInfo tagInfo;

  UrlTagClickListener(final IvaContainerView ivaView, final IvaTagInfo tagInfo, TagClickHandler tagClickHandler, IvaData tagItem) {
    this.ivaView = ivaView;
    this.tagInfo = tagInfo;
    this.tagClickHandler = tagClickHandler;
    this.tagItem = tagItem;
  }

  @Override
  public final void onClick(View view) {

    final List<LinkInfo> linkInfos = tagInfo.getLinks();

    // An empty link list reports the click with a null url.
    if (linkInfos.size() > 0) {
      final String url = linkInfos.get(0).getUrl();

      String scheme = null;
      try {
        Uri uri = Uri.parse(url);
        // getScheme() returns null for a url without a scheme, and the toLowerCase call then
        // throws. Uri.parse also throws on a null url. The catch turns both cases into a null
        // scheme.
        scheme = uri.getScheme().toLowerCase(Locale.getDefault());
      } catch (Exception e) {
        // an unparsable url leaves the scheme null
      }

      // The url is forwarded only when it is non-empty and has no scheme. A url with any scheme,
      // or an empty or null url, is reported with null. For example, a relative path reaches the
      // else branch, while a url starting with http lands here.
      if (!TextUtils.isEmpty(scheme) || TextUtils.isEmpty(url)) {
        tagClickHandler.onTagClick(ivaView, tagInfo.getId(), tagItem.getId(),
            null, null, ivaView.mIvaType, -1);
      } else {
        tagClickHandler.onTagClick(ivaView, tagInfo.getId(), tagItem.getId(),
            url, null, ivaView.mIvaType, -1);
      }
    } else {
        tagClickHandler.onTagClick(ivaView, tagInfo.getId(), tagItem.getId(),
          null, null, ivaView.mIvaType, -1);
    }

  }

}
