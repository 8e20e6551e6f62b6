/*
 * Click handler that opens VideoActivity for the header's video. It passes the URL, current
 * playback position and share fields as extras and uses request code 1 for the result.
 */
package amodule.post.view;

import amodule.other.VideoActivity;

import android.content.Intent;
import android.view.View;

class VideoStartClickListener implements View.OnClickListener {
    final PostHeaderInfo info;

    VideoStartClickListener(PostHeaderInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(info.activity, VideoActivity.class);
        intent.putExtra("url", info.videoUrl);
        intent.putExtra("show", true);
        // seekto is the inline player's position at the moment of the click.
        intent.putExtra("seekto", info.videoView.getCurrentPosition());
        intent.putExtra("imgtype", info.shareImageType);
        intent.putExtra("title", info.shareTitle);
        intent.putExtra("clickUrl", info.shareClickUrl);
        intent.putExtra("content", info.shareInfo);
        intent.putExtra("imgUrl", info.shareImageUrl);
        info.activity.startActivityForResult(intent, 1);
    }
}
