/*
 * Wraps a JjVideoView together with a UsetMediaContoller and the listener classes of this package.
 * The constructor creates the controller, and initVideo must then be called to attach it and to
 * register the buffering, open-success and completion listeners. The fields canNotify,
 * showDialogListener and completionListener are package-visible so that those listeners and
 * VideoNetworkListener read them when each event arrives. Because of that, calling a setter takes
 * effect on the next event without registering anything again.
 */
package obtarel.video;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.oblenex.venvy.UsetMediaContoller;
import cn.com.oblenex.venvy.param.JjVideoRelativeLayout;
import cn.com.oblenex.venvy.param.JjVideoView;

/**
 * 视频控制器，用于控制视频的播放与暂停等行为
 *
 */
public class VideoManager {    
    public final static String JjAppKey = "YOUR_JJ_APP_KEY";
	public JjVideoView videoView;
    private UsetMediaContoller mediaController;
    private String videoUrl = "";
    /**
     * When false, VideoNetworkListener ignores every network change and leaves playback as it is.
     */
    boolean canNotify = true;
    
    public VideoManager(JjVideoView videoView) {
        this.videoView = videoView;
        // The controller is built from the video view's context, so passing a null videoView
        // throws here.
        this.mediaController = new UsetMediaContoller(videoView.getContext());
    }
 
    /**
     * 初始化视频播放
     */
    public void initVideo(final ImageView preImg,final View preView,final View bufferView,final TextView downPerTxt,final JjVideoRelativeLayout aboveLayout,ViewGroup videoManageViewGroup) {
        if(videoView != null){
            videoView.setVideoJjAppKey(JjAppKey);
            videoView.setVideoJjPageName("com.melvabex.funny");
            videoView.setVideoJjType(3);
            videoView.setMediaController(mediaController);

            downPerTxt.setTextColor(Color.WHITE);
            videoView.setMediaBufferingView(bufferView);
            videoView.setOnJjBufferingUpdateListener(new BufferingListener(this, bufferView, downPerTxt));
            videoView.setOnJjOpenSuccess(new OpenSuccessListener(this, preImg, preView));
            mediaController.setOnVideoCompletion(new CompletionListener(this));
        }
    }
    /**
     * 隐藏横竖屏切换按钮
     */
    public void noQuanpin(){
        mediaController.mDirectionView.setVisibility(View.GONE);
    }
    /**
     * 显示横竖屏切换按钮并设置其点击监听
     */
    public void openQuanpin(View.OnClickListener listener){
        mediaController.mDirectionView.setVisibility(View.VISIBLE);
        // With a null listener the button is only shown, and any click listener set earlier stays
        // in place.
        if(listener!=null){
            mediaController.mDirectionView.setOnClickListener(listener);
        }
    }
    /**
     * 隐藏播放控制条
     */
    public void hideContoller(){
        mediaController.mMediaController.setVisibility(View.GONE);
    }
    public void setNoTopBar(){
        mediaController.setHavaTopBar(false);
    }
    public void openVideo(String url){
        this.videoUrl = url;
        videoView.setResourceVideo(url);
        // Pausing right after setting the source leaves the video loaded but not playing until
        // something resumes it.
        videoView.pause();
    }
    UsetMediaContoller.OnVideoCompletion completionListener;

    public void setOnVideoCompletion(UsetMediaContoller.OnVideoCompletion completionListener){
        this.completionListener = completionListener;
    }
    public void setCanNotify(boolean canNotify){
    	this.canNotify = canNotify;
	}
    public static interface OnShowDialog{
    	void onShowDialog();
    }
    OnShowDialog showDialogListener = null;
    public void setOnShowDialog(OnShowDialog listener){
    	this.showDialogListener = listener;
    }
    /**
     * Built once per manager with a reference back to it, so it sees later changes to canNotify
     * and showDialogListener.
     */
    public NetworkBroadcastReceiver.NetworkNotifyListener networkListener = new VideoNetworkListener(this);
}
