/*
 * After a share completes, returns the playback position and the completion flag as result extras,
 * in the same way as the back button, and finishes VideoActivity.
 */
package amodule.other;

import android.content.Intent;

import athird.share.ShareHelper;

class ShareSuccessListener implements ShareHelper.OnShareSuccess{

    final VideoActivity activity;

    ShareSuccessListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess() {
        Intent intent = new Intent();
        intent.putExtra("seekto",activity.videoView.getCurrentPosition());
        intent.putExtra("isCompletion",activity.completed);
        activity.setResult(VideoActivity.RESULT_OK,intent);
        activity.finish();
    }
}
