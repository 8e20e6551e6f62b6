package cn.com.zalrivik.venvy.widget;

import android.view.View;

/**
 * Runs the panel's own handling first, then tells the optional close listener.
 */
final class ActionClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    ActionClickListener(ChatInputPanel paramChatInputPanel) {
        this.owner = paramChatInputPanel;
    }

    @Override
    public final void onClick(View paramView) {
        ChatInputPanel.showKeyboard(this.owner);
        if (this.owner.actionListener != null) {
            this.owner.actionListener.onAction();
        }
    }
}
