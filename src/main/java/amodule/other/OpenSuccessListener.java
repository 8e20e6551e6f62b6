/*
 * Runs when the player reports the video opened: it hides the progress overlay and, if a non-zero
 * start position was passed in, seeks there; e.g. a seekto of 15000 resumes from that position,
 * while 0 plays from the start.
 */
package amodule.other;

import android.view.View;

import cn.com.oblenex.venvy.param.OnJjOpenSuccessListener;

class OpenSuccessListener implements OnJjOpenSuccessListener{

    final VideoActivity activity;

    OpenSuccessListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJjOpenSuccess() {
        activity.progressBarLayout.setVisibility(View.GONE);
        if (0 != activity.seekTo) {
            // 视频跳转到指定位置
            activity.videoView.seekTo(activity.seekTo);
        }
    }
}
