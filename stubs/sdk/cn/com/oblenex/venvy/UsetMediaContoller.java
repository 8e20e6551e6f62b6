// Stand-in for the video player SDK's UsetMediaContoller: the controller bar over a JjVideoView (back, play/pause,
// seek bar, times, full-screen button) from the SDK layout venvy_video_user_media_controller_sdk; a tap on the video
// shows or hides the bar.
package cn.com.oblenex.venvy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.oblenex.venvy.param.JjVideoView;

import java.util.Locale;

public class UsetMediaContoller extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        Runnable {
    public View mDirectionView;
    public View mMediaController;
    private final View backView;
    private final ImageView playPauseView;
    private final SeekBar seekBar;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private JjVideoView videoView;
    private OnVideoCompletion completion;

    public interface OnVideoCompletion {
        void onVideoCompletion();
    }

    public UsetMediaContoller(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.venvy_video_user_media_controller_sdk, this);
        mMediaController = findViewById(R.id.sdk_media_controller);
        mDirectionView = findViewById(R.id.sdk_media_controller_direction);
        backView = findViewById(R.id.sdk_media_controller_back);
        playPauseView = (ImageView) findViewById(R.id.sdk_media_controller_play_pause);
        seekBar = (SeekBar) findViewById(R.id.sdk_media_controller_seek);
        currentTimeView = (TextView) findViewById(R.id.sdk_media_controller_time_current);
        totalTimeView = (TextView) findViewById(R.id.sdk_media_controller_time_total);
        backView.setOnClickListener(this);
        playPauseView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setVideoView(JjVideoView videoView) {
        this.videoView = videoView;
        update();
    }

    public void setOnVideoCompletion(OnVideoCompletion completion) {
        this.completion = completion;
    }

    public void setHavaTopBar(boolean haveTopBar) {
        backView.setVisibility(haveTopBar ? View.VISIBLE : View.GONE);
    }

    public void onCompletion() {
        update();
        if (completion != null) {
            completion.onVideoCompletion();
        }
    }

    /** Shows position, duration, buffer and play state; repeats every second while playing. */
    public void update() {
        removeCallbacks(this);
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        seekBar.setSecondaryProgress((int) (duration * videoView.getBufferPercentage() / 100));
        currentTimeView.setText(formatTime(position));
        totalTimeView.setText(formatTime(duration));
        boolean playing = videoView.isPlaying();
        playPauseView.setImageResource(playing ? R.drawable.venvy_sdk_media_controller_pause_bg
                : R.drawable.venvy_sdk_media_controller_play_bg);
        if (playing) {
            postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        update();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            ((Activity) getContext()).onBackPressed();
        } else if (v == videoView) {
            mMediaController.setVisibility(mMediaController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            update();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            videoView.seekTo(progress);
            currentTimeView.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
