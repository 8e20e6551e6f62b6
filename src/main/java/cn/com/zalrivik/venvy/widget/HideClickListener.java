/*
 * Click handler that only calls hideKeyboard on the owning ChatInputPanel, for example to close
 * input from a dismiss control.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    HideClickListener(ChatInputPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hideKeyboard();
    }
}
