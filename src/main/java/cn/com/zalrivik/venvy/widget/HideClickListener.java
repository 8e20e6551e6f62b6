package cn.com.zalrivik.venvy.widget;

import android.view.View;

/**
 * Delegates to the owning panel; the clicked view is ignored.
 */
final class HideClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    HideClickListener(ChatInputPanel paramChatInputPanel) {
        this.owner = paramChatInputPanel;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.hideKeyboard();
    }
}
