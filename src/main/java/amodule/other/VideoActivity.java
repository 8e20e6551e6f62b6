/*
 * Plays a video: it reads the URL, share data, a start position and a full-screen flag from the
 * launching intent, sets up the player through VideoManager and registers listener objects that
 * read and write its package-private fields. When playback finishes a share panel appears offering
 * replay or sharing, and sharing passes the post data to ShareHelper. The back, close and
 * share-success paths all return the current position and whether playback finished through
 * setResult. onCreate must run readIntent before initViews, because openVideo uses videoUrl.
 */
package amodule.other;

import acore.base.activity.BaseActivity;
import acore.util.Tools;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import obtarel.video.VideoManager;

import athird.share.ShareHelper;

import cn.com.oblenex.venvy.param.JjVideoRelativeLayout;
import cn.com.oblenex.venvy.param.JjVideoView;

import com.melvabex.funny.R;

/**
 *
 * 视频播放页
 *
 */
@TargetApi(11)
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the video address; a missing or empty value closes the screen on the
     * first resume.
     */
    public static final String EXTRA_URL = "url";
    public static final String MSG_UNPLAYABLE = "该视频无法播放";
    private ShareHelper shareHelper;

    /**
     * Hidden by OpenSuccessListener once the video opens.
     */
    View progressBarLayout;

    private String videoUrl = "";
    private String title = "";
    private String content = "";
    private String imgType = "";
    private String imgUrl = "";
    private String clickUrl = "";

    // 播放至什么位置
    long seekTo = 0;
    /** 是否打开全屏 */
    private boolean showQuanpin = false;
    /** 是否已经 onResume */
    private boolean resumed = false;

    /**
     * Package-private so the listener classes can read its position and seek it.
     */
    JjVideoView videoView;
    private View loadLayout;
    private TextView loadBufferText;
    private VideoManager videoManager;
    /** 视频播放是否完成，作为 setResult 的值*/
    boolean completed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs only on the first resume, so coming back from another screen does not
        // repeat it; a URL that is missing from the intent is null and also counts as empty.
        if(!resumed){
            resumed = true;
            // 判断是否有视频链接地址，否则关闭
            if (TextUtils.isEmpty(videoUrl)) {
                Tools.showToast(this, MSG_UNPLAYABLE);
                onBackPressed();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the screen is not in front.
        videoView.pause();
    }

    private void readIntent(){
        // Created along with the intent data; share() relies on it being set.
        shareHelper = new ShareHelper(this);
        Intent intent = getIntent();
        // A missing string extra becomes null, not ""; only the URL is checked afterwards.
        videoUrl = intent.getStringExtra(EXTRA_URL);
        imgType = intent.getStringExtra("imgtype");
        title = intent.getStringExtra("title");
        clickUrl = intent.getStringExtra("clickUrl");
        content = intent.getStringExtra("content");
        imgUrl = intent.getStringExtra("imgUrl");
        showQuanpin = intent.getBooleanExtra("show",false);
        // A missing extra gives 0, which means no seek after opening.
        seekTo = intent.getLongExtra("seekto",0);
    }

    private void initViews(){
        findViewById(R.id.tob_bar_back).setOnClickListener(new BackClickListener(this));
        // 视频播放器
        videoView = findViewById(R.id.video);
        JjVideoRelativeLayout jjVideoRelativeLayout = findViewById(R.id.video_layout);
        progressBarLayout = findViewById(R.id.sdk_progress_bar_layout);

        loadLayout = findViewById(R.id.sdk_load_layout);
        loadBufferText = findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

        // The listeners and the full-screen choice are registered before openVideo starts loading,
        // so they are in place when the player reports back.
        videoManager = new VideoManager(videoView);
        // 初始化视频组件
        videoManager.initVideo(null,
                progressBarLayout, loadLayout,loadBufferText,jjVideoRelativeLayout,contentView);

        videoManager.setOnVideoCompletion(new VideoCompletionListener(this));

        // Full-screen mode gets a close handler that goes through onBackPressed.
        if(showQuanpin)
            videoManager.openQuanpin(new CloseClickListener(this));
        else
            videoManager.noQuanpin();
        videoView.setOnJjOpenSuccess(new OpenSuccessListener(this));
        videoView.setOnJjBufferStart(new BufferStartListener(this));
        videoManager.openVideo(videoUrl);

        // 背景
        findViewById(R.id.root_layout).setOnClickListener(getBackClickListener());
        // 防止点击文字时，关闭
        findViewById(R.id.content_layout).setOnClickListener(this);
        // 重播
        findViewById(R.id.video_replay_layout).setOnClickListener(this);
        // 分享
        findViewById(R.id.wechat).setOnClickListener(this);
        // Each share button goes to onClick, which maps its id to a ShareHelper platform constant.
        findViewById(R.id.wechat_moment).setOnClickListener(this);
        findViewById(R.id.qzone).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.sina).setOnClickListener(this);

        // Taps on the panel itself are handled here, and since onClick has no case for this id
        // they do nothing.
        findViewById(R.id.video_share_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_replay_layout:
                // Replay calls start on the player and hides the panel; completed stays true from
                // the earlier finish.
                videoView.start();
                findViewById(R.id.video_share_layout).setVisibility(View.GONE);
                break;
            case R.id.wechat:
                share(ShareHelper.WECHAT);
                break;
            case R.id.wechat_moment:
                share(ShareHelper.WECHAT_MOMENT);
                break;
            case R.id.qzone:
                share(ShareHelper.QZONE);
                break;
            case R.id.qq:
                share(ShareHelper.QQ);
                break;
            case R.id.sina:
                share(ShareHelper.SINA);
                break;
        }
    }

    private void share(String type){
        // The success listener is set right after the share call, and the panel is hidden whether
        // or not the share finishes.
        shareHelper.showSharePlatform(title,content,imgType,imgUrl,clickUrl,type,"帖子");
        shareHelper.setOnShareSuccess(new ShareSuccessListener(this));
        findViewById(R.id.video_share_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 视频分享顯示
        if(View.VISIBLE==findViewById(R.id.video_share_layout).getVisibility()){
            findViewById(R.id.video_share_layout).setVisibility(View.GONE);
        }else {
            Intent intent = new Intent();
            // These are the same result extras as the back and share-success listeners, so the
            // caller gets one format from every exit path.
            intent.putExtra("seekto",videoView.getCurrentPosition());
            intent.putExtra("isCompletion",completed);
            setResult(RESULT_OK,intent);
            super.onBackPressed();
        }
    }
}
