/*
 * Click handler for the top-bar share icon. It opens the share screen with the fields captured by
 * InitShareTask and reaches the activity through task.common.
 */
package obtarel.web.tools;

import android.view.View;

import athird.share.ShareActivity;

class ShareClickListener implements View.OnClickListener {
    final InitShareTask task;
    private final String callBack;
    private final String shareImageUrl;
    private final String shareText;
    private final String shareTitle;
    private final String shareUrl;

    ShareClickListener(InitShareTask task, String shareTitle, String shareText, String shareUrl, String shareImageUrl, String callBack) 
    {
        this.task = task;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Source "web" and type "news" are fixed. Values are passed in the order title, URL, text,
        // image URL.
        ShareActivity.startActivity(task.common.activity, "web", shareTitle, shareUrl, shareText, shareImageUrl, "news", callBack, null);
    }
}
