/*
 * Routes a link clicked in a WebView. A link without a scheme becomes a tag request; the two
 * custom schemes are rewritten to http or https and passed to the outside link listener; any other
 * scheme loads in the same WebView. A click is tracked on every call, even for an empty link.
 */
package cn.com.zalrivik.venvy.chain;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

import cn.com.zalrivik.venvy.listener.UrlLoadListener;

final class LinkClickCallback implements UrlLoadListener {
	@Override
	public final void onUrlLoad(String linkUrl, WebView webView) {
		String tmpUrl = linkUrl;
		int urlType = mType;
		if (!TextUtils.isEmpty(tmpUrl)) {
			String scheme = null;
			Uri uri = Uri.parse(tmpUrl);
			try {
				// getScheme returns null for a link without a scheme, and the resulting exception
				// is what routes that link to the catch.
				scheme = uri.getScheme().toLowerCase(Locale.getDefault());
			} catch (Exception ex) {
				// No scheme: the link is handled as a tag request.
				mOwner.mIvaType = 1;
				mOwner.onTagDgConnectServerJsonHttp(tmpUrl);
			}
			if (mOwner.mOutsideLinkClickClickListener != null && !TextUtils.isEmpty(scheme) && (scheme.equals("tomyapp") || scheme.equals("tomyapps"))) {
				if(scheme.equals("tomyapp")) {
					// Only the scheme is swapped for http; the encoded scheme-specific part,
					// including its leading slashes, is kept as is.
					mOwner.mOutsideLinkClickClickListener.onLinkClick("http:" + uri.getEncodedSchemeSpecificPart());
				}else {
					mOwner.mOutsideLinkClickClickListener.onLinkClick("https:" + uri.getEncodedSchemeSpecificPart());
				}
			} else {
				if (!TextUtils.isEmpty(scheme))
					webView.loadUrl(tmpUrl);
			}
		}
		mOwner.mConnectUtils.trackClickLink(mOwner.mVideoId, mOwner.mTagId, mOwner.mDgId, mOwner.mSystemTimeOut);
	}

	LinkClickCallback(IvaView ivaView, int type) {
		this.mOwner = ivaView;
		this.mType = type;
	}

	private final int mType;
	final IvaView mOwner;
}
