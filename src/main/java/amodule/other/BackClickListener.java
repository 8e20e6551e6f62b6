/*
 * Back-button handler for VideoActivity that returns the current playback position and the
 * completed flag as result extras, then finishes directly, so VideoActivity.onBackPressed and its
 * share-panel check are skipped.
 */
package amodule.other;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener{

    final VideoActivity activity;

    BackClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("seekto",activity.videoView.getCurrentPosition());
        intent.putExtra("isCompletion",activity.completed);
        activity.setResult(VideoActivity.RESULT_OK,intent);
        activity.finish();
    }
}
