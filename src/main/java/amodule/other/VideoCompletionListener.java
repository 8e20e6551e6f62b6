/*
 * When playback ends, sets the activity's completed flag, which goes into the result, and shows
 * the replay and share panel.
 */
package amodule.other;

import android.view.View;

import cn.com.oblenex.venvy.UsetMediaContoller;

import com.melvabex.funny.R;

class VideoCompletionListener implements UsetMediaContoller.OnVideoCompletion{

    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCompletion() {
        activity.completed = true;
        activity.findViewById(R.id.video_share_layout).setVisibility(View.VISIBLE);
    }
}
