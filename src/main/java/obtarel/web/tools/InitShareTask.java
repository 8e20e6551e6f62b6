package obtarel.web.tools;

import com.melvabex.funny.R;

class InitShareTask implements Runnable {
    final JsAppCommon common;
    private final String callBack;
    private final String shareImageUrl;
    private final String shareText;
    private final String shareTitle;
    private final String shareUrl;

    InitShareTask(JsAppCommon common, String str, String str2, String str3, String str4, String str5) {
        this.common = common;
        shareTitle = str;
        shareText = str2;
        shareUrl = str3;
        shareImageUrl = str4;
        callBack = str5;
    }

    @Override
    public void run() {
        // Without an activity or top bar no button is added. The button is keyed "web_share", and
        // the click listener keeps the values captured now.
        if (common.activity != null && common.activity.getTopBar() != null) {
            common.activity.getTopBar().addFeatureImageView("web_share", R.drawable.top_bar_share, new ShareClickListener(this, shareTitle, shareText, shareUrl, shareImageUrl, callBack));
        }
    }
}
