/*
 * Overlay made of an image, a title bubble beside it and a circular countdown badge. setSize must
 * run first, because it sets the width and height that the layout methods read. layoutLeftSide
 * puts the bubble right of the image and layoutRightSide puts it left, moving the image over by
 * the bubble width. Each sizes the bubble from the measured text and places the badge on the
 * bubble's outer end. scheduleShow reads delayMillis from setDelay. It shows the badge and starts
 * a CountdownTimer either at once or through DelayedShowTask. onDismiss stops the bubble
 * animation.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.AnimationFactory;
import cn.com.zalrivik.venvy.util.CountdownTimer;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.widget.image.IconView;

public final class RedPacketView extends BaseOverlayView {
    /**
     * Stays 0 until setDelay is called, and with 0 scheduleShow starts the countdown at once with
     * 0 ms.
     */
    private long delayMillis;
    private IconView imageView;
    /**
     * WRAP_CONTENT on both axes lets this view grow past the image to take in the bubble placed
     * beyond it.
     */
    private FrameLayout.LayoutParams selfLayoutParams;
    private TextView titleView;
    private TextView countdownView;
    private CountdownTimer countdownTimer;

    public RedPacketView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        // This reads the base mContext, so super.initView must run before this line.
        this.imageView = new IconView(this.mContext);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.titleView = new TextView(this.mContext);
        this.titleView.setText("\u7ea2\u5305\u51fa\u73b0\n\u70b9\u51fb\u901f\u62a2");
        this.titleView.setMaxEms(8);
        this.titleView.setMaxLines(2);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setGravity(Gravity.CENTER);
        this.countdownView = new TextView(this.mContext);
        // The badge stays hidden until showCountdown makes it visible.
        this.countdownView.setVisibility(View.GONE);
        this.countdownView.setTextColor(Color.WHITE);
        this.countdownView.setGravity(Gravity.CENTER);
        // Children are added as title, then image, then badge, so the image covers the bubble
        // where they overlap and the badge is drawn on top.
        addView(this.titleView);
        addView(this.imageView);
        addView(this.countdownView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        this.selfLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
        // For height 100, with dip2px(6) = 12 and dip2px(20) = 40: titleHeight is 36 + 12 = 48 and
        // titleWidth is 66 + 40 = 106, the badge is 24 square with radius 12, the title text is 15
        // px and the badge text is 8 px.
        int titleHeight = (int) (height * 0.36D) + DensityUtil.dip2px(this.mContext, 6.0F);
        int titleWidth = (int) (0.66D * height) + DensityUtil.dip2px(this.mContext, 20.0F);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(titleWidth, titleHeight);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.15D));
        // The bubble starts at the image's right edge and at half its height.
        titleParams.leftMargin = width;
        titleParams.topMargin = (int) (height * 0.5D);
        this.titleView.setPadding(
                DensityUtil.dip2px(this.mContext, 10.0F),
                DensityUtil.dip2px(this.mContext, 3.0F),
                DensityUtil.dip2px(this.mContext, 10.0F),
                DensityUtil.dip2px(this.mContext, 3.0F));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(titleHeight / 2, titleHeight / 2);
        int badgeRadius = titleHeight / 4;
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setCornerRadius(badgeRadius);
        badgeBackground.setStroke(1, Color.RED);
        this.countdownView.setBackgroundDrawable(badgeBackground);
        this.countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.08D));
        this.countdownView.setLayoutParams(badgeParams);
        // This replaces whatever layout parameters the parent gave this view.
        setLayoutParams(this.selfLayoutParams);
        this.imageView.setLayoutParams(imageParams);
        this.titleView.setLayoutParams(titleParams);
    }

    public final void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void setTitle(String paramString) {
        super.setTitle(paramString);
        if ((!TextUtils.isEmpty(paramString)) && (this.titleView != null)) {
            this.titleView.setText(paramString);
        }
    }

    @Override
    public final void setImageUrl(String paramString) {
        super.setImageUrl(paramString);
        if ((!TextUtils.isEmpty(paramString)) && (this.imageView != null)) {
            this.imageView.setImageUrl(paramString);
        }
    }

    /**
     * The text size is reset to 0.1 × height and the bubble is sized from the measured text. With
     * text measuring 100 × 30 and dip2px(6) = 12, bubbleHeight is 42 and bubbleWidth is 100 +
     * dip2px(10) + 10.
     */
    public final void layoutLeftSide() {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(this.width, this.height);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.height * 0.1D));
        int bubbleHeight = DensityUtil.measureHeight(this.titleView) + DensityUtil.dip2px(this.mContext, 6.0F);
        int bubbleWidth = DensityUtil.measureWidth(this.titleView) + DensityUtil.dip2px(this.mContext, 10.0F) + bubbleHeight / 4;
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(bubbleWidth, bubbleHeight);
        titleParams.leftMargin = this.width;
        titleParams.topMargin = (int) (this.height * 0.5D);
        this.imageView.setLayoutParams(imageParams);
        this.titleView.setLayoutParams(titleParams);
        int borderColor = Color.parseColor("#C8000000");
        int backgroundColor = Color.parseColor("#C8000000");
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setColor(backgroundColor);
        // The division is done on integers before the float conversion, so a bubbleHeight of 41
        // gives a radius of 20.
        float radius = bubbleHeight / 2;
        bubbleBackground.setCornerRadii(new float[]{
                0.0F, 0.0F, radius, radius, radius, radius, radius, 0.0F
        });
        bubbleBackground.setStroke(1, borderColor);
        FrameLayout.LayoutParams badgeParams;
        this.titleView.setBackgroundDrawable(bubbleBackground);
        // The right padding gets the same extra bubbleHeight/4 that was added to bubbleWidth,
        // which keeps the text clear of the rounded end and the badge.
        this.titleView.setPadding(
                DensityUtil.dip2px(this.mContext, 5.0F),
                DensityUtil.dip2px(this.mContext, 3.0F),
                DensityUtil.dip2px(this.mContext, 5.0F) + bubbleHeight / 4,
                DensityUtil.dip2px(this.mContext, 3.0F));
        badgeParams = new FrameLayout.LayoutParams(bubbleHeight / 2, bubbleHeight / 2);
        // The badge centre sits on the bubble's right end: with bubbleWidth 120, width 80 and
        // bubbleHeight 40, the left margin is 180 and the badge spans 180 to 200.
        badgeParams.leftMargin = (bubbleWidth + this.width - bubbleHeight / 2);
        // With height 100 and bubbleHeight 40, the badge top is 46 − 10 = 36. The 20-high badge
        // then spans 36 to 56 and straddles the bubble's top edge at 50.
        badgeParams.topMargin = ((int) (this.height * 0.46D) - bubbleHeight / 4);
        this.countdownView.setLayoutParams(badgeParams);
        this.titleView.startAnimation(AnimationFactory.leftSideAnimation());
    }

    /**
     * Mirror of layoutLeftSide: the bubble sits at left 0 and the image is pushed right by
     * bubbleWidth. The badge keeps a left margin of 0, so it sits on the bubble's outer left end.
     */
    public final void layoutRightSide() {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(this.width, this.height);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.height * 0.1D));
        int bubbleHeight = DensityUtil.measureHeight(this.titleView) + DensityUtil.dip2px(this.mContext, 6.0F);
        int bubbleWidth = DensityUtil.measureWidth(this.titleView) + DensityUtil.dip2px(this.mContext, 10.0F) + bubbleHeight / 4;
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(bubbleWidth, bubbleHeight);
        titleParams.topMargin = ((int) (this.height * 0.5D));
        imageParams.leftMargin = bubbleWidth;
        this.imageView.setLayoutParams(imageParams);
        this.titleView.setLayoutParams(titleParams);
        int borderColor = Color.parseColor("#C8000000");
        int backgroundColor = Color.parseColor("#C8000000");
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setColor(backgroundColor);
        float radius = bubbleHeight / 2;
        // Here the top-right and bottom-right pairs hold 0 and radius, so those corners are curved
        // only vertically.
        bubbleBackground.setCornerRadii(new float[]{
                radius, radius, 0.0F, radius, 0.0F, radius, radius, radius
        });
        bubbleBackground.setStroke(1, borderColor);
        FrameLayout.LayoutParams badgeParams;
        this.titleView.setBackgroundDrawable(bubbleBackground);
        // The extra bubbleHeight/4 now goes on the left padding, facing the badge and the rounded
        // end.
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 5.0F) + bubbleHeight / 4,
                DensityUtil.dip2px(this.mContext, 3.0F),
                DensityUtil.dip2px(this.mContext, 5.0F),
                DensityUtil.dip2px(this.mContext, 3.0F));
        badgeParams = new FrameLayout.LayoutParams(bubbleHeight / 2, bubbleHeight / 2);
        badgeParams.topMargin = ((int) (this.height * 0.46D) - bubbleHeight / 4);
        this.countdownView.setLayoutParams(badgeParams);
        this.titleView.startAnimation(AnimationFactory.rightSideAnimation());
    }

    public final void scheduleShow() {
        // Start the countdown at once when at most 80 s remain, otherwise wait until 80 s are left.
        if (this.delayMillis <= 80000L) {
            showCountdown(this.delayMillis);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new DelayedShowTask(this),
                this.delayMillis - 80000L);
    }

    /**
     * Each call makes the badge visible and builds a new CountdownTimer bound to it, replacing the
     * stored reference.
     */
    public final void showCountdown(final long millis) {
        this.countdownView.setVisibility(View.VISIBLE);
        this.countdownTimer = new CountdownTimer(millis);
        this.countdownTimer.bindTextView(this.countdownView);
        this.countdownTimer.start();
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Only the bubble's slide animation is cleared. The countdown is not touched here.
        this.titleView.clearAnimation();
    }

    public final int getOffset() {
        // With height 100 and dip2px(10) = 20, the offset is 60 + 20 = 80.
        return (int) (this.height * 0.6D) + DensityUtil.dip2px(this.mContext, 10.0F);
    }
}
