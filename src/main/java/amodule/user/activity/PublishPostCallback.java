/*
 * Handles the publish reply. With a flag of 50 or more it sets publishResultCode, closes the
 * screen through onBackPressed and shows a success toast. Any other flag shows info as text.
 */
package amodule.user.activity;

import acore.net.InternetCallback;
import acore.util.Tools;

import android.content.Context;

 class PublishPostCallback extends InternetCallback {
    final PublishPostActivity publishPostActivity;

    PublishPostCallback(PublishPostActivity activity, Context context) {
        super(context);
        this.publishPostActivity = activity;
    }

    public void loaded(int flag, String url, Object info) {
        if (flag >= 50) {
            // The result code tells MyPostsActivity the post went through.
            this.publishPostActivity.setResult(MyPostsActivity.publishResultCode);
            // setResult comes before this call because the result is delivered when the activity
            // finishes.
            this.publishPostActivity.onBackPressed();
            Tools.showToast(this.context, "提交成功");
            return;
        }
        Tools.showToast(this.context, info + "");
    }
}
