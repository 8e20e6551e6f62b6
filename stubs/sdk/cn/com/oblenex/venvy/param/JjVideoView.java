// Stand-in for the video player SDK's JjVideoView: a working player over android.media.MediaPlayer drawn on a
// SurfaceView, with the SDK's controller bar on top (a tap on the video shows or hides it). It reads the stream ahead,
// reporting the buffered percent, then prepares; like a player that prepares asynchronously, it starts when prepared
// and ignores a pause() that came before. start() after stopPlayback() opens the video again.
// It hosts the video-overlay SDK: an IvaView over the video gets the key, page name, type and path the app gives the
// player, the position, the render size and the playback events, and an outside-link listener that logs the link;
// a tap on the video also shows its hidden tags.
package cn.com.oblenex.venvy.param;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.oblenex.venvy.UsetMediaContoller;
import cn.com.zalrivik.venvy.chain.IvaView;
import cn.com.zalrivik.venvy.param.onCurrentListener;
import cn.com.zalrivik.venvy.param.onOutsideLinkClickClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class JjVideoView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener {
    String appKey;
    String pageName;
    int videoType;
    private SurfaceHolder holder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private long seekWhenPrepared;
    private int bufferPercentage;
    private View bufferingView;
    private UsetMediaContoller controller;
    private OnJjBufferingUpdateListener bufferingUpdateListener;
    private OnJjOpenSuccessListener openSuccessListener;
    private OnJjBufferStartListener bufferStartListener;
    private IvaView iva;

    public JjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hostOverlay(context);
    }

    public void setVideoJjAppKey(String appKey) {
        this.appKey = appKey;
        iva.setVenvyKey(appKey);
    }

    public void setVideoJjPageName(String pageName) {
        this.pageName = pageName;
        iva.setVenvyPageName(pageName);
    }

    public void setVideoJjType(int videoType) {
        this.videoType = videoType;
        iva.setVideoType(videoType);
    }

    public void setMediaController(UsetMediaContoller controller) {
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setVideoView(this);
        setOnClickListener(controller);
    }

    public void setMediaBufferingView(View bufferingView) {
        this.bufferingView = bufferingView;
    }

    public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
        openSuccessListener = listener;
    }

    public void setOnJjBufferStart(OnJjBufferStartListener listener) {
        bufferStartListener = listener;
    }

    public void setResourceVideo(String url) {
        stopPlayback();
        this.url = url;
        bufferPercentage = 0;
        iva.setVideoPath(url);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        showBuffering(true);
        try {
            player.setDataSource(url);
            if (holder != null) {
                player.setDisplay(holder);
            }
            new StreamBuffer(player, url).start();
        } catch (IOException e) {
            Log.w("JjVideoView", "cannot open " + url, e);
            showBuffering(false);
        }
    }

    public void start() {
        if (prepared) {
            player.start();
            iva.onStartPlayerTrack(getCurrentPosition());
            updateController();
        } else if (player == null && url != null) {
            setResourceVideo(url);
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            iva.onPausePlayerTrack(getCurrentPosition());
            updateController();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(long msec) {
        if (prepared) {
            iva.onSeekBarChangePlayerTrack(getCurrentPosition(), msec);
            player.seekTo((int) msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void stopPlayback() {
        if (player != null) {
            iva.onReleasePlayerTrack(getCurrentPosition());
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        showBuffering(false);
        if (openSuccessListener != null) {
            openSuccessListener.onJjOpenSuccess();
        }
        if (seekWhenPrepared > 0) {
            mp.seekTo((int) seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (controller != null) {
            controller.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onJjBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
            if (bufferStartListener != null) {
                bufferStartListener.onJjBufferStartListener(bufferPercentage);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showBuffering(false);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("JjVideoView", "playback error " + what + "/" + extra);
        showBuffering(false);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingView != null) {
            bufferingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Reads the stream ahead of playback, reporting the share received, then lets the player prepare. */
    private class StreamBuffer extends Thread {
        private final MediaPlayer target;
        private final String source;

        StreamBuffer(MediaPlayer target, String source) {
            this.target = target;
            this.source = source;
        }

        @Override
        public void run() {
            int percent = 0;
            try {
                URLConnection connection = new URL(source).openConnection();
                long total = connection.getContentLengthLong();
                long got = 0;
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    got += n;
                    percent = total > 0 ? (int) (got * 100 / total) : 0;
                    report(percent, false);
                }
                in.close();
                percent = 100;
            } catch (IOException e) {
                Log.w("JjVideoView", "cannot buffer " + source, e);
            }
            report(percent, true);
        }

        private void report(final int percent, final boolean done) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player == target) {
                        onBufferingUpdate(target, percent);
                        if (done) {
                            target.prepareAsync();
                        }
                    }
                }
            });
        }
    }

    /** The overlay over the video, with its windmill and chat panel open; it follows this player's position. */
    private void hostOverlay(Context context) {
        iva = new IvaView(context);
        iva.setCurrentListener(new onCurrentListener() {
            @Override
            public long getCurrentPosition() {
                return JjVideoView.this.getCurrentPosition();
            }
        });
        iva.setOutsideLinkClickClickListener(new onOutsideLinkClickClickListener() {
            @Override
            public void onLinkClick(String url) {
                Log.i("JjVideoView", "outside link " + url); // no outside app on the phone to hand it to
            }

            @Override
            public void onLinkClose() {
            }
        });
        addView(iva, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iva.onInitWindmill();
        iva.onOpenCloudbubble();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        iva.updateVideoRenderView(w, h);
    }

    /** The tap that shows the controller bar shows the overlay's hidden tags with it. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (controller != null && controller.mMediaController.getVisibility() == View.VISIBLE) {
            iva.onOpenHideChain();
        } else {
            iva.onCloseHideChain();
        }
        return handled;
    }

    private void updateController() {
        if (controller != null) {
            controller.update();
        }
    }
}
