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

    ShareClickListener(InitShareTask task, String str, String str2, String str3, String str4, String str5) 
    {
        this.task = task;
        shareTitle = str;
        shareText = str2;
        shareUrl = str3;
        shareImageUrl = str4;
        callBack = str5;
    }

    @Override
    public void onClick(View v) {
        // Opens sharing with the values captured when the button was added, not the page's current
        // state.
        ShareActivity.startActivity(task.common.activity, "web", shareTitle, shareUrl, shareText, shareImageUrl, "news", callBack, null);
    }
}
