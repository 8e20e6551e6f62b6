package obtarel.web.tools;

import athird.share.ShareActivity;

class ShareTask implements Runnable {
    final JsAppCommon common;
    private final String callBack;
    private final String shareImageUrl;
    private final String shareText;
    private final String shareTitle;
    private final String shareUrl;

    ShareTask(JsAppCommon common, String str, String str2, String str3, String str4, String str5) {
        this.common = common;
        shareTitle = str;
        shareText = str2;
        shareUrl = str3;
        shareImageUrl = str4;
        callBack = str5;
    }

    @Override
    public void run() {
        // The share is configured first, then the activity is started; it is tagged "web" and
        // "news" with no extra data.
        ShareActivity.initShare(common.activity, "web", shareTitle, shareUrl, shareText, shareImageUrl, "news", callBack, null);
        ShareActivity.startActivity(common.activity);
    }
}
