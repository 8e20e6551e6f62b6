/*
 * Click handler that calls ChatInputPanel.showKeyboard on its owning panel and then calls that
 * panel's actionListener, skipping the callback when none is set.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    ActionClickListener(ChatInputPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        ChatInputPanel.showKeyboard(this.owner);
        if (this.owner.actionListener != null) {
            this.owner.actionListener.onAction();
        }
    }
}
