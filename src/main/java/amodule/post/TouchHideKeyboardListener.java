/*
 * Hides the reply keyboard whenever the comment list is touched.
 */
package amodule.post;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final PostInfoActivity activity;

    TouchHideKeyboardListener(PostInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.replyView.hideKeyboard();
        // Leaving the event unconsumed lets the list still scroll and its items still receive
        // clicks.
        return false;
    }
}
