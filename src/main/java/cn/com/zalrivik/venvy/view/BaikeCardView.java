/*
 * Card panel showing a paged image carousel with indicator dots, an icon, title, description, a
 * view-more button and a like button with its count. The constructor builds the child views once.
 * refresh must run next: it derives scale from the screen height, sizes and places every child,
 * shows the panel and starts the 3-second carousel tick, and setData fills the views only after
 * that. The click listener classes read shared fields here (linkUrl, actionId, likeCount, boxId,
 * mTagId), and AutoScrollTickHandler reads views and pager to advance pages. hide stops the tick
 * and empties the carousel state.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.model.action.ActionInfo;
import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.card.ImageInfo;
import cn.com.zalrivik.venvy.model.card.LinkInfo;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

public final class BaikeCardView
        extends SlidePanelLayout {
    /**
     * Pages of the carousel, replaced by setData and emptied by hide; AutoScrollTickHandler keeps
     * cycling only while it holds more than one view.
     */
    ArrayList<View> views = new ArrayList<>();
    /**
     * One indicator image per page in views, rebuilt together with it.
     */
    ArrayList<ImageView> dots = new ArrayList<>();
    ViewPager pager;
    Context context;
    GifImageView icon;
    /**
     * URL of the card's first link, read at click time by the image and view-more listeners.
     */
    String linkUrl = null;
    /**
     * Id of the first action, passed to dismissListener when the like button is clicked.
     */
    String actionId = null;
    /**
     * scale is height / 375 and multiplies every size and margin in refresh; height stays 0 until
     * refresh runs, which setData checks.
     */
    private float scale = 1.0F;
    private float height = 0.0F;
    private FrameLayout.LayoutParams bgParams;
    private ViewGroup dotsLayout;
    private FrameLayout rootLayout;
    private RelativeLayout.LayoutParams rootParams;
    private FrameLayout.LayoutParams pagerParams;
    private FrameLayout.LayoutParams dotsParams;
    private ImageView bgImage;
    private FrameLayout.LayoutParams iconParams;
    private TextView titleView;
    private FrameLayout.LayoutParams titleParams;
    private TextView descView;
    private FrameLayout.LayoutParams descParams;
    private ViewMoreButton moreButton;
    private FrameLayout.LayoutParams moreParams;
    private FrameLayout.LayoutParams likeCountParams;
    private FrameLayout.LayoutParams likeParams;
    private FrameLayout.LayoutParams plusOneParams;
    TextView plusOneView;
    TextView likeCountView;
    CardImageView likeButton;
    /**
     * Count from the first action; a like click shows likeCount + 1 without changing this field.
     */
    int likeCount = 0;
    /**
     * boxId (from setSubtitle) and mTagId (from setData) together key the liked flag in LikeStore.
     */
    String boxId = null;
    String mTagId = null;
    /**
     * Queues message 0 every 3000 ms while more than one page exists; refresh starts it, and hide
     * and single-image data cancel it.
     */
    final Handler autoScrollHandler = new AutoScrollTickHandler(this);

    public BaikeCardView(Context context) {
        super(context);
        this.context = context;
        this.rootLayout = new FrameLayout(this.context);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; the width is replaced later in refresh.
        this.rootParams = new RelativeLayout.LayoutParams(-2, -1);
        // Children are added in drawing order, so the later icon, texts, buttons and +1 label sit
        // on top of the background and carousel.
        this.bgImage = new ImageView(this.context);
        this.bgImage.setBackgroundColor(Color.parseColor("#1A1A1A"));
        this.bgParams = new FrameLayout.LayoutParams(-2, -1);
        // Gravity 51 is TOP|LEFT, so each child's place comes only from the margins set in
        // refresh.
        this.bgParams.gravity = 51;
        this.rootLayout.addView(this.bgImage, this.bgParams);
        this.pager = new ViewPager(this.context);
        this.pagerParams = new FrameLayout.LayoutParams(-2, -2);
        this.pagerParams.gravity = 51;
        this.rootLayout.addView(this.pager, this.pagerParams);
        this.dotsLayout = new FrameLayout(this.context);
        this.dotsParams = new FrameLayout.LayoutParams(-2, -1);
        // Gravity 49 is TOP|CENTER_HORIZONTAL, which centres the wrap-width row of dots across the
        // card.
        this.dotsParams.gravity = 49;
        this.rootLayout.addView(this.dotsLayout, this.dotsParams);
        this.pager.setOnPageChangeListener(new IndicatorPageListener(this));
        this.icon = new GifImageView(this.context);
        // The bundled icon is looked up by name at run time; the cast requires a bitmap resource.
        BitmapDrawable drawable = (BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike"));
        this.icon.setBackgroundDrawable(drawable);
        this.icon.setOval(true);
        this.iconParams = new FrameLayout.LayoutParams(-2, -2);
        this.iconParams.gravity = 51;
        this.rootLayout.addView(this.icon, this.iconParams);
        this.titleView = new TextView(this.context);
        this.titleView.getPaint().setFakeBoldText(true);
        // The title is one line of at most 10 ems; the description below gets two lines of at most
        // 12 ems.
        this.titleView.setMaxEms(10);
        this.titleView.setLines(1);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.titleParams = new FrameLayout.LayoutParams(-2, -2);
        this.titleParams.gravity = 51;
        this.rootLayout.addView(this.titleView, this.titleParams);
        this.descView = new TextView(this.context);
        this.descView.setLines(2);
        this.descView.setMaxEms(12);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        this.descParams = new FrameLayout.LayoutParams(-2, -2);
        this.descParams.gravity = 51;
        this.rootLayout.addView(this.descView, this.descParams);
        this.moreButton = new ViewMoreButton(this.context);
        this.moreButton.setCornerRadius(5);
        this.moreButton.setText("查看更多");
        this.moreButton.setLines(1);
        this.moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        this.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        this.moreParams = new FrameLayout.LayoutParams(-2, -2);
        this.moreParams.gravity = 51;
        this.rootLayout.addView(this.moreButton, this.moreParams);
        this.likeButton = new CardImageView(this.context);
        this.likeParams = new FrameLayout.LayoutParams(-2, -2);
        this.likeParams.gravity = 51;
        this.rootLayout.addView(this.likeButton, this.likeParams);
        this.likeCountView = new TextView(this.context);
        this.likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        // The count and +1 label start hidden; the liked state in setData or a like click reveals
        // them.
        this.likeCountView.setVisibility(View.INVISIBLE);
        this.likeCountParams = new FrameLayout.LayoutParams(-2, -2);
        this.likeCountParams.gravity = 51;
        this.rootLayout.addView(this.likeCountView, this.likeCountParams);
        this.plusOneView = new TextView(this.context);
        this.plusOneView.setText("+1");
        this.plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        this.plusOneView.setVisibility(View.INVISIBLE);
        this.plusOneParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 83 is BOTTOM|LEFT.
        this.plusOneParams.gravity = 83;
        this.rootLayout.addView(this.plusOneView, this.plusOneParams);
        // The whole card goes to the panel base class with rootParams, whose width refresh sets.
        setPanelContent(this.rootLayout, this.rootParams);
    }

    public final void setIconUrl(String url) {
        // Crops the URL image to fill the icon; hide later re-applies the bundled drawable as
        // background.
        this.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.icon.setImageUrl(url);
    }

    @Override
    public final void setData(CardData cardData) {
        // height is set only by refresh, so data given before it is ignored entirely.
        if (this.height != 0.0D) {
            this.mTagId = cardData.getTagId();
            // An empty title or description leaves the previous text in place.
            if (!TextUtils.isEmpty(cardData.getTitle())) {
                this.titleView.setText(cardData.getTitle());
            }
            List<LinkInfo> links = cardData.getLinks();
            // Only the first link is used; it backs every image and view-more click. A card
            // without links clears the previous card's link.
            this.linkUrl = null;
            if ((links != null) && (links.size() > 0)) {
                this.linkUrl = links.get(0).getUrl();
            }
            if (!TextUtils.isEmpty(cardData.getDescription())) {
                this.descView.setText(cardData.getDescription());
            }
            // A null or empty image list leaves the previous pages, dots and adapter untouched.
            List<ImageInfo> images = cardData.getImages();
            if (images != null) {
                Log.v("jdoe", images.size() + "");
            }
            if ((images != null) && (images.size() > 0)) {
                // Two or more images build one page per image plus matching dots; a single image
                // builds one page without dots.
                if (images.size() >= 2) {
                    // Fire the tracking requests attached to the second image
                    if ((images.get(1).getPrimaryTracker() != null) && (!images.get(1).getPrimaryTracker().getUrl().equals(""))) {
                        // Each request runs on a new thread, so every setData with two or more
                        // images sends fresh requests.
                        new Thread(new BaikeImageUrlProbeTask(this, images.get(1).getPrimaryTracker().getUrl())).start();
                    }
                    if ((images.get(1).getSecondaryTracker() != null) && (!images.get(1).getSecondaryTracker().getUrl().equals(""))) {
                        new Thread(new BaikeImageUrlProbeTask(this, images.get(1).getSecondaryTracker().getUrl())).start();
                    }
                    this.dotsLayout.setVisibility(View.VISIBLE);
                    // A new list replaces views, so the tick handler sees the new page count at
                    // its next tick.
                    this.views = new ArrayList<>();
                    for (ImageInfo image : images) {
                        GifImageView imageView = new GifImageView(this.context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageUrl(image.getUrl());
                        imageView.setOnClickListener(new ImageClickListener(this));
                        this.views.add(imageView);
                    }
                    this.dotsLayout.removeAllViews();
                    this.dots.clear();
                    for (int i = 0; i < this.views.size(); i++) {
                        ImageView dot = new ImageView(this.context);
                        // Dots are fixed 20×20 px, 40 px apart and not scaled: three dots sit at
                        // 0, 40 and 80 px.
                        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(20, 20);
                        dotParams.leftMargin = (40 * i);
                        this.dots.add(dot);
                        if (i == 0) {
                            this.dots.get(i).setImageDrawable(this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike_focus")));
                        } else {
                            this.dots.get(i).setImageDrawable(this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike_unfocus")));
                        }
                        this.dotsLayout.addView(this.dots.get(i), dotParams);
                    }
                    CardPagerAdapter adapter = new CardPagerAdapter(this.views);
                    // No tick is queued here; paging continues only if a tick from refresh or an
                    // earlier tick is still queued.
                    this.pager.setAdapter(adapter);
                    this.pager.setCurrentItem(0);
                } else {
                    // Drops any queued tick, since a single page has nothing to cycle to.
                    this.autoScrollHandler.removeMessages(0);
                    this.dotsLayout.setVisibility(View.INVISIBLE);
                    this.views = new ArrayList<>();
                    GifImageView imageView = new GifImageView(this.context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageUrl(images.get(0).getUrl());
                    imageView.setOnClickListener(new SingleImageClickListener(this));
                    this.views.add(imageView);
                    this.dotsLayout.removeAllViews();
                    this.dots.clear();
                    CardPagerAdapter adapter = new CardPagerAdapter(this.views);
                    this.pager.setAdapter(adapter);
                    this.pager.setCurrentItem(0);
                }
            }
            // The listener is attached on every call, even without a link; it does nothing while
            // linkUrl is empty.
            this.moreButton.setOnClickListener(new ViewMoreClickListener(this));
            List<ActionInfo> actions = cardData.getActions();
            // Without actions, actionId and likeCount keep their earlier values.
            if ((actions != null) && (actions.size() > 0)) {
                this.actionId = actions.get(0).getId();
                try {
                    // A missing or non-numeric count shows as 0.
                    this.likeCount = Integer.parseInt(actions.get(0).getCount());
                } catch (Exception e) {
                    this.likeCount = 0;
                }
            }
            // A like stored for this boxId and tag shows the loaded count, disables the button and
            // tints the icon with the theme colour; otherwise the plain icon stays clickable.
            if (LikeStore.isLiked(this.mContext, this.boxId, this.mTagId)) {
                this.likeCountView.setText(this.likeCount + "");
                this.likeCountView.setVisibility(View.VISIBLE);
                this.likeButton.setEnabled(false);
                Log.v("jdoe", "mColor1");
                Bitmap bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"))).getBitmap();
                this.likeButton.setHighlightedIcon(bitmap, ThemeColor.getColor());
            } else {
                Log.v("jdoe", "mColor2");
                Bitmap bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"))).getBitmap();
                this.likeButton.setIcon(bitmap);
                this.likeButton.setEnabled(true);
                this.likeButton.setOnClickListener(new LikeButtonClickListener(this));
            }
        }
    }

    @Override
    public final void show() {
        // Shows the panel without the layout pass and tick that refresh performs.
        super.show();
    }

    public final void playLikeAnimation() {
        // Floats the +1 label 40 px up while fading it to 30% opacity over 500 ms; the like
        // listener hides the label after the same 500 ms.
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, -40.0F);
        translate.setDuration(500L);
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.3F);
        fade.setDuration(500L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(fade);
        animationSet.setFillEnabled(true);
        this.plusOneView.setAnimation(animationSet);
        animationSet.startNow();
    }

    @Override
    public final void hide() {
        super.hide();
        // Emptying views as well as dropping the queued tick means any later tick finds size 0 and
        // does not repost.
        this.likeCountView.setVisibility(View.INVISIBLE);
        this.autoScrollHandler.removeMessages(0);
        this.views = new ArrayList<>();
        this.dotsLayout.removeAllViews();
        this.dots.clear();
        // The default icon drawable is re-applied 500 ms after hiding, through a Handler on the
        // calling thread's looper.
        new Handler().postDelayed(new BaikeIconReloadTask(this), 500L);
    }

    public final void refresh() {
        // Sizes are design units for a screen 375 units high: on a 750 px screen scale is 2, so
        // the card is 430 px wide and the carousel 400×420 px.
        this.height = DensityUtil.getScreenHeight(this.context);
        this.scale = (this.height / 375.0F);
        this.rootParams.width = ((int) (215.0F * this.scale));
        this.rootLayout.setLayoutParams(this.rootParams);
        // Text and button colours are read from ThemeColor on each refresh, so a theme change
        // shows on the next call.
        this.titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        this.moreButton.setFillColor(Color.parseColor(ThemeColor.getColor()));
        this.plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        this.likeCountView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        this.bgImage = new ImageView(this.context);
        this.bgParams.width = ((int) (200.0F * this.scale));
        this.bgParams.leftMargin = ((int) (15.0F * this.scale));
        this.bgParams.topMargin = 0;
        this.bgImage.setLayoutParams(this.bgParams);
        this.pagerParams.width = ((int) (200.0F * this.scale));
        this.pagerParams.height = ((int) (210.0F * this.scale));
        this.pagerParams.leftMargin = ((int) (15.0F * this.scale));
        this.pagerParams.topMargin = 0;
        this.pager.setLayoutParams(this.pagerParams);
        // Dots sit 190 units down inside the 210-unit carousel, and the icon at 195 overlaps its
        // lower edge.
        this.dotsParams.topMargin = ((int) (190.0F * this.scale));
        this.dotsLayout.setLayoutParams(this.dotsParams);
        this.iconParams.width = ((int) (30.0F * this.scale));
        this.iconParams.height = ((int) (30.0F * this.scale));
        this.iconParams.leftMargin = 0;
        this.iconParams.topMargin = ((int) (195.0F * this.scale));
        this.icon.setLayoutParams(this.iconParams);
        this.titleParams.width = ((int) (180.0F * this.scale));
        this.titleParams.height = ((int) (28.0F * this.scale));
        this.titleParams.leftMargin = ((int) (25.0F * this.scale));
        this.titleParams.topMargin = ((int) (220.0F * this.scale));
        this.titleView.setLayoutParams(this.titleParams);
        this.descParams.width = ((int) (180.0F * this.scale));
        this.descParams.height = ((int) (35.0F * this.scale));
        this.descParams.leftMargin = ((int) (25.0F * this.scale));
        this.descParams.topMargin = ((int) (250.0F * this.scale));
        this.descView.setLayoutParams(this.descParams);
        this.moreParams.width = ((int) (100.0F * this.scale));
        this.moreParams.height = ((int) (35.0F * this.scale));
        this.moreParams.leftMargin = ((int) (25.0F * this.scale));
        // View-more and like buttons share the row at 320 units; the count and +1 label sit beside
        // the like button at 170 and 145 units across.
        this.moreParams.topMargin = ((int) (320.0F * this.scale));
        this.moreButton.setLayoutParams(this.moreParams);
        this.likeParams.width = ((int) (35.0F * this.scale));
        this.likeParams.height = ((int) (35.0F * this.scale));
        this.likeParams.leftMargin = ((int) (135.0F * this.scale));
        this.likeParams.topMargin = ((int) (320.0F * this.scale));
        this.likeButton.setLayoutParams(this.likeParams);
        this.likeCountParams.width = ((int) (40.0F * this.scale));
        this.likeCountParams.height = ((int) (35.0F * this.scale));
        this.likeCountParams.leftMargin = ((int) (170.0F * this.scale));
        this.likeCountParams.topMargin = ((int) (330.0F * this.scale));
        this.likeCountView.setLayoutParams(this.likeCountParams);
        this.plusOneParams.width = ((int) (40.0F * this.scale));
        this.plusOneParams.height = ((int) (35.0F * this.scale));
        this.plusOneParams.leftMargin = ((int) (145.0F * this.scale));
        this.plusOneParams.topMargin = ((int) (315.0F * this.scale));
        this.plusOneView.setLayoutParams(this.plusOneParams);
        // Shows the panel and queues the first carousel tick 3 s later.
        super.show();
        this.autoScrollHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    @Override
    public final void setSubtitle(String boxId) {
        // Keeps the value as boxId, the LikeStore key that setData and the like click use.
        super.setSubtitle(boxId);
        this.boxId = boxId;
    }
}
