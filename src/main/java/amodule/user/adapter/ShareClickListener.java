/*
 * Builds the share data for a post and opens ShareActivity. The link is the share page URL plus
 * the post's code, and the text is the post's content, or a fixed line when the content is empty.
 */
package amodule.user.adapter;

import acore.util.StringManager;

import android.text.TextUtils;
import android.view.View;

import athird.share.ShareActivity;

import java.util.Map;

class ShareClickListener implements View.OnClickListener {
	private final Map<String, String> map;
	private final String imgType;
	private final String imgSrc;
	final MyPostAdapter adapter;
	
	ShareClickListener(MyPostAdapter adapter, Map<String, String> map, String imgType, String imgSrc) {
		this.adapter = adapter;
		this.map = map;
		this.imgType = imgType;
		this.imgSrc = imgSrc;
	}
	
	@Override
	public void onClick(View v) {
		String shareUrl = StringManager.replaceUrl(StringManager.tieInfoShareUrl) + "?code=" + map.get("code");
		String shareText = TextUtils.isEmpty(map.get("content")) ? "哈哈，这个太逗了！速来查看>>" : map.get("content");
		String shareType = "res";
		// By default a fixed resource value is shared. Only a normal image whose source is neither
		// empty nor "hide" switches to web type with imgSrc, so gif and long posts, for example,
		// stay res.
		String shareImgRes = "2130837597";
		if("normal".equals(imgType) && !TextUtils.isEmpty(imgSrc) && !"hide".equals(imgSrc)) {
			shareType = "web";
			shareImgRes = imgSrc;
		}
		ShareActivity.startActivity(adapter.context, shareType,
				"【不冷笑话】哈哈，这个太逗了！速来查看>>", shareUrl, shareText, shareImgRes, "tie", map.get("code"), new ShareSuccessListener(this));
	}
}
