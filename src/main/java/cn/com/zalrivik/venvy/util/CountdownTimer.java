/*
 * Counts down in one-second steps, writing the whole seconds left to a bound text view.
 */
package cn.com.zalrivik.venvy.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left in a text view.
 */
public final class CountdownTimer extends CountDownTimer {
    private TextView textView;

    public CountdownTimer(long millis) {
        super(millis, 1000);
    }

    /**
     * Bind before starting, since every tick writes to this view.
     */
    public void bindTextView(TextView view) {
        textView = view;
    }

    @Override
    public void onTick(long millisLeft) {
        textView.setText(String.valueOf(millisLeft / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText("0");
    }
}
