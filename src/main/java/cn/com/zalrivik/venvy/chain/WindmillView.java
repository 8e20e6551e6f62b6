/*
 * Shows a spinning icon with a tip text that slides out beside it. showTip and showWithColor spin
 * the icon forward, slide and fade the tip in, set isExpand and schedule AutoCloseTask 5 s later
 * on the view's Handler; close spins back, slides the tip out, dims the icon and cancels that
 * task. Wall-clock timestamps of the last show and last close throttle repeated calls, and
 * ToggleClickListener on the icon switches between the two states.
 */
package cn.com.zalrivik.venvy.chain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.animation.core.AnimatorSet;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * 大风车
 */

public final class WindmillView extends RelativeLayout{
    /**
     * count is a turn factor, and duration holds the rotation end angle in degrees, not a time;
     * the default 1080 equals 30 × 36, the value updateDuration(4) produces.
     */
    private int count = 0;
    private int duration = 36 * 30;
    /**
     * Read by ToggleClickListener and AutoCloseTask; animate also branches on it before the caller
     * flips it.
     */
    boolean isExpand = false;
    private ImageView iconView;
    private TextView tipView;
    /**
     * Milliseconds from System.currentTimeMillis; 0 means no show or close has happened yet.
     */
    private long lastShowTipTime = 0;
    private long lastCloseTipTime = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    Handler handler = new Handler();
    Runnable autoHideRunnable = new AutoCloseTask(this);

    public WindmillView(Context context) {
        super(context);
        RelativeLayout rootLayout = new RelativeLayout(context);
        iconView = new ImageView(context);
        iconView.setId(1);
        iconView.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_rotation")));
        rootLayout.addView(iconView, new RelativeLayout.LayoutParams(120, 120));

        //创建tip Layout
        RelativeLayout tipLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams flTipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        flTipsParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Relies on iconView's id having been set to 1 above; without an id this rule cannot place
        // the tip to the icon's right.
        flTipsParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        flTipsParams.leftMargin = 8;
        tipView = new TextView(context);
        tipView.setId(2);
        tipView.setPadding(15,8,15,8);
        tipView.setText("触动屏幕，发现精彩");
        tipView.setTextSize(12);
        tipView.setVisibility(View.INVISIBLE);
        tipView.setTextColor(Color.parseColor("#FFFFFF"));
        tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#80000000")));
        tipLayout.addView(tipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(tipLayout, flTipsParams);

        // Shifts the tip left by its padded width from the start, matching the offset that showTip
        // animates from.
        PropertyAnimator.ofFloat(tipView, "translationX", new float[]{0, -measureTipWidth()}).start();

        iconView.setOnClickListener(new ToggleClickListener(this));

        addView(rootLayout);
    }

    /**
     * The branch follows isExpand before the caller updates it, so close takes the first branch
     * (spin, then icon alpha with tip slide-out and fade-out), and a show from the collapsed state
     * takes the second (icon alpha, then spin, then tip slide-in with fade-in). The rotation runs
     * 800 ms and the tip animations 600 ms.
     */
    private void animate(int rotateStart, int rotateEnd, float alphaStart, float alphaEnd, float translateXStart, float translateXEnd) {
        PropertyAnimator rotationAnimator = PropertyAnimator.ofFloat(iconView, "rotation", new float[]{rotateStart, rotateEnd});
        rotationAnimator.setDuration(800);

        PropertyAnimator alphaAnimator = PropertyAnimator.ofFloat(iconView, "alpha", new float[]{alphaStart, alphaEnd});

        AnimatorSet animatorSet = new AnimatorSet();
        if (isExpand) {
            PropertyAnimator translateAnimator = PropertyAnimator.ofFloat(tipView, "translationX", new float[]{translateXStart, translateXEnd});
            translateAnimator.setDuration(600);
            PropertyAnimator tipAlphaAnimator = PropertyAnimator.ofFloat(tipView, "alpha", new float[]{1f, 0f});
            tipAlphaAnimator.setDuration(600);

            animatorSet.play(rotationAnimator).before(alphaAnimator);
            animatorSet.play(alphaAnimator).with(translateAnimator);
            animatorSet.play(translateAnimator).with(tipAlphaAnimator);
        } else {
            PropertyAnimator translateAnimator = PropertyAnimator.ofFloat(tipView, "translationX", new float[]{translateXStart, translateXEnd});
            translateAnimator.setDuration(600);
            PropertyAnimator tipAlphaAnimator = PropertyAnimator.ofFloat(tipView, "alpha", new float[]{0f, 1f});
            tipAlphaAnimator.setDuration(600);

            animatorSet.play(rotationAnimator).after(alphaAnimator);
            animatorSet.play(rotationAnimator).before(translateAnimator);
            animatorSet.play(translateAnimator).with(tipAlphaAnimator);
        }
        animatorSet.start();
    }

    /**
     * An UNSPECIFIED spec lets the tip report its natural width including padding, and 24 px is
     * added on top. Example: a measured width of 200 px gives 224.
     */
    private int measureTipWidth() {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tipView.measure(w, h);
        return tipView.getMeasuredWidth() + 3 * 8;
    }

    /**
     * Example: code 4 gives count 36 and 1080 degrees, three turns; code 2 gives 36 + 6 = 42 and
     * 1260 degrees.
     */
    private void updateDuration(int color) {
        int BASE_COUNT = 12 * 3;
        count =  BASE_COUNT;
        if (color != 4) {
            count = BASE_COUNT + color * 3;
        }
        duration = 30 * count;
    }

    private static GradientDrawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(45.f);
        drawable.setStroke(0, color);
        return drawable;
    }

    /**
     * The tip is made visible before the throttle check, so even an ignored call shows it. Calls
     * within 1080 ms of the last close are ignored; a lastCloseTipTime of 0 lets the first call
     * through. The call always uses code 4 and restarts the 5 s auto-close.
     */
    public void showTip() {
        tipView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        if (lastCloseTipTime != 0 && currentTime - lastCloseTipTime <= 1080) {
            return;
        }
        lastShowTipTime = currentTime;
        setBackgroundColor(4);
        updateDuration(4);
        animate(0, duration, 1.f, 1.f, -measureTipWidth(), 0);
        isExpand = true;
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, 5000);
    }

    /**
     * Ignored within 1260 ms of the last show; because lastShowTipTime starts at 0, an early close
     * passes. The spin runs back from the angle set by the last show.
     */
    public void close() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTipTime <= 1260) {
            return;
        }
        lastCloseTipTime = currentTime;
        animate(duration, 0, .5f, .5f, 0, -measureTipWidth());
        isExpand = false;
        handler.removeCallbacks(autoHideRunnable);
    }

    /**
     * Runs at most once per 10 s, counted from the last show by either method, and does not check
     * the last close. Codes outside 0–4 keep the tip's background but still change the spin: code
     * 7 gives count 57 and 1710 degrees.
     */
    public void showWithColor(int color) {
        tipView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTipTime <= 10 * 1000) {
            return;
        }
        setBackgroundColor(color);
        updateDuration(color);
        animate(0, duration, 1.f, 1.f, -measureTipWidth(), 0);
        lastShowTipTime = currentTime;
        isExpand = true;
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, 5000);
    }

    /**
     * Takes a code from 0 to 4, not an ARGB value, and recolors only the tip; the view's own
     * background is never set here. An ARGB int equal to 0, such as Color.TRANSPARENT, selects
     * case 0.
     */
    @Override
    public void setBackgroundColor(int color) {
        switch (color) {
            case 0:
                tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#E63C00")));
                break;
            case 1:
                tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#F4BF00")));
                break;
            case 2:
                tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#7FBC00")));
                break;
            case 3:
                tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#3AA2EA")));
                break;
            case 4:
                tipView.setBackgroundDrawable(createDrawable(Color.parseColor("#80000000")));
                break;
            default:
                break;

        }

    }
    public void setText(String text) {
        tipView.setText(text);
    }
}
