/*
 * Builds an overlay from a rounded background, a bordered icon drawn over it and a two-line
 * caption bubble beside it, then plays an entry animation on one side. initView creates the
 * children and setSize sizes the background and icon. showLeft or showRight tilts the icon, styles
 * and places the bubble, resizes the whole widget and scales it in from a tenth of its size. When
 * that scale set ends, LeftSlideListener or RightSlideListener slides the caption, which starts
 * shifted by its own width under the icon, back to its resting place. initView must run before
 * either show method, because both dereference the children it builds.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.animation.view.ViewProperties;
import cn.com.zalrivik.venvy.animation.view.ViewPropertyAnimation;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.widget.image.IconView;

public final class CardCollectWidget extends BaseOverlayView {
  public CardCollectWidget(Context context) {
    super(context);
  }

  /**
   * setSize and both show methods give bgView and iconView one shared LayoutParams object, so the
   * two always cover the same box.
   */
  private View bgView;
  private IconView iconView;

  private FrameLayout titleContainer;

  /**
   * Package-private so LeftSlideListener and RightSlideListener can animate it; it lives inside
   * titleContainer.
   */
  TextView titleView;

    @Override
  public final void setImageUrl(String url) {
    // Skips the icon when url is empty or when initView has not yet built it; the base class
    // receives the value either way.
    super.setImageUrl(url);
    if (!TextUtils.isEmpty(url) && iconView != null) {
      iconView.setImageUrl(url);
    }
  }

  /**
   * The result is truncated to int: height 100 gives (int) 25.87 = 25. showLeft and showRight
   * compute the same value inline.
   */
  public final int getArrowX() {
    // 0.2616... rad is about 15 degrees
    return (int) (height * Math.sin(0.26166666666666666));
  }

  /**
   * Width 100 gives (int)(100 × 0.2124) = 21; the show methods repeat this formula inline.
   */
  public final int getArrowY() {
    // 0.2093... rad is about 12 degrees
    return (int) (width * Math.tan(0.20933333333333334));
  }

  /**
   * Places the caption bubble to the right of an icon tilted 15 degrees counterclockwise about its
   * bottom-left corner.
   */
  public final void showLeft() {
    FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(width, height);
    bgViewParams.gravity = Gravity.BOTTOM;
    // The text size is a tenth of the widget height in pixels. It is set before measuring, so
    // getTextHeight and getTextWidth see it: height 100 gives 10 px.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.1));
    int bubbleHeight = DensityUtil.getTextHeight(titleView) + DensityUtil.dip2px(mContext, 6);
    // The extra 6 dp of height and 10 dp plus bubbleHeight / 4 of width match the padding set
    // below: 3 dp top and bottom, 5 dp on each side, plus the quarter on the rounded side.
    int bubbleWidth = DensityUtil.getTextWidth(titleView) + DensityUtil.dip2px(mContext, 10) + bubbleHeight / 4;
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(bubbleWidth, bubbleHeight);
    titleParams.gravity = Gravity.BOTTOM;
    // The pivot is the bottom-left corner, and the zero-length animation applies the tilt at once.
    // The top-left corner swings left by about height × sin 15°, which the arrowX left margin
    // below leaves room for.
    ViewProperties.setPivotY(iconView, height);
    ViewProperties.setPivotX(iconView, 0f);
    ViewPropertyAnimation.animate(iconView)
        .rotation(-15f)
        .setDuration(0)
        .start();
    int borderColor = (Color.parseColor("#C8000000"));
    int bacgroundColor = Color.parseColor("#C8000000");
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(bacgroundColor);
    float round = bubbleHeight / 2;
    // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. The left
    // corners stay square where the bubble meets the icon, and the right ones are rounded. round
    // uses integer division, so a bubble height of 31 gives 15.
    gradientDrawable.setCornerRadii(new float[]{0, 0, round, round, round, round, round, 0});
    gradientDrawable.setStroke(1, borderColor);
    titleView.setBackgroundDrawable(gradientDrawable);
    titleView.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 3), bubbleHeight / 4 + DensityUtil.dip2px(mContext, 5),
        DensityUtil.dip2px(mContext, 3));
    int arrowX = (int) (height * Math.sin(0.26166666666666666));
    int arrowY = (int) (width * Math.tan(0.20933333333333334));
    // For width 100, height 100 and bubbleWidth 80, the widget becomes 25 + 100 + 80 = 205 by 21 +
    // 100 = 121 px. Children use BOTTOM gravity, so the extra arrowY lies on top.
    FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width + arrowX + bubbleWidth, arrowY + height);

    // The bubble starts just past the icon box and sits a quarter of the height above the bottom:
    // 125 and 25 in the example.
    titleParams.leftMargin = width + arrowX;
    titleParams.bottomMargin = (int) (height * 0.25);
    bgViewParams.leftMargin = arrowX;

    bgView.setLayoutParams(bgViewParams);
    iconView.setLayoutParams(bgViewParams);

    titleContainer.setLayoutParams(titleParams);

    setLayoutParams(selfParams);

    // Shifts the caption left by its full width at once. The background and icon were added after
    // titleContainer, so they draw over it and hide it until the listener slides it back to 0.
    PropertyAnimator.ofFloat(titleView, "translationX", new float[]{0, -bubbleWidth}).setDuration(0).start();
    // Both scales start together from a tenth of the size about the centre. The set lasts as long
    // as the 800 ms one, and only after it ends does the slide run.
    AnimationSet set = new AnimationSet(true);
    ScaleAnimation scaleBigAnimation = new ScaleAnimation(0.1f,
        1.2f, 0.1f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);

    scaleBigAnimation.setDuration(400);
    scaleBigAnimation.setFillAfter(true);
    scaleBigAnimation.setInterpolator(new AccelerateInterpolator());

    ScaleAnimation scaleSmallAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleSmallAnimation.setDuration(800);
    scaleSmallAnimation.setFillAfter(true);
    scaleSmallAnimation.setInterpolator(new AccelerateInterpolator());

    set.addAnimation(scaleBigAnimation);
    set.addAnimation(scaleSmallAnimation);
    startAnimation(set);
    set.setAnimationListener(new LeftSlideListener(this, bubbleWidth));
  }


  /**
   * Mirror of showLeft: the bubble goes on the left, the icon box is pushed right by bubbleWidth
   * and tilted clockwise about its bottom-right corner, and the caption starts shifted right under
   * the icon.
   */
  public final void showRight() {
    FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(width, height);
    bgViewParams.gravity = Gravity.BOTTOM;


    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.1));
    int bubbleHeight = DensityUtil.getTextHeight(this.titleView) + DensityUtil.dip2px(mContext, 6);
    int bubbleWidth = DensityUtil.getTextWidth(this.titleView) + DensityUtil.dip2px(mContext, 10) + bubbleHeight / 4;

    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(bubbleWidth, bubbleHeight);
    titleParams.gravity = Gravity.BOTTOM;
    titleParams.bottomMargin = (int) (height * 0.25);

    // No arrowX is added here, so the extra arrowX of widget width lies right of the icon, where
    // its top-right corner swings out.
    bgViewParams.leftMargin = bubbleWidth;

    ViewProperties.setPivotY(iconView, height);
    ViewProperties.setPivotX(iconView, width);

    ViewPropertyAnimation.animate(iconView)
        .rotation(15f)
        .setDuration(0)
        .start();

    bgView.setLayoutParams(bgViewParams);
    iconView.setLayoutParams(bgViewParams);


    titleContainer.setLayoutParams(titleParams);

    int borderColor = (Color.parseColor(("#C8000000")));
    int bacgroundColor = Color.parseColor("#C8000000");
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(bacgroundColor);
    float round = bubbleHeight / 2;
    // Here the right corners are square where the bubble meets the icon; the (0, round) pairs zero
    // their horizontal radius.
    gradientDrawable.setCornerRadii(new float[]{round, round, 0, round, 0, round, round, round});
    gradientDrawable.setStroke(1, borderColor);
    this.titleView.setBackgroundDrawable(gradientDrawable);
    titleView.setPadding(DensityUtil.dip2px(mContext, 5) + bubbleHeight / 4, DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 5),
        DensityUtil.dip2px(mContext, 3));
    final int arrowX = (int) (height * Math.sin(0.26166666666666666));
    final int arrowY = (int) (width * Math.tan(0.20933333333333334));

    setLayoutParams(new FrameLayout.LayoutParams(arrowX + width + bubbleWidth, arrowY + height));

    // The caption starts bubbleWidth to the right, under the icon, and RightSlideListener brings
    // it back to 0.
    PropertyAnimator.ofFloat(titleView, "translationX", new float[]{0, bubbleWidth}).setDuration(0).start();
    AnimationSet set = new AnimationSet(true);
    ScaleAnimation scaleBigAnimation = new ScaleAnimation(0.1f,
        1.2f, 0.1f, 1.2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    scaleBigAnimation.setDuration(400);
    scaleBigAnimation.setFillAfter(true);
    scaleBigAnimation.setInterpolator(new AccelerateInterpolator());

    ScaleAnimation scaleSmallAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleSmallAnimation.setDuration(800);
    scaleSmallAnimation.setFillAfter(true);
    scaleSmallAnimation.setInterpolator(new AccelerateInterpolator());

    set.addAnimation(scaleBigAnimation);
    set.addAnimation(scaleSmallAnimation);
    startAnimation(set);
    set.setAnimationListener(new RightSlideListener(this, bubbleWidth));
  }

  @Override
  public final void onDismiss() {
    // Clears view animations on the caption and on the widget itself, which carries the entry
    // scale set.
    super.onDismiss();
    titleView.clearAnimation();
    clearAnimation();
  }

  public final int getOffset() {
    // Six tenths of the height plus 10 dp: height 100 at density 2 gives 60 + 20 = 80 px.
    return (int) (height * 0.6) + DensityUtil.dip2px(mContext, 10);
  }

  @Override
  public final void initView(Context context) {
    super.initView(context);
    // The children have no size until setSize or a show method lays them out.
    bgView = new View(context);
    int borderColor = (Color.parseColor(("#2db8e8")));
    int bacgroundColor = Color.parseColor("#2db8e8");
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(bacgroundColor);
    gradientDrawable.setCornerRadius(10);
    gradientDrawable.setStroke(1, borderColor);
    bgView.setBackgroundDrawable(gradientDrawable);

    iconView = new IconView(mContext);
    iconView.setCornerRadius(20);
    iconView.setBorderWidth(3);
    iconView.setBorderColor(Color.parseColor(("#2db8e8")));
    iconView.mutateBackground(true);
    iconView.setOval(false);

    titleContainer = new FrameLayout(mContext);

    titleView = new TextView(mContext);
    // The newline splits the caption into the two lines that setMaxLines allows, at most 8 ems
    // wide.
    titleView.setText("收集卡牌\n获得奖励");
    titleView.setMaxEms(8);
    titleView.setMaxLines(2);
    titleView.setTextColor(Color.WHITE);
    titleView.setGravity(Gravity.CENTER);
    titleContainer.addView(titleView);

    // Add order puts the caption lowest and the icon on top in this FrameLayout; the show methods
    // rely on this to hide the caption before it slides.
    addView(titleContainer);
    addView(bgView);
    addView(iconView);
  }

  @Override
  public final void setSize(int width, int height) {
    super.setSize(width, height);
    // No gravity is set here, so both views sit top-left until a show method switches them to
    // BOTTOM.
    FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(width, height);

    bgView.setLayoutParams(bgViewParams);
    iconView.setLayoutParams(bgViewParams);

  }
}
