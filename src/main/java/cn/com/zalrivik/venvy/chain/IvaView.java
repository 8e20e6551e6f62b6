/*
 * Turns a RelativeLayout into an overlay that sits over a video player, fetches tag, chat bubble,
 * dialog and theme data for the current video from a remote API, and places interactive tag views
 * over the picture. The host first sets the static app key and package, then calls setVideoPath,
 * which clears state, creates the VideoTracker and posts the video details; each response is
 * handled by a callback object that is handed this view. Tag positions come from relative
 * coordinates scaled to the render area, which is centred on the screen, and are recomputed when
 * the render size changes. Tag clicks arrive through onTagClick, which opens either a dialog or a
 * chain window and requests its content. Orientation changes and detachment set mExit, restart the
 * position threads, or drop the socket.
 */
package cn.com.zalrivik.venvy.chain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.oblenex.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.dialog.DgAnimation;
import cn.com.zalrivik.venvy.dialog.DgDialog;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaStyle;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.param.onCurrentListener;
import cn.com.zalrivik.venvy.param.onOutsideLinkClickClickListener;
import cn.com.zalrivik.venvy.param.onSendChatListener;
import cn.com.zalrivik.venvy.param.onShowKeyboardListener;
import cn.com.zalrivik.venvy.param.onTagClickListener;
import cn.com.zalrivik.venvy.param.onTagDgDismissListener;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.socket.client.SocketClient;
import cn.com.zalrivik.venvy.tracking.VideoTracker;
import cn.com.zalrivik.venvy.util.IvaTypeUtil;
import cn.com.zalrivik.venvy.util.RandomUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.util.ScreenUtil;
import cn.com.zalrivik.venvy.view.TitleTagView;
import cn.com.zalrivik.venvy.widget.CardCollectWidget;
import cn.com.zalrivik.venvy.widget.IvaContainerView;
import cn.com.zalrivik.venvy.widget.IvaTagView;
import cn.com.zalrivik.venvy.widget.PointTagView;
import cn.com.zalrivik.venvy.widget.RedPacketView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag clicks reach onTagClick through the TagClickHandler interface, and the ChainOverlay child's
 * listeners are wired back to this view in initView.
 */
public class IvaView extends RelativeLayout implements  TagClickHandler {

    /**
     * Message codes 10001 to 10015 name add and delete actions for tag, chat, love, track and
     * animation views; each code is distinct. The two sound codes are private, and the rest are
     * package-visible.
     */
    static final int MESSAGE_DELETE_TAG_SHOW_VIEW = 10001;
    static final int MESSAGE_DELETE_TAG_HIDE_VIEW = 10002;
    static final int MESSAGE_ADD_TAG_SHOW_VIEW = 10003;
    static final int MESSAGE_ADD_TAG_HIDE_VIEW = 10004;
    static final int MESSAGE_DELETE_CHAT_VIEW = 10005;
    static final int MESSAGE_ADD_CHAT_VIEW = 10006;
    static final int MESSAGE_ADD_CHAT_LAST_VIEW = 10007;
    static final int MESSAGE_ADD_TAG_TRACK_VIEW = 10008;
    static final int MESSAGE_DELETE_TAG_TRACK_VIEW = 10009;
    static final int MESSAGE_ADD_LOVE_VIEW = 10010;
    static final int MESSAGE_DELETE_LOVE_VIEW = 10011;
    static final int MESSAGE_ADD_TAG_ANIM_VIEW = 10012;
    static final int MESSAGE_DELETE_TAG_ANIM_VIEW = 10013;
    private static final int MESSAGE_ADD_SOUND_LOVE_VIEW = 10014;
    private static final int MESSAGE_DELETE_SOUND_LOVE_VIEW = 10015;

    /**
     * Public code for a successful vote request, kept in its own 20000 range apart from the view
     * messages.
     */
    public static final int MESSAGE_NET_VOTE_SUCCESS = 20000;
    static final int POINT_WRONG = 1500;


    String mDgId;
    String mTagId;
    View mSaveView;
    int mCardIndex;
    int mIvaType;
    long mStartShowDgTime;
    /**
     * The app key, package and encoded key are static, so every IvaView in the process shares
     * them, and setting them on one instance affects all the others.
     */
    static String mAppKey;
    static String mPackage;
    static String mBase64AppKey;
    Context mContext;
    String mIcon = null;
    ChainOverlay mShowTagLayout;
    boolean mExit;
    DgDialog mDg;
    List<IvaContainerView> mTagViews;
    List<TitleTagView> mChatItemLayouts;
    /**
     * Love views are stored by string key, so adding a second view under the same key replaces the
     * first.
     */
    Map<String, View> mLoveViews;
    ShowHandler mHander;
    int mRenderViewHigth;
    int mRenderViewWidth;
    int mScreenWidth;
    private int mScreenHalfWidth;
    int mScreenHeight;
    private int mScreenHalfHeight;
    onTagDgDismissListener mTagDismissListener;
    onSendChatListener mSendChatListener;
    onCurrentListener mCurrentListener;
    onOutsideLinkClickClickListener mOutsideLinkClickClickListener;
    onShowKeyboardListener mShowKeyboardListener;
    /**
     * This value is sent as the "local" parameter when the video is reported; it stays 3 unless
     * setVideoType changes it.
     */
    int mUrlType = 3;
    RelativeLayout mShowChainLayout;
    RelativeLayout mHideChainLayout;
    private View mRenderView;
    VideoTracker mConnectUtils;
    SocketClient mSocket;
    private onTagClickListener mTagClickListener;
    /**
     * Passed to DateUtil.getUtcTime and to every tracking call when building timestamps.
     */
    boolean mSystemTimeOut = false;
    int mSeekToCount;
    /**
     * Page number sent as "pn" with the chat request. resetIva sets it back to 0 for each new
     * video.
     */
    int mChatHttpNum;
    int mAgainHttpNum = 0;
    long CURPOSTION_LAST_TIME = 0;
    int mChatTotal;
    /**
     * Only when this is true do the setVideoRenderView overloads store a size; otherwise
     * onConfigurationChanged falls back to the screen size.
     */
    private boolean isUserRenderView;
    String mVideoId;
    int[] mResChatImage;
    /**
     * Holds the parsed form of the last accepted video path, set in setVideoPath.
     */
    Uri mSaveUri;

    public IvaView(final Context context) {
        super(context);
        initView(context);
    }

    public IvaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IvaView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public IvaView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                   final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Unlike showShowChainTag, there is no null check here, so the caller must pass a real view.
     */
    void hideShowChainTag(final View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(final Context context) {
        // Screen sizes are read once, at construction; after that only onConfigurationChanged and
        // the render-size setters change the sizes used for layout.
        mContext = context;
        setClipChildren(false);
        // The half values are whole numbers, so on an odd width such as 1081 the half is 540, and
        // half times 2 (used as the full width in updateTagLocation) is 1080.
        if (ScreenUtil.isLandscape(context)) {
            mScreenWidth = DensityUtil.getScreenWidth(context);
            mScreenHeight = DensityUtil.getScreenHeight(context);
            mScreenHalfWidth = mScreenWidth / 2;
            mScreenHalfHeight = mScreenHeight / 2;
        } else {
            // In portrait the two readings from DensityUtil are stored swapped, so the width field
            // gets the height reading and the height field gets the width reading.
            mScreenHeight = DensityUtil.getScreenWidth(context);
            mScreenWidth = DensityUtil.getScreenHeight(context);
            mScreenHalfWidth = mScreenWidth / 2;
            mScreenHalfHeight = mScreenHeight / 2;
        }
        // The handler holds this view so that messages from background threads can be handled
        // against it.
        mHander = new ShowHandler(this);
        Context mContext = this.mContext;
        // Looks up twelve avatar drawables by resource name once, at construction, so chat items
        // can pick from the array by index.
        mResChatImage = new int[]{ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_1"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_2"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_3"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_4"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_5"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_6"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_7"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_8"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_9"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_10"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_11"),ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_avatar_12")};
        // The overlay fills this layout and holds both chain containers, so it has to be added
        // before they can be looked up.
        mShowTagLayout = new ChainOverlay(mContext);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mShowTagLayout.setLayoutParams(params);
        addView(mShowTagLayout);
        // The hidden and shown chain containers are found inside the overlay by their fixed ids.
        mHideChainLayout = (RelativeLayout) mShowTagLayout.findViewById(900);
        mShowChainLayout = (RelativeLayout) mShowTagLayout.findViewById(800);
        // Each listener wraps this view, so events from the overlay come back here and read or
        // change this view's fields.
        mShowTagLayout.setWindowCloseListener(new TagDismissReporter(this));
        mShowTagLayout.setLinkSelectListener(new LinkClickHandler(this));
        mShowTagLayout.setChainSelectListener(new SaveViewCallback(this));
        mShowTagLayout.setTextSelectListener(new TextSendHandler(this));
        mShowTagLayout.setCloudbubbleSelectListener(new KeyboardListener(this));
        mShowTagLayout.setTagSelectListener(new TagConnectCallback(this));
    }


    /**
     * Recomputes the location of the shown tag views
     */
    private void refreshShowView() {
        // For each container child, stops playback, converts the tag's relative style coordinates
        // to pixels in the render area, and moves the tag. Children with no style are left where
        // they are.
        if (mShowChainLayout != null) {
            int count = mShowChainLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mShowChainLayout.getChildAt(i);
                if (view instanceof IvaContainerView) {
                    boolean isSound = ((IvaContainerView) view).isSoundTip();
                    ((IvaContainerView) view).stopPlay();
                    // Assumes each container carries IvaData; only the style is checked for null.
                    IvaData mIvaData = ((IvaContainerView) view).getIvaData();
                    int type = ((IvaContainerView) view).getIvaType();
                    IvaStyle ivaStyle = mIvaData.getStyle();
                    if (ivaStyle != null) {
                        // Coordinates are fractions of the render area. For example, x 0.25 on a
                        // render width of 1920 becomes pixel 480.
                        double xRelative = Double.valueOf(ivaStyle.getX());
                        double yRelative = Double.valueOf(ivaStyle.getY());
                        int x = (int) (xRelative * mRenderViewWidth);
                        int y = (int) (yRelative * mRenderViewHigth);
                        // Sound tips place themselves using the screen and render sizes; every
                        // other tag goes through updateTagLocation.
                        if (isSound) {
                            ((IvaContainerView) view).getSoundView().setLocation(x, y, mScreenWidth, mScreenHeight, mRenderViewWidth, mRenderViewHigth);
                        } else {
                            // The container's own IVA type is passed as the style and 0 as the
                            // type, so the first branch of updateTagLocation is always used on
                            // refresh.
                            updateTagLocation(((IvaContainerView) view), type, 0, x, y);
                        }
                    }
                }
            }
        }
    }


    /**
     * Connect the service side，data request and response processed
     *
     * @param video_id
     */
    final void onChatConnectServerJsonHttp(final String video_id) {
        // LinkedHashMap keeps insertion order, so the query string built for signing lists pn,
        // utctime and v in exactly that order.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        // The same UTC string goes into the identity, the signed parameters and the URL, so all
        // three carry the same time.
        String utcTime = DateUtil.getUtcTime(this.mSystemTimeOut);
        // The identity is the UTC time followed by a random id. The empty-string prefix forces
        // string concatenation.
        String identity = "" + utcTime + RandomUtil.randomIdentity();
        // The page number in both the params and the URL comes from mChatHttpNum as it is at the
        // time of the call.
        params.put("pn", String.valueOf(mChatHttpNum));
        params.put("utctime", utcTime);
        params.put("v", video_id);
        // The signature covers only the parameters added so far. The key, token and identity are
        // added after signing and are not part of the signed string.
        String signParams = DateUtil.buildQuery(params);
        // The token is built from the static app key, the signed query and the static package, so
        // setVenvyKey and setVenvyPageName must have been called first.
        String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, signParams, IvaView.mPackage);
        params.put("venvy_key", IvaView.mBase64AppKey);
        params.put("venvy_token", token);
        params.put("venvy_identity", identity);
        // The ps and time query values appear only in the URL and are not included in the signed
        // parameters.
        final String url = "https://iva-api.example/api/bubbles/v2/?v=" + video_id + "&utctime=" + utcTime + "&pn=" + String.valueOf(mChatHttpNum) +"&ps=1000"+ "&time=" +0 ;
        // The request runs asynchronously, and ChatListCallback receives this view to handle the
        // bubble list.
        HttpClient.get(url, params).enqueue(new ChatListCallback(this));
    }

    /**
     * Connect the service side，ribbon data request and response processed
     *
     * @param video_id
     */
    final void onTagConnectServerJsonHttp(final String video_id) {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        // Signs utctime and v in that order, then adds the key, token and identity, following the
        // same pattern as the chat request.
        String utcTime = DateUtil.getUtcTime(this.mSystemTimeOut);
        String identity = "" + utcTime + RandomUtil.randomIdentity();
        params.put("utctime", utcTime);
        params.put("v", video_id);
        String signParams = DateUtil.buildQuery(params);
        String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, signParams, IvaView.mPackage);
        params.put("venvy_key", IvaView.mBase64AppKey);
        params.put("venvy_token", token);
        params.put("venvy_identity", identity);
        final String url = "https://iva-api.example/api/tags?v=" + video_id + "&utctime=" + utcTime;
        // The video id is passed to the callback along with this view, so the response can be
        // matched to the video it was requested for.
        HttpClient.get(url, params).enqueue(new TagLoadCallback(this,video_id));
    }

    /**
     * Connect the service side，Pop-up data request and response processed
     *
     * @param dg_id
     */
    final void onTagDgConnectServerJsonHttp(final String dg_id) {
        // Here dgId is put in first, so the signed query starts with it, followed by utctime.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("dgId", dg_id);
        final String utcTime = DateUtil.getUtcTime(this.mSystemTimeOut);
        final String identity = "" + utcTime + RandomUtil.randomIdentity();
        params.put("utctime", utcTime);
        final String signParams = DateUtil.buildQuery(params);
        final String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, signParams, IvaView.mPackage);
        params.put("venvy_key", IvaView.mBase64AppKey);
        params.put("venvy_token", token);
        params.put("venvy_identity", identity);
        // The dialog id appears as a path segment and is signed as a parameter.
        String url = "https://iva-api.example/api/dgs/" + dg_id + "?utctime=" + utcTime;
        // TagInfoCallback handles the dialog content for both the dialog and chain branches of
        // onTagClick.
        HttpClient.get(url, params).enqueue(new TagInfoCallback(this));
    }

    /**
     * Report the video information to the server
     *
     * @param videoPath
     */
    final void onTellServerJsonHttp(final String videoPath) {
        // The identity here is built with String.valueOf instead of an empty-string prefix, but it
        // produces the same time-then-random string.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final String utcTime = DateUtil.getUtcTime(this.mSystemTimeOut);
        final String identity = utcTime + String.valueOf(RandomUtil.randomIdentity());
        // The video path is Base64-encoded on one line (NO_WRAP) from its bytes in the platform
        // default charset, and sent as "url".
        final String encodedPath = Base64.encodeToString(videoPath.getBytes(), Base64.NO_WRAP);
        // The signed parameters are local, url and utctime, in that order.
        params.put("local", String.valueOf(mUrlType));
        params.put("url", encodedPath);
        params.put("utctime", utcTime);
        final String sign = DateUtil.buildQuery(params);
        final String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, sign, IvaView.mPackage);
        params.put("venvy_key", IvaView.mBase64AppKey);
        params.put("venvy_token", token);
        params.put("venvy_identity", identity);
        final String url = "https://iva-api.example/api/videos";
        // This is the only POST request; ConnectCallback handles the answer to reporting the
        // video.
        HttpClient.post(url, params).enqueue(new ConnectCallback(this));
    }

    /**
     * Request the theme data
     */
    final void onThemeConnectServerJsonHttp() {
        // Only utctime is signed for the theme request.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final String utcTime = DateUtil.getUtcTime(this.mSystemTimeOut);
        final String identity = "" + utcTime + RandomUtil.randomIdentity();
        params.put("utctime", utcTime);
        final String signParams = DateUtil.buildQuery(params);
        final String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, signParams, IvaView.mPackage);
        params.put("venvy_key", IvaView.mBase64AppKey);
        params.put("venvy_token", token);
        params.put("venvy_identity", identity);
        String url = "https://iva-api.example/api/apps/me?utctime=" + utcTime;
        // ThemeColorCallback receives this view to apply the theme response.
        HttpClient.get(url, params).enqueue(new ThemeColorCallback(this));
    }

    /**
     * Text update data
     */
    final void openShowChat() {
        // Each call starts a new background thread running ChatPositionRunnable with this view.
        new Thread(new ChatPositionRunnable(this)).start();
    }

    /**
     * Ribbon update data
     *
     * @param views
     */
    final void openShowTag(final List<IvaContainerView> views) {
        // Each call starts a new thread with the given list; the list is passed as is, so later
        // changes to it are visible to the runnable.
        new Thread(new TagPositionRunnable(this, views)).start();
    }


    /**
     * initialization
     */
    private void resetIva() {
        // Removes the chain views from the overlay, then replaces the chat, tag and love
        // collections with new empty ones instead of clearing them, so anything still holding the
        // old lists keeps its contents.
        if (mShowTagLayout != null) {
            mShowTagLayout.clearChainViews();
        }
        // Resetting mChatHttpNum to 0 makes the next chat request ask for the first page again.
        mChatItemLayouts = new ArrayList<TitleTagView>();
        mChatHttpNum = 0;
        mTagViews = new ArrayList<IvaContainerView>();
        mLoveViews = new HashMap<String, View>();
    }


    /**
     * A null view is ignored.
     */
    final void showShowChainTag(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ribbon refresh
     *
     * @param mIvaContainerView
     * @param style
     * @param type
     * @param x
     * @param y
     */
    final void updateTagLocation(final IvaContainerView mIvaContainerView, int style, final int type, int x, int y) {
        // Every tag gets a new WRAP_CONTENT parameter object anchored to the top-left corner. Its
        // margins are the final x and y, after the per-style adjustments and the render-area
        // offset.
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // When type is 0, text and card tags are placed relative to their anchor. Any other type
        // uses the quadrant rules for point tags. Styles not listed keep x and y unchanged.
        if (type == 0) {
            IvaTagView mTextView;
            CardCollectWidget mCardView;
            switch (style) {
                // Card: the point is moved by the arrow offset and the card opens toward the side
                // with more room, then it is clamped on screen. With a half-width of 960, view
                // width 400, arrow 30 and x 1800: x becomes 1770, which is right of 960, so the
                // offset is subtracted and the card opens right. If the result plus 430 is more
                // than 1920, x is set to 1490.
                case 4:
                    mCardView = mIvaContainerView.getCardView();
                    y -= mCardView.getArrowY();
                    x -= mCardView.getArrowX();
                    // A point exactly on the centre line counts as the left side here. The
                    // red-packet case uses a strict less-than instead.
                    if (x <= mScreenHalfWidth) {
                        mCardView.showLeft();
                    } else {
                        x -= mCardView.getOffset();
                        mCardView.showRight();
                    }
                    // The card is clamped to the top and left edges before the right and bottom
                    // checks, so a card larger than the screen can still end up with a negative
                    // position.
                    if (x < 0) {
                        x = 0;
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (x + mCardView.getViewWidth() + mCardView.getArrowX() > (mScreenHalfWidth * 2)) {
                        x = (mScreenHalfWidth * 2) - mCardView.getViewWidth() - mCardView.getArrowX();
                    }
                    if (y + mCardView.getViewHeight() + mCardView.getArrowY() > (mScreenHalfHeight * 2)) {
                        y = (mScreenHalfHeight * 2) - mCardView.getViewHeight() - mCardView.getArrowY();
                    }
                    break;
                // The red-packet view is scheduled to show, then laid out to the left or right of
                // the centre, with its own offset subtracted on the right side.
                case 104:
                    RedPacketView mCircleView = mIvaContainerView.getCircleView();
                    mCircleView.scheduleShow();
                    if (x < mScreenHalfWidth) {
                        mCircleView.layoutLeftSide();
                    } else {
                        x -= mCircleView.getOffset();
                        mCircleView.layoutRightSide();
                    }
                    break;
                // Styles 1, 8 and 2 are handled in the same way. The anchor moves 20 dp up and
                // left; at density 2 that is 40 px.
                case 1:
                    mTextView = mIvaContainerView.getTextView();
                    x -= DensityUtil.dipToPx(mContext, 20);
                    y -= DensityUtil.dipToPx(mContext, 20);
                    // If the title fits before the right edge, the tag lays out to the left side.
                    // Otherwise it is moved back by its trimmed text width. For example, x 1660
                    // with title width 300 gives 1960, which is at least 1920, so the tag flips to
                    // the right side.
                    if (x + mTextView.getTitleWidth() < (mScreenHalfWidth * 2)) {
                        mTextView.layoutLeftSide();
                    } else {
                        x -= mTextView.getTextWidthTrimmed();
                        mTextView.layoutRightSide();
                    }
                    break;
                case 8:
                    mTextView = mIvaContainerView.getTextView();
                    x -= DensityUtil.dipToPx(mContext, 20);
                    y -= DensityUtil.dipToPx(mContext, 20);
                    if (x + mTextView.getTitleWidth() < (mScreenHalfWidth * 2)) {
                        mTextView.layoutLeftSide();
                    } else {
                        x -= mTextView.getTextWidthTrimmed();
                        mTextView.layoutRightSide();
                    }
                    break;
                case 2:
                    mTextView = mIvaContainerView.getTextView();
                    x -= DensityUtil.dipToPx(mContext, 20);
                    y -= DensityUtil.dipToPx(mContext, 20);
                    if (x + mTextView.getTitleWidth() < (mScreenHalfWidth * 2)) {
                        mTextView.layoutLeftSide();
                    } else {
                        x -= mTextView.getTextWidthTrimmed();
                        mTextView.layoutRightSide();
                    }
                    break;
            }
        } else {
            // Point tags pick their layout by screen quadrant. The left tests run first, so x
            // equal to the half-width counts as left, and y equal to the half-height counts as
            // top.
            PointTagView mPointTagView;
            CardCollectWidget mCardView;
            switch (style) {
                case 8:
                    mPointTagView = mIvaContainerView.getSecondaryView();
                    // Example with halves 960 and 540: a tag at x 1500, y 200 falls in the
                    // right-top quadrant, so it is moved left by its title width and laid out
                    // beside its dot.
                    if (x <= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //left+top
                        mPointTagView.layoutTagAtTop();
                    } else if (x <= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //left+down
                        y = y + DensityUtil.dipToPx(mContext, 26);
                        // In the lower-left quadrant the tag moves down 26 dp and its layout puts
                        // the dot below it.
                        mPointTagView.layoutTagDotBelow();
                    } else if (x >= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //right+top
                        x = x - mPointTagView.getTitleWidth();
                        mPointTagView.layoutTagDotBeside();
                    } else if (x >= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //right+down
                        x = x - mPointTagView.getTitleWidth();
                        y = y - DensityUtil.dipToPx(mContext, 26);
                        // In the lower-right quadrant the tag moves left by its title width and up
                        // 26 dp.
                        mPointTagView.layoutTagDotBesideLower();
                    }
                    break;
                case 104:
                    RedPacketView mCircleView = mIvaContainerView.getCircleView();
                    mCircleView.scheduleShow();
                    if (x < mScreenHalfWidth) {
                        mCircleView.layoutLeftSide();
                    } else {
                        x -= mCircleView.getOffset();
                        mCircleView.layoutRightSide();
                    }
                    break;
                // Same clamping as the card case in the first branch.
                case 4:
                    mCardView = mIvaContainerView.getCardView();
                    y -= mCardView.getArrowY();
                    x -= mCardView.getArrowX();
                    if (x <= mScreenHalfWidth) {
                        mCardView.showLeft();
                    } else {
                        x -= mCardView.getOffset();
                        mCardView.showRight();
                    }
                    if (x < 0) {
                        x = 0;
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (x + mCardView.getViewWidth() + mCardView.getArrowX() > (mScreenHalfWidth * 2)) {
                        x = (mScreenHalfWidth * 2) - mCardView.getViewWidth() - mCardView.getArrowX();
                    }
                    if (y + mCardView.getViewHeight() + mCardView.getArrowY() > (mScreenHalfHeight * 2)) {
                        y = (mScreenHalfHeight * 2) - mCardView.getViewHeight() - mCardView.getArrowY();
                    }
                    break;
                // Styles 1 and 2 use the same quadrant rules as style 8.
                case 1:
                    mPointTagView = mIvaContainerView.getSecondaryView();
                    if (x <= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //left+top
                        mPointTagView.layoutTagAtTop();
                    } else if (x <= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //left+down
                        y = y + DensityUtil.dipToPx(mContext, 26);
                        mPointTagView.layoutTagDotBelow();
                    } else if (x >= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //right+top
                        x = x - mPointTagView.getTitleWidth();
                        mPointTagView.layoutTagDotBeside();
                    } else if (x >= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //right+down
                        x = x - mPointTagView.getTitleWidth();
                        y = y - DensityUtil.dipToPx(mContext, 26);
                        mPointTagView.layoutTagDotBesideLower();
                    }
                    break;
                case 2:
                    mPointTagView = mIvaContainerView.getSecondaryView();
                    if (x <= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //left+top
                        mPointTagView.layoutTagAtTop();
                    } else if (x <= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //left+down
                        y = y + DensityUtil.dipToPx(mContext, 26);
                        mPointTagView.layoutTagDotBelow();
                    } else if (x >= mScreenHalfWidth && y <= mScreenHalfHeight) {
                        //right+top
                        x = x - mPointTagView.getTitleWidth();
                        mPointTagView.layoutTagDotBeside();
                    } else if (x >= mScreenHalfWidth && y >= mScreenHalfHeight) {
                        //right+down
                        x = x - mPointTagView.getTitleWidth();
                        y = y - DensityUtil.dipToPx(mContext, 26);
                        mPointTagView.layoutTagDotBesideLower();
                    }
                    break;
            }
        }

        // Both rules anchor the tag to the top-left of this layout, so the margins act as absolute
        // offsets.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Adds half the gap between the screen and the render area, which centres the render area.
        // For example, screen 1920 and render 1440 give 240 px. Math.abs makes a render area
        // larger than the screen add a positive offset too.
        x = x + Math.abs(DensityUtil.getScreenWidth(mContext) - mRenderViewWidth) / 2;
        y = y + Math.abs(DensityUtil.getScreenHeight(mContext) - mRenderViewHigth) / 2;
        // Margins are in pixels, because every value above is in pixels or converted with dipToPx.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        mIvaContainerView.setLayoutParams(layoutParams);
    }

    /**
     * check cloud box windows
     *
     * @return
     */
    public boolean isOpenCloudWindow() {
        // Asks about the window for the type of the last clicked tag, which is stored in mIvaType.
        if (null != mShowTagLayout) {
            return mShowTagLayout.isWindowShowing(mIvaType);
        } else
            return false;
    }

    /**
     * close cloud box windows
     */
    public void onCloseCloudWindow() {
        // Closes the window for the type of the last clicked tag, and does nothing before the
        // overlay exists.
        if (null != mShowTagLayout) {
            mShowTagLayout.onCloseCloudWindow(mIvaType);
        }
    }

    /**
     * close cloud
     */
    public void onCloseCloudbubble() {
        if (null != mShowTagLayout) {
            mShowTagLayout.onCloseCloudbubble();
        }

    }

    /**
     * close hidechain
     */
    public void onCloseHideChain() {
        if (mShowTagLayout != null) {
            mShowTagLayout.onCloseHideChain();
        }
    }

    /**
     * close windmill
     */
    public void onCloseWindmill() {
        if (null != mShowTagLayout) {
            mShowTagLayout.onCloseWindmill();
        }
    }


    /**
     * portrait stops the display, any other orientation shows the tags again
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait sets mExit. Any other orientation clears it and restarts tag positioning, and
        // chat positioning too when chat items exist.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mExit = true;
        } else {
            mExit = false;
            // When the host does not supply render sizes and none have been set yet, the full
            // screen size is used as the render area.
            if (!isUserRenderView && mRenderViewWidth == 0 && mRenderViewHigth == 0) {
                mRenderViewHigth = DensityUtil.getScreenHeight(mContext);
                mRenderViewWidth = DensityUtil.getScreenWidth(mContext);
            }
            // Passes whatever list mTagViews holds at this moment; resetIva replaces it for each
            // new video.
            openShowTag(mTagViews);
            // The chat thread is started only when there is at least one chat item.
            if (mChatItemLayouts != null && mChatItemLayouts.size() != 0) {
                openShowChat();
            }
        }
    }

    /**
     * release after the view is detached
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the view sets mExit and disconnects the socket through release.
        release();
    }

    /**
     * init windmill
     */
    public void onInitWindmill() {
        if (null != mShowTagLayout) {
            // Opens the windmill and then shows it, in that order; onOpenWindmill only opens it.
            mShowTagLayout.onOpenWindmill();
            mShowTagLayout.showWindmill();
        }

    }

    /**
     * open cloud
     */
    public void onOpenCloudbubble() {
        if (null != mShowTagLayout) {
            mShowTagLayout.onOpenCloudbubble();
        }
    }

    public void onOpenHideChain() {
        if (mShowTagLayout != null) {
            mShowTagLayout.onOpenHideChain();
        }
    }

    public void onOpenWindmill() {
        if (null != mShowTagLayout) {
            mShowTagLayout.onOpenWindmill();
        }
    }


    /**
     * connectUtils play pause
     */
    public void onPausePlayerTrack(final long mCurrentOffset) {
        // Tracking needs the tracker, which setVideoPath creates, and a non-empty video id.
        // Offsets are sent as decimal strings.
        if (mConnectUtils != null && !TextUtils.isEmpty(mVideoId)) {
            mConnectUtils.trackPause(mVideoId, String.valueOf(mCurrentOffset), mSystemTimeOut);
        }
    }

    /**
     * connectUtils play release
     */
    public void onReleasePlayerTrack(final long mCurrentOffset) {
        if (mConnectUtils != null && !TextUtils.isEmpty(mVideoId)) {
            mConnectUtils.trackClose(mVideoId, String.valueOf(mCurrentOffset), mSystemTimeOut);
        }
    }

    /**
     * connectUtils play seek
     */
    public void onSeekBarChangePlayerTrack(final long mCurrentOffset, final long mSeekToLastOffset) {
        if (mConnectUtils != null && !TextUtils.isEmpty(mVideoId)) {
            // Sends both the current offset and the last seek offset as strings.
            mConnectUtils.trackDrag(mVideoId, String.valueOf(mCurrentOffset), String.valueOf(mSeekToLastOffset), mSystemTimeOut);
        }
    }

    /**
     * connectUtils play start
     */
    public void onStartPlayerTrack(final long mCurrentOffset) {
        if (mConnectUtils != null && !TextUtils.isEmpty(mVideoId)) {
            mConnectUtils.trackPlay(mVideoId, String.valueOf(mCurrentOffset), mSystemTimeOut);
        }
    }


    /**
     * ribbon click listener
     */
    @Override
    public void onTagClick(final View mTagView, final String dgId, final String tagId, final String resourceId, final String icon, final int type, final int cardIndex) {
        // Records the clicked view, card index, ids and type before branching. The chain check
        // below reads mIvaType, so it sees this new type.
        mSaveView = mTagView;
        mCardIndex = cardIndex;
        mDgId = dgId;
        mTagId = tagId;
        mIvaType = type;
        // dialog types open only when no dialog is showing; chain types only when the window is closed
        if (IvaTypeUtil.isDgType(type) && (mDg == null || !mDg.isShowing())) {
            // The time is recorded just before the dialog or window opens.
            mStartShowDgTime = System.currentTimeMillis();
            if (mTagClickListener != null) {
                mTagClickListener.onTagClick();
            }
            // With no resource id, a new dialog is built whose key is the video id joined with the
            // tag id (for example "v1" and "t9" give "v1t9"), and it is shown with the flip
            // animation before its content is requested by dialog id.
            if (TextUtils.isEmpty(resourceId)) {
                mDg = DgDialog.create(getContext(), type);
                mDg.setDgKey(new StringBuilder(String.valueOf(mVideoId)).append(mTagId).toString());
                mDg.setClickListener(new LinkClickCallback(this, type));
                mDg.setVoteListener(new DgVoteSender(this));
                mDg.setOnDismissListener(new DgDismissListener(this));
                // The dialog is shown before its data arrives, and the request that fills it
                // follows right after.
                mDg.getBuilder().setAnimation(DgAnimation.Flipv).show();
                onTagDgConnectServerJsonHttp(mDgId);
            } else {
                // With a resource id, no dialog is created here. The type is set to 1 and the
                // content is requested by resource id.
                mIvaType = 1;
                onTagDgConnectServerJsonHttp(resourceId);
            }
            // In the dialog branch the clicked tag is hidden, and the click is reported through
            // the tracker.
            hideShowChainTag(mTagView);
            mConnectUtils.trackClickTag(mTagId, mSystemTimeOut);
        } else if (IvaTypeUtil.isChainType(type) && !mShowTagLayout.isWindowShowing(mIvaType)) {
            // The icon is kept only for chain types 8 and 1; other types leave the previous mIcon
            // unchanged.
            if (type == 8 || type == 1) {
                mIcon = icon;
            }
            mStartShowDgTime = System.currentTimeMillis();
            if (mTagClickListener != null) {
                mTagClickListener.onTagClick();
            }
            // The chain window's text is keyed by video id followed by tag id, the same way as the
            // dialog key.
            mShowTagLayout.updateText(mIvaType, new StringBuilder(String.valueOf(mVideoId)).append(mTagId).toString());
            onTagDgConnectServerJsonHttp(mDgId);
            mConnectUtils.trackClickTag(mTagId, mSystemTimeOut);
        }
    }

    /**
     * release view
     */
    public void release() {
        // mExit is set before the socket is disconnected.
        mExit = true;
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    /**
     * listener current time
     *
     * @param listener
     */
    public void setCurrentListener(final onCurrentListener listener) {
        mCurrentListener = listener;
    }

    /**
     * keyboard input listener
     *
     * @param mSendChatListener
     */
    public void setOnSendChatListener(final onSendChatListener mSendChatListener) {
        this.mSendChatListener = mSendChatListener;
    }

    /**
     * Link jump listenr
     *
     * @param listener
     */
    public void setOutsideLinkClickClickListener(final onOutsideLinkClickClickListener listener) {
        mOutsideLinkClickClickListener = listener;
    }

    /**
     * ribbon click listener
     *
     * @param listener
     */

    public void setTagClickListener(final onTagClickListener listener) {
        mTagClickListener = listener;
    }

    /**
     * ribbon dimss listener
     *
     * @param listener
     */

    public void setTagDismissListener(final onTagDgDismissListener listener) {
        mTagDismissListener = listener;
    }


    /**
     * user render view
     *
     * @param mUserRenderView true: user render; false: sdk render
     */
    public void setUserRenderView(boolean mUserRenderView) {
        this.isUserRenderView = mUserRenderView;
    }

    /**
     * user appkey
     *
     * @param value
     */
    public void setVenvyKey(final String value) {
        if (!TextUtils.isEmpty(value)) {
            mAppKey = value;
            // With Base64.NO_WRAP the encoded key has no line breaks. Empty values are
            // ignored and keep the previous key.
            mBase64AppKey = Base64.encodeToString(mAppKey.getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * user package
     *
     * @param value
     */
    public void setVenvyPageName(final String value) {
        // An empty package name is ignored, and the value is stored statically for all instances.
        if (!TextUtils.isEmpty(value)) {
            mPackage = value;
        }
    }


    /**
     * init video url
     *
     * @param mVideoPath
     */
    public void setVideoPath(final Uri mVideoPath) {
        if (mVideoPath != null)
            setVideoPath(mVideoPath.toString());
    }

    public void setVideoPath(final String mVideoPath) {
        // The reset happens before validation, so even an empty path or a missing key or package
        // clears existing tags and chat.
        resetIva();
        // No request is sent until the path, the static key and the package are all non-empty.
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mPackage)) {
            return;
        }
        mSaveUri = Uri.parse(mVideoPath);
        // A new tracker is created for each accepted path, using the current static key, encoded
        // key and package.
        mConnectUtils = new VideoTracker(mAppKey, mBase64AppKey, mPackage);
        onTellServerJsonHttp(mVideoPath);
    }


    /**
     * user render view
     *
     * @param mRenderViewWidth
     * @param mRenderViewHight
     */
    public void setVideoRenderView(int mRenderViewWidth, int mRenderViewHight) {
        // Ignored unless setUserRenderView(true) was called first.
        if (isUserRenderView){
            this.mRenderViewWidth = mRenderViewWidth;
            this.mRenderViewHigth = mRenderViewHight;
        }
    }

    public void setVideoRenderView(View mRenderView) {
        if(isUserRenderView){
            this.mRenderView = mRenderView;
            // The size is read once, when this is called; a view that has not been laid out yet
            // reports 0 by 0.
            this.mRenderViewWidth = mRenderView.getWidth();
            this.mRenderViewHigth = mRenderView.getHeight();
        }
    }

    /**
     * init video type
     *
     * @param urlType
     */
    public void setVideoType(final int urlType) {
        this.mUrlType = urlType;
        // Any video type other than 2 drops the socket connection; type 2 leaves it as it is.
        if (urlType != 2 && mSocket != null) {
            mSocket.disconnect();
        }
    }


    /**
     * keyborad listener
     *
     * @param listener
     */
    public void setonShowKeyboardListener(final onShowKeyboardListener listener) {
        mShowKeyboardListener = listener;
    }


    /**
     * update render view size
     *
     * @param mRenderViewWidth
     * @param mRenderViewHight
     */
    public void updateVideoRenderView(int mRenderViewWidth, int mRenderViewHight) {
        // Unlike setVideoRenderView, this stores the size whether or not the host renders the
        // video itself, and then moves every shown tag.
        this.mRenderViewWidth = mRenderViewWidth;
        this.mRenderViewHigth = mRenderViewHight;
        // Any exception thrown while moving the tags is printed and swallowed, and the new size
        // stays stored.
        try {
            refreshShowView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
