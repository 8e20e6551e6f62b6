/*
 * Builds an ad card in code as a sliding panel: the constructor creates the background, cover,
 * round avatar, title, description, view-more button, like button, like count and a +1 label
 * inside one FrameLayout. applyShowType() sizes and recolors those children from the panel height
 * and then shows the panel. setData() then fills the text, cover image, link, product action and
 * like state. setSubtitle() stores the ad id that setData() passes to LikeStore, so it must run
 * before setData() for the like lookup to use this card's id. Click listeners and delayed tasks
 * are each given this card, whose package-visible fields they can reach.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.bean.card.AdLinkInfo;
import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.card.ImageInfo;
import cn.com.zalrivik.venvy.model.action.ActionInfo;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.List;

/**
 * Ad card built in code. Every child sits in one FrameLayout at LEFT|TOP (the "+1" at LEFT|BOTTOM)
 * and is placed by margins that applyShowType() scales from a 375-unit reference height.
 */
public final class AdItemView extends SlidePanelLayout {
    Context context;

    private FrameLayout rootLayout;

    private RelativeLayout.LayoutParams rootParams;

    /**
     * 广告背景
     */
    private ImageView backgroundImage;

    private FrameLayout.LayoutParams backgroundParams;

    /**
     * 广告封面
     */
    private GifImageView coverImage;

    private FrameLayout.LayoutParams coverParams;

    /**
     * 广告头像
     */
    GifImageView avatarImage;

    private FrameLayout.LayoutParams avatarParams;

    /**
     * 广告title
     */
    private TextView titleView;

    private FrameLayout.LayoutParams titleParams;

    private TextView descView;

    private FrameLayout.LayoutParams descParams;

    private ViewMoreButton moreButton;

    private FrameLayout.LayoutParams moreParams;

    /**
     * 用户点赞
     */
    CardImageView likeButton;

    private FrameLayout.LayoutParams likeParams;

    TextView likeCountView;

    private FrameLayout.LayoutParams likeCountParams;

    TextView plusOneView;

    private FrameLayout.LayoutParams plusOneParams;

    public AdItemView(Context context) {
        super(context);
        this.context = context;
        rootLayout = new FrameLayout(this.context);

        // The width stays wrap_content only until applyShowType() sets it to 215 * scale, which is the
        // 15-unit margin plus the 200-unit cover.
        rootParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        backgroundImage = new ImageView(this.context);
        // The background is a plain dark fill with no image; applyShowType() later gives it the
        // cover's 200-unit width and 15-unit left margin.
        backgroundImage.setBackgroundColor(Color.parseColor("#1A1A1A"));
        // Its height stays MATCH_PARENT because applyShowType() never sets it, so the dark strip
        // runs the full card height while the cover fills only the top 210 units.
        backgroundParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        backgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(backgroundImage, backgroundParams);

        coverImage = new GifImageView(this.context);
        coverParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        coverParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(coverImage, coverParams);

        avatarImage = new GifImageView(this.context);
        // The bundled ad icon is set as the avatar's background, so something shows before
        // setAvatarUrl() loads an image; the cast needs the resource to be a bitmap drawable, or
        // it throws ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        avatarImage.setBackgroundDrawable(bitmapDrawable);
        avatarImage.setOval(true);
        avatarParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        avatarParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(avatarImage, avatarParams);

        titleView = new TextView(this.context);
        titleView.getPaint().setFakeBoldText(true);
        // The title is kept to one line and at most 10 ems wide, while the description below
        // allows two lines and 12 ems.
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(titleView, titleParams);

        descView = new TextView(this.context);
        descView.setLines(2);
        descView.setMaxEms(12);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        descParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(descView, descParams);

        moreButton = new ViewMoreButton(this.context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        moreParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(moreButton, moreParams);

        likeButton = new CardImageView(this.context);
        likeParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        likeParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(likeButton, likeParams);

        likeCountView = new TextView(this.context);
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        // The count stays hidden unless setData() finds this ad already liked, and hide() hides it
        // again.
        likeCountView.setVisibility(INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(likeCountView, likeCountParams);

        plusOneView = new TextView(this.context);
        plusOneView.setText("+1");
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        plusOneView.setVisibility(INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        plusOneParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        rootLayout.addView(plusOneView, plusOneParams);

        setPanelContent(rootLayout, rootParams);
    }

    /**
     * CENTER_CROP fills the square 30-unit avatar box without distortion by cropping the longer
     * side of the image.
     */
    public final void setAvatarUrl(String url) {
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImage.setImageUrl(url);
    }

    /**
     * Filled by setData(); when the data has no link info or no actions, these keep the values
     * from an earlier call.
     */
    String linkUrl = null;
    String productName = null;
    String actionId = null;
    /**
     * A height of 0 means applyShowType() has not run yet; setData checks for it.
     */
    private float scale = 1;
    private float height = 0;
    @Override
    public final void setData(CardData data) {
        // Data is ignored, not stored, until applyShowType() has given a nonzero height. applyShowType() must
        // therefore come before setData.
        if (height != 0) {
            // The tag id and adId together are the key LikeStore is asked about below.
            mTagId = data.getTagId();
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getDescription())) {
                descView.setText(data.getDescription());
            }
            List<ImageInfo> images = data.getImages();
            if (images != null && images.size() > 0) {
                // With two or more images the second image is the cover and its probe URLs are
                // fetched; with exactly one image the first is used and no probe runs.
                String imageUrl;
                if (images.size() >= 2) {
                    imageUrl = images.get(1).getUrl();
                    // Each probe with a non-empty URL gets its own new thread, so a second image
                    // with both probes starts two threads on every setData() call.
                    if (null != images.get(1).getFirstProbe() && !images.get(1).getFirstProbe().getUrl().equals("")) {
                        Thread thread = new Thread(new ImageUrlProbeTask(this, images.get(1).getFirstProbe().getUrl()));
                        thread.start();
                    }
                    if (null != images.get(1).getSecondProbe() && !images.get(1).getSecondProbe().getUrl().equals("")) {
                        Thread thread = new Thread(new ImageUrlProbeTask(this, images.get(1).getSecondProbe().getUrl()));
                        thread.start();
                    }

                } else {
                    imageUrl = images.get(0).getUrl();
                }
                // CENTER_CROP fills the 200 × 210-unit cover box, cropping whatever does not fit
                // that ratio.
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                coverImage.setImageUrl(imageUrl);
            }
            AdLinkInfo adLinkInfo = data.getLinkInfo();
            if (adLinkInfo != null) {
                linkUrl = adLinkInfo.getLink();
                // The main link wins; the fallback link is used only when the main one is null or
                // empty.
                if (TextUtils.isEmpty(linkUrl)) {
                    linkUrl = adLinkInfo.getFallbackLink();
                }
            }
            // New listener objects replace the previous ones on each call.
            coverImage.setOnClickListener(new AdCoverClickListener(this));
            moreButton.setOnClickListener(new AdViewMoreClickListener(this));
            List<ActionInfo> list = data.getActions();
            if (list != null && list.size() > 0) {
                // Only the first action is read; any others are ignored.
                productName = list.get(0).getName();
                actionId = list.get(0).getId();
                try {
                    // A count of "12" gives 12; a null or non-numeric count throws, the exception
                    // is swallowed, and likeCount keeps its previous value, 0 on first use.
                    likeCount = Integer.parseInt(list.get(0).getCount());
                } catch (Exception ignored) {
                }
            }
            // Already liked: show the count, disable the button and draw the like icon highlighted
            // in the theme color.
            if (LikeStore.isLiked(mContext, adId, mTagId)) {
                likeCountView.setText(likeCount + "");
                likeCountView.setVisibility(VISIBLE);
                likeButton.setEnabled(false);
                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like"))).getBitmap();
                likeButton.setHighlightedIcon(bitmap, ThemeColor.getColor());
            } else {
                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like"))).getBitmap();
                likeButton.setIcon(bitmap);
                likeButton.setEnabled(true);
                // Not liked yet: plain icon, enabled button, and the count stays hidden until
                // something makes it visible.
                likeButton.setOnClickListener(new LikeClickListener(this));
            }

        }
    }

    /**
     * Behaves exactly like the superclass show(); the override only makes it final.
     */
    @Override
    public final void show() {
        super.show();
    }

    public final void startPlusOneAnimation() {
        // TranslateAnimation takes pixel deltas, so the +1 rises 40 px while the alpha below fades
        // from 1 to 0.3, both over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -40);
        translateAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        alphaAnimation.setDuration(500);
        // Passing true makes both child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        // setAnimation() attaches the set to the label and startNow() sets its start time to the
        // current time.
        plusOneView.setAnimation(animationSet);
        animationSet.startNow();
    }

    @Override
    public final void hide() {
        // The count is hidden at once, and IconBackgroundTask runs 500 ms later; new Handler()
        // binds to the calling thread's Looper, so hide() must be called on a thread that has one.
        super.hide();
        likeCountView.setVisibility(INVISIBLE);
        new Handler().postDelayed(new IconBackgroundTask(this), 500);
    }

    public final void applyShowType(final float height) {
        this.height = height;
        // Example: height 750 gives scale 2, a 430 px root and a 400 × 420 px cover at 30 px from
        // the left; height 500 gives scale 1.333…, and the int casts truncate, so the root is 286
        // px wide.
        scale = this.height / 375;
        rootParams.width = (int) (215 * scale);
        rootLayout.setLayoutParams(rootParams);
        // ThemeColor.getColor() must return a string that Color.parseColor accepts, or an
        // IllegalArgumentException is thrown here.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        moreButton.setFillColor(Color.parseColor(ThemeColor.getColor()));
        likeCountView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        //背景颜色
        backgroundImage = new ImageView(context);
        backgroundParams.width = (int) (200 * scale);
        backgroundParams.leftMargin = (int) (15 * scale);
        backgroundParams.topMargin = 0;
        backgroundImage.setLayoutParams(backgroundParams);
        //封面小图
        coverParams.width = (int) (200 * scale);
        // The cover spans units 0 to 210 vertically, so the avatar placed at 195 overlaps its
        // bottom edge by 15 units.
        coverParams.height = (int) (210 * scale);
        coverParams.leftMargin = (int) (15 * scale);
        coverParams.topMargin = 0;
        coverImage.setLayoutParams(coverParams);
        //广告头像
        avatarParams.width = (int) (30 * scale);
        avatarParams.height = (int) (30 * scale);
        // The avatar sits at left 0 while the cover starts at 15, so half of the 30-unit avatar
        // hangs past the cover's left edge.
        avatarParams.leftMargin = 0;
        avatarParams.topMargin = (int) (195 * scale);
        avatarImage.setLayoutParams(avatarParams);
        //标题
        titleParams.width = (int) (180 * scale);
        titleParams.height = (int) (28 * scale);
        // Title, description and the view-more button all start at 25 units, 10 inside the cover's
        // edge; the title fills 220–248 and the description 250–285.
        titleParams.leftMargin = (int) (25 * scale);
        titleParams.topMargin = (int) (220 * scale);
        titleView.setLayoutParams(titleParams);
        //描述
        descParams.width = (int) (180 * scale);
        descParams.height = (int) (35 * scale);
        descParams.leftMargin = (int) (25 * scale);
        descParams.topMargin = (int) (250 * scale);
        descView.setLayoutParams(descParams);
        //查看更多
        moreParams.width = (int) (100 * scale);
        moreParams.height = (int) (35 * scale);
        moreParams.leftMargin = (int) (25 * scale);
        // The bottom row is 320–355: view-more spans 25–125, the like button 135–170 and the count
        // 170–210, set 10 units lower at 330.
        moreParams.topMargin = (int) (320 * scale);
        moreButton.setLayoutParams(moreParams);
        //喜欢按钮
        likeParams.width = (int) (35 * scale);
        likeParams.height = (int) (35 * scale);
        likeParams.leftMargin = (int) (135 * scale);
        likeParams.topMargin = (int) (320 * scale);
        likeButton.setLayoutParams(likeParams);
        //喜欢总数
        likeCountParams.width = (int) (40 * scale);
        likeCountParams.height = (int) (35 * scale);
        likeCountParams.leftMargin = (int) (170 * scale);
        likeCountParams.topMargin = (int) (330 * scale);
        likeCountView.setLayoutParams(likeCountParams);
        //喜欢加一
        plusOneParams.width = (int) (40 * scale);
        plusOneParams.height = (int) (35 * scale);
        // At left 145 the +1 label lies over the 135–170 like button.
        plusOneParams.leftMargin = (int) (145 * scale);
        plusOneParams.topMargin = (int) (315 * scale);
        plusOneView.setLayoutParams(plusOneParams);
        // Resizing also shows the panel, so calling applyShowType() makes the card visible.
        super.show();
    }

    /**
     * adId comes from setSubtitle() and mTagId from setData(); both stay null until those calls
     * run.
     */
    String adId = null;
    String mTagId = null;
    @Override
    public final void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
        // The subtitle string doubles as the ad id used for the like lookup.
        adId = subtitle;
    }

    /**
     * Parsed from the first action's count and kept between setData() calls.
     */
    int likeCount = 0;
}
