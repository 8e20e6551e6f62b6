/*
 * Animates a TextView's number from a start value that setValue derives up to the value itself,
 * over 1500 ms, or 1000 ms after useShortDuration. setValue must come before start, which reads
 * value, startValue and valueType and builds a ValueAnimator whose update listener rewrites the
 * text each frame. running blocks a second start until that listener sees the fraction reach 1 and
 * calls resetRunning.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.TextView;

import cn.com.zalrivik.venvy.animation.core.ValueAnimator;

import java.text.DecimalFormat;

public final class AnimatedNumberView extends TextView {

  static final int[] DIGIT_LIMITS = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999,
      2147483647};
  int running = 0;
  NumberAnimationListener listener = null;
  DecimalFormat formatter = null;
  private long duration;
  private float value;
  private float startValue;
  private int valueType = 2;

  public AnimatedNumberView(Context context) {
    super(context);
    this.duration = 1500;

    this.formatter = new DecimalFormat("##0.0");
    setTextSize(30);
  }

  static void resetRunning(AnimatedNumberView animatedNumberView) {
    animatedNumberView.running = 0;
  }

  public final void useShortDuration() {
    duration = 1000;
  }

  public final void setValue(float value) {
    this.value = value;
    valueType = 2;
    int digit;
    // Above 1000 the start sits one power of ten below the value's top digit place: 1234.5 gives v
    // 1234, the loop stops at index 3, digit becomes 4, and startValue is 1234.5 - 1000 = 234.5.
    // Otherwise the animation starts at half, so 800 starts at 400.
    if (value > 1000.0F) {
      int v = (int) value;

      // count the decimal digits of the value
      for (digit = 0; v > DIGIT_LIMITS[digit]; ++digit) {
      }

      digit = digit + 1;
      startValue = value - (float) Math.pow(10.0D, digit - 1);
    } else {
      startValue = value / 2;
    }
  }

  public final void start() {
    boolean isRunning = running == 1;
    if (!isRunning) {
      this.running = 1;
      ValueAnimator animator;
      // valueType 1 animates ints shown as plain text; any other value, including the 2 that
      // setValue sets, animates floats shown as percentages.
      if (valueType == 1) {
        animator = ValueAnimator.ofInt(new int[]{(int) startValue, (int) value});
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueUpdateListener(this));
        animator.start();
      } else {
        animator = ValueAnimator.ofFloat(new float[]{startValue, value});
        animator.setDuration(duration);
        animator.addUpdateListener(new PercentUpdateListener(this));
        animator.start();
      }
    }
  }
}
