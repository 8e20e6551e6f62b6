/*
 * Click handler that cancels the header's dialog, shows the progress layout in place of the play
 * icon, and opens the video 300 ms later through DelayedOpenVideoRunnable.
 */
package amodule.post.view;

import android.os.Handler;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final PostHeaderInfo info;

    PlayClickListener(PostHeaderInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        info.dialog.cancel();
        info.progressBarLayout.setVisibility(View.VISIBLE);
        info.videoPlayIcon.setVisibility(View.GONE);
        // The Handler is created on the clicking thread, so the delayed open runs on that thread's
        // looper.
        new Handler().postDelayed(new DelayedOpenVideoRunnable(this), 300L);
    }
}
