/*
 * Runnable that opens the share screen right away in two steps. initShare first loads the title,
 * URL, text, image URL and callback, with the fixed source "web" and type "news". startActivity
 * then launches the screen, given only the activity.
 */
package obtarel.web.tools;

import athird.share.ShareActivity;

class ShareTask implements Runnable {
    final JsAppCommon common;
    private final String callBack;
    private final String shareImageUrl;
    private final String shareText;
    private final String shareTitle;
    private final String shareUrl;

    ShareTask(JsAppCommon common, String shareTitle, String shareText, String shareUrl, String shareImageUrl, String callBack) {
        this.common = common;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // Must run before startActivity, which receives no share data of its own.
        ShareActivity.initShare(common.activity, "web", shareTitle, shareUrl, shareText, shareImageUrl, "news", callBack, null);
        ShareActivity.startActivity(common.activity);
    }
}
