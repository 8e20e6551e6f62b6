/*
 * Builds the share request for a row and opens ShareActivity with it, tagged "tie" and the post
 * code. Image, link, title and text each start from a value in the row map and fall back step by
 * step. A click statistic is recorded first.
 */
package amodule.home.adapter;

import acore.logic.XHClick;
import acore.util.StringManager;

import amodule.home.activity.HomeActivity;

import android.text.TextUtils;
import android.view.View;

import athird.share.ShareActivity;

import java.util.Map;

class ShareClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    private final Map data;
    private final String type;
    private final String imageUrl;

    ShareClickListener(HomeAdapter adapter, Map data, String type, String image) {
        this.adapter = adapter;
        this.data = data;
        this.type = type;
        this.imageUrl = image;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(adapter.context, HomeActivity.INDEX_TAB_KEY, adapter.sourcePage, "分享");
        String shareImgUrl;
        String shareType;
        String shareUrl;
        // Image order: "share_img" if present, else "img" unless it is "hide", else the "res" type
        // with a fixed resource id given as a string.
        if (data.get("share_img") != null) {
            shareImgUrl = (String) data.get("share_img");
            shareType = "web";
        } else if (data.get("img") != null && !"hide".equals(data.get("img"))) {
            shareImgUrl = (String) data.get("img");
            shareType = "web";
        } else {
            shareType = "res";
            shareImgUrl = "2130837597";
        }
        // Example: code "12" gives the replaced base URL followed by "?code=12"; any non-null
        // "share_url" replaces it, even an empty one.
        shareUrl = StringManager.replaceUrl(StringManager.tieInfoShareUrl) + "?code=" + data.get("code");
        if (data.get("share_url") != null) {
            shareUrl = (String) data.get("share_url");
        }
        String shareTitle = "【不冷笑话】哈哈，这个太逗了！速来查看>>";
        // An empty or missing "share_title" keeps the default title.
        if (!TextUtils.isEmpty((String) data.get("share_title"))) {
            shareTitle = (String) data.get("share_title");
        }
        // Text comes from "share_content", then the post "content", then a default line.
        String shareContent = TextUtils.isEmpty((String) data.get("share_content")) ? "" : (String) data.get("share_content");
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = TextUtils.isEmpty((String) data.get("content")) ? "哈哈，这个太逗了！速来查看>>" : (String) data.get("content");
        }
        // For a "normal" post with a real image, that image overrides even "share_img".
        if ("normal".equals(type) && !TextUtils.isEmpty(imageUrl) && !"hide".equals(imageUrl)) {
            shareImgUrl = imageUrl;
            shareType = "web";
        }
        ShareActivity.startActivity(adapter.context, shareType, shareTitle, shareUrl,
                shareContent, shareImgUrl, "tie", (String) data.get("code"), new ShareSuccessCallback(this));
    }
}
