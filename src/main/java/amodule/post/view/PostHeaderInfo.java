/*
 * Top section of a post detail page, showing the author, counts, like and dislike buttons, the
 * post text and either an image or a video. setData parses the nested JSON fields "user", "share"
 * and "tie", fills the views and stores the post code, title and share fields that onClick uses
 * later. Images take one of three paths: tall images go to a LongImageView fed by a downloaded
 * stream, gifs and plain images go to contentImage through GlideUtil. A post with video entries
 * hides those image views and plays through a VideoManager, with a confirmation dialog built for
 * it. onResume, onPause, seekto and onCompletion drive that video from outside.
 */
package amodule.post.view;

import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.util.GlideUtil;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.post.PostInfoActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.imageselector.ImageShowActivity;
import obtarel.largeimage.LongImageView;
import obtarel.video.VideoManager;

import athird.share.ShareActivity;

import cn.com.oblenex.venvy.param.JjVideoRelativeLayout;
import cn.com.oblenex.venvy.param.JjVideoView;

import com.melvabex.funny.R;

import java.util.List;
import java.util.Map;

import xh.windowview.XhDialog;

/**
 * 帖子详情顶部
 */
@SuppressLint("InflateParams") public class PostHeaderInfo extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout videoLayout;

    private ImageView userIcon;
    private ImageView likeImage, stepImage;
    ImageView contentImage;
    ImageView videoPlayIcon, videoHolderImage;
    LongImageView longImage;

    private TextView nicknameText, praiseText, commentText, shareText, contentText, bufferText;


    VideoManager videoManager;

    JjVideoView videoView;
    public XhDialog dialog;
    View progressBarLayout;
    private View loadLayout;
    Activity activity;

    /**
     * Set only when the post carries a video entry; stays "" otherwise.
     */
    String videoUrl = "";
    private String tieCode = "";
    /**
     * These mirror the selected state of the two buttons; once either is true, doPraise refuses
     * any further vote.
     */
    private boolean liked = false, disliked = false;
    public String title = "";
    /**
     * "web" unless the share click finds no image URL and switches it to "res".
     */
    String shareImageType = "web";
    String shareTitle = "";
    String shareInfo = "";
    String shareImageUrl = "";
    String shareClickUrl = "";
    private final String likeType = "like", dislikeType = "dislike";

    public PostHeaderInfo(Context context) {
        this(context, null);
    }

    public PostHeaderInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHeaderInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_info, this);
        videoLayout = (RelativeLayout) findViewById(R.id.post_info_video_layout);
        userIcon = (ImageView) findViewById(R.id.post_info_user_icon);
        likeImage = (ImageView) findViewById(R.id.post_info_like_image);
        stepImage = (ImageView) findViewById(R.id.post_info_step_image);
        contentImage = (ImageView) findViewById(R.id.post_info_content_img);
        longImage = (LongImageView) findViewById(R.id.post_info_long_img);
        nicknameText = (TextView) findViewById(R.id.post_info_user_nickname);
        praiseText = (TextView) findViewById(R.id.post_info_praise_text);
        commentText = (TextView) findViewById(R.id.post_info_comment_text);
        shareText = (TextView) findViewById(R.id.post_info_share_text);
        contentText = (TextView) findViewById(R.id.post_info_content);

        // The video layout is added before the lookups below, since they search this view's tree
        // and would find nothing if it were not yet attached.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_video, null);
        videoLayout.addView(v);

        videoPlayIcon = (ImageView) findViewById(R.id.post_info_video_play_icon);
        videoHolderImage = (ImageView) findViewById(R.id.post_info_video_holder_image);
        JjVideoRelativeLayout jjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.video_layout);
        videoView = (JjVideoView) findViewById(R.id.video);
        videoView.requestFocus();
        progressBarLayout = findViewById(R.id.sdk_progress_bar_layout);
        loadLayout = findViewById(R.id.sdk_load_layout);
        bufferText = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

        // The manager gets the holder image, progress and loading views and this view; completion
        // and dialog events come back through listener objects holding this instance.
        videoManager = new VideoManager(videoView);
        videoManager.initVideo(videoHolderImage, progressBarLayout, loadLayout, bufferText, jjVideoRelativeLayout, this);
        videoManager.setNoTopBar();
        videoManager.setOnVideoCompletion(new VideoCompletionListener(this));
        videoManager.setOnShowDialog(new ShowDialogListener(this));

        likeImage.setOnClickListener(this);
        stepImage.setOnClickListener(this);
        findViewById(R.id.video_share_layout).setOnClickListener(this);
        findViewById(R.id.video_share).setOnClickListener(this);
        findViewById(R.id.video_replay).setOnClickListener(this);
    }

    /**
     * The controller is hidden before playback resumes; notifications are turned back on even when
     * there is no video view.
     */
    public void onResume() {
        if (videoView != null) {
            videoManager.hideContoller();
            videoView.resume();
        }
        videoManager.setCanNotify(true);
    }

    /**
     * Mirrors onResume: playback pauses and the manager stops notifying.
     */
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        videoManager.setCanNotify(false);
    }

    /**
     * The activity is kept for the share and statistics calls in onClick, so setData must run
     * before those clicks.
     */
    public void setData(Activity atc, Map<String, String> map) {
        this.activity = atc;

        String userJson = map.get("user");

        // The user row is hidden both when the field is empty and when it parses to no entry.
        if (!TextUtils.isEmpty(userJson)) {
            List<Map<String, String>> userList = StringManager.getListMapByJson(userJson);
            if (userList.size() > 0) {
                Map<String, String> user = userList.get(0);
                GlideUtil.getInstance().setImageToRound(getContext(), userIcon, user.get("img"), Tools.getDimen(getContext(), R.dimen.dp_40));
                setCountText(nicknameText, user.get("nickname"), null);
            } else {
                findViewById(R.id.post_info_user_layout).setVisibility(GONE);
            }
        } else {
            findViewById(R.id.post_info_user_layout).setVisibility(GONE);
        }

        String shareJson = map.get("share");
        // Share fields are overwritten only when this JSON has an entry; otherwise earlier values,
        // or the setters' values, remain.
        if (!TextUtils.isEmpty(shareJson)) {
            List<Map<String, String>> listShare = StringManager.getListMapByJson(shareJson);
            if (listShare.size() > 0) {
                shareTitle = listShare.get(0).get("title");
                shareInfo = listShare.get(0).get("info");
                shareImageUrl = listShare.get(0).get("img");
                shareClickUrl = listShare.get(0).get("url");
            }
        }

        String tieJson = map.get("tie");
        if (!TextUtils.isEmpty(tieJson)) {
            List<Map<String, String>> list = StringManager.getListMapByJson(tieJson);
            if (list.size() > 0) {
                Map<String, String> item = list.get(0);

                // Every field below comes from the first tie entry; without one, nothing further
                // is shown or changed.
                tieCode = item.get("code");
                title = item.get("title");
                setCountText(praiseText, item.get("like_num"), "赞 . ");
                setCountText(commentText, item.get("comment_num"), "评论 . ");
                setCountText(shareText, item.get("share_num"), "分享");
                setCountText(contentText, item.get("info"), null);

                // Only the string "2" counts as already voted; any other value, including null,
                // clears the flag.
                setLiked("2".equals(item.get("is_like")));
                setDisliked("2".equals(item.get("is_dislike")));

                String imgJson = item.get("img");
                List<Map<String, String>> listImage = StringManager.getListMapByJson(imgJson);
                String imageUrl = null;
                if (listImage.size() > 0) {
                    Map<String, String> itemImage = listImage.get(0);
                    imageUrl = itemImage.get("url");
                    final String width = itemImage.get("width");
                    final String height = itemImage.get("height");

                    // The target size is computed first because every image path below uses it.
                    final int[] wordsImgWidthHeight = computeImageSize(width, height, R.dimen.dp_30);

                    // In the tall path the view visibilities are left unchanged and the image
                    // arrives through the stream callback.
                    if (isTallImage(width + "", height)) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) longImage.getLayoutParams();
                        param.width = wordsImgWidthHeight[0];
                        param.height = wordsImgWidthHeight[1];
                        longImage.setLayoutParams(param);
                        ReqInternet.in().getInputStream(imageUrl, new HeaderImageCallback(this,getContext()));
                    } else {
                        final String type = itemImage.get("type");
                        if ("gif".equals(type)) {
                            findViewById(R.id.post_info_gif).setVisibility(VISIBLE);
                            contentImage.setVisibility(VISIBLE);
                            longImage.setVisibility(GONE);
                            contentImage.getLayoutParams().width = wordsImgWidthHeight[0];
                            contentImage.getLayoutParams().height = wordsImgWidthHeight[1];
                            GlideUtil.getInstance().setGifResize(getContext(), contentImage, imageUrl, wordsImgWidthHeight[0], wordsImgWidthHeight[1]);
                        } else {
                            contentImage.setVisibility(VISIBLE);
                            longImage.setVisibility(GONE);
                            contentImage.getLayoutParams().width = wordsImgWidthHeight[0];
                            contentImage.getLayoutParams().height = wordsImgWidthHeight[1];
                            GlideUtil.getInstance().setImageResize(getContext(), contentImage, imageUrl, wordsImgWidthHeight[0], wordsImgWidthHeight[1]);
                        }
                    }
                    // Both views get a listener no matter which one is shown, each opening the
                    // same image entry.
                    contentImage.setOnClickListener(createImageClickListener(itemImage));
                    longImage.setOnClickListener(createImageClickListener(itemImage));
                }

                String videoJson = item.get("video");
                List<Map<String, String>> listVideo = StringManager.getListMapByJson(videoJson);

                // The first video entry must exist and have no empty-string key before the post is
                // treated as a video.
                if (listVideo.size() > 0 && !listVideo.get(0).containsKey("")) {
                    videoUrl = listVideo.get(0).get("url");
                    // The holder image reuses the post image URL, which is null when the post has
                    // no image entry.
                    GlideUtil.getInstance().setImage(getContext(), videoHolderImage, imageUrl);
                    videoHolderImage.setVisibility(VISIBLE);

                    videoManager.openQuanpin(new VideoStartClickListener(this));
                    // The dialog exists only for video posts, so showDialog does nothing on other
                    // posts.
                    initDialog();

                    findViewById(R.id.post_info_video_holder_image).setOnClickListener(new NetworkClickListener(this,atc));

                    // A video post hides every image view, including the gif badge, and shows only
                    // the video layout.
                    findViewById(R.id.post_info_gif).setVisibility(GONE);
                    contentImage.setVisibility(GONE);
                    longImage.setVisibility(GONE);
                    videoLayout.setVisibility(VISIBLE);
                } else {
                    videoLayout.setVisibility(GONE);
                }
            }
        }
    }

    private OnClickListener createImageClickListener(Map<String, String> map ) {

        return new HeaderInfoClickListener(this,map);
    }

    /**
     * Width and height must be integer strings, since they are parsed with Integer.parseInt before
     * the activity starts.
     */
    void showImageActivity(Map<String, String> image) {
        Intent intent = new Intent(getContext(), ImageShowActivity.class);

        intent.putExtra("image_url", image.get("url"));
        intent.putExtra("image_type", image.get("type"));
        intent.putExtra("image_width", Integer.parseInt(image.get("width")));
        intent.putExtra("image_height", Integer.parseInt(image.get("height")));
        getContext().startActivity(intent);
    }


    /**
     * Keeps the flag and the button's selected look in step; setDisliked does the same for the
     * dislike button.
     */
    private void setLiked(boolean like) {
        liked = like;
        likeImage.setSelected(liked);
    }

    private void setDisliked(boolean dislike) {
        disliked = dislike;
        stepImage.setSelected(disliked);
    }

    /**
     * Scales the image to the screen width less the dimension named by offset, keeping its aspect
     * ratio: a 500x1000 image on a 1080-pixel screen with a 90-pixel offset gives w = 990 and h =
     * 1000 * 990 / 500 = 1980.
     */
    private int[] computeImageSize(String strWidth, String strHeight, int offset) {
        int[] result = new int[2];
        float width = Float.parseFloat(strWidth), height = Float.parseFloat(strHeight);

        float w = Tools.getWindowPx(getContext()).widthPixels;
        if (offset > 0) {
            w = Tools.getWindowPx(getContext()).widthPixels - Tools.getDimen(getContext(), offset);
        }
        float h = height * w / width;

        result[0] = (int) w;
        result[1] = (int) h;

        return result;
    }

    private boolean isTallImage(String strWidth, String strHeight) {
        float width = Float.parseFloat(strWidth), height = Float.parseFloat(strHeight);
        return isLongImage(width, height);
    }

    /**
     * <p>Description:高度超过宽度的3倍以上则认为是长图 </p>
     */
    private boolean isLongImage(float width, float height) {
        // A ratio of 3 or more counts as long: 400x1200 gives exactly 3.0 and is long, 400x1100
        // gives 2.75 and is not.
        if (height / width >= 3) {
            return true;
        }
        return false;
    }


    /**
     * An empty value hides the view, "0" shows only the suffix, and any other value is shown with
     * the suffix: "12" with "赞 . " shows "12赞 . ".
     */
    private void setCountText(TextView text, String value, String append) {
        if (TextUtils.isEmpty(value)) {
            text.setVisibility(GONE);
        } else {
            if ("0".equals(value)) {
                value = "";
            }
            if (TextUtils.isEmpty(append)) {
                text.setText(value);
            } else {
                text.setText(value + append);
            }
            text.setVisibility(VISIBLE);
        }
    }

    /**
     * Like and dislike log a statistic and vote; share fills defaults and opens sharing; replay
     * restarts the video from the start.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_info_like_image:
                XHClick.mapStat(getContext(), PostInfoActivity.TIE_DETAIL, "赞", "");
                doPraise(likeType);
                break;
            case R.id.post_info_step_image:
                XHClick.mapStat(getContext(), PostInfoActivity.TIE_DETAIL, "踩", "");
                doPraise(dislikeType);
                break;
            case R.id.video_share:
                XHClick.mapStat(activity, PostInfoActivity.TIE_DETAIL, "分享", "");
                // Defaults are written into the fields themselves, so they stay for later shares
                // of this post.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareImageUrl = "2130837597";
                    shareImageType = "res";
                }
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = "【不冷笑话】哈哈，这个太逗了！速来查看>>";
                }
                if (TextUtils.isEmpty(shareInfo)) {
                    shareInfo = "哈哈，这个太逗了！速来查看>>";
                }
                ShareActivity.startActivity(activity, shareImageType, shareTitle, shareClickUrl, shareInfo, shareImageUrl, "tie", tieCode, null);
                break;
            // Replay undoes onCompletion: it hides the share overlay and holder image again after
            // seeking to zero and starting playback.
            case R.id.video_replay:
                videoManager.hideContoller();
                seekto(0);
                videoManager.videoView.start();
                findViewById(R.id.video_share_layout).setVisibility(GONE);
                findViewById(R.id.post_info_video_holder_image).setVisibility(GONE);
                break;
        }
    }

    /**
     * A post may be voted once: if either flag is already set, only a toast is shown and no
     * request is sent.
     */
    private void doPraise(String type) {
        if (liked || disliked) {
            if (liked) {
                Tools.showToast(getContext(), "你已赞过了");
            } else if (disliked) {
                Tools.showToast(getContext(), "你已踩过了");
            }
            return;
        }

        // The local flag and button state change before the request is sent.
        if (likeType.equals(type)) {

            setLiked(true);

        } else if (dislikeType.equals(type)) {
            setDisliked(true);
        }

        // The body is sent as a form string, for example "code=abc&action=like".
        ReqInternet.in().doPost(StringManager.tieLikeUrl, "code=" + tieCode + "&action=" + type, new EmptyInternetCallback(this,getContext()));
    }

    public void seekto(long msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    public String getmShareImageType() {
        return shareImageType;
    }

    public void setmShareImageType(String mShareImageType) {
        this.shareImageType = mShareImageType;
    }

    public String getmShareTtile() {
        return shareTitle;
    }

    public void setmShareTtile(String mShareTtile) {
        this.shareTitle = mShareTtile;
    }

    public String getmShareInfo() {
        return shareInfo;
    }

    public void setmShareInfo(String mShareInfo) {
        this.shareInfo = mShareInfo;
    }

    public String getmShareImageUrl() {
        return shareImageUrl;
    }

    public void setmShareImageUrl(String mShareImageUrl) {
        this.shareImageUrl = mShareImageUrl;
    }

    public String getmShareClickUrl() {
        return shareClickUrl;
    }

    public void setmShareClickUrl(String mShareClickUrl) {
        this.shareClickUrl = mShareClickUrl;
    }

    /**
     * The sure button, labelled "停止", is wired to CancelClickListener and the cancel button,
     * labelled "继续", to PlayClickListener; both listeners hold this view.
     */
    public void initDialog() {
        dialog = new XhDialog(videoView.getContext());
        dialog.setMessage("无WiFi，将使用流量播放，土豪随意");
        dialog.setSureButtonTextColor(videoView.getContext().getResources().getString(R.color.text_common_deep));
        dialog.setSureButton("停止", new CancelClickListener(this));
        dialog.setCanselButton("继续", new PlayClickListener(this));
    }

    /**
     * 展示dialog
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Shows the share overlay and the holder image over the video before stopping playback; the
     * replay click reverses this.
     */
    public void onCompletion() {
        findViewById(R.id.video_share_layout).setVisibility(VISIBLE);
        findViewById(R.id.post_info_video_holder_image).setVisibility(VISIBLE);
        videoView.stopPlayback();
    }

}
