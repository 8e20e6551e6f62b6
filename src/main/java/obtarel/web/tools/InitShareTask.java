/*
 * Runnable run on the handler thread that adds a share icon to the activity's top bar. Tapping the
 * icon hands the stored title, text, URL, image URL and callback to ShareClickListener, which
 * opens the share screen later instead of at once.
 */
package obtarel.web.tools;

import com.melvabex.funny.R;

class InitShareTask implements Runnable {
    final JsAppCommon common;
    private final String callBack;
    private final String shareImageUrl;
    private final String shareText;
    private final String shareTitle;
    private final String shareUrl;

    InitShareTask(JsAppCommon common, String shareTitle, String shareText, String shareUrl, String shareImageUrl, String callBack) {
        this.common = common;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // When the activity or its top bar is absent, no share icon is added and nothing else
        // happens.
        if (common.activity != null && common.activity.getTopBar() != null) {
            common.activity.getTopBar().addFeatureImageView("web_share", R.drawable.top_bar_share, new ShareClickListener(this, shareTitle, shareText, shareUrl, shareImageUrl, callBack));
        }
    }
}
