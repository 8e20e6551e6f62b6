package cn.com.zalrivik.venvy.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * How a dialog of the SDK comes in when shown.
 */
public enum DgAnimation {
    /** Flips in about the horizontal axis. */
    Flipv;

    void start(View view) {
        // Rotates from edge-on (-90°) to flat in 700 ms, with a new animator on each call.
        ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f).setDuration(700).start();
    }
}
