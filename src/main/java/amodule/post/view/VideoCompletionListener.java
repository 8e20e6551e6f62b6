/*
 * Video-completion callback that makes the header's video_share_layout visible once playback ends
 * and leaves the rest of the header unchanged.
 */
package amodule.post.view;

import android.view.View;

import cn.com.oblenex.venvy.UsetMediaContoller;

import com.melvabex.funny.R;

class VideoCompletionListener implements UsetMediaContoller.OnVideoCompletion {
    final PostHeaderInfo info;

    VideoCompletionListener(PostHeaderInfo info) {
        this.info = info;
    }

    @Override
    public void onVideoCompletion() {
        info.findViewById(R.id.video_share_layout).setVisibility(View.VISIBLE);
    }
}
