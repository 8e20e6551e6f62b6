package cn.com.zalrivik.venvy.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * Empty input is ignored entirely, so the field is neither cleared nor the keyboard hidden.
 */
final class SubmitClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    SubmitClickListener(ChatInputPanel paramChatInputPanel) {
        this.owner = paramChatInputPanel;
    }

    @Override
    public final void onClick(View paramView) {
        String str = this.owner.inputEdit.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            // The listener is optional, but the field is cleared and the keyboard hidden whether
            // or not one is set.
            if (this.owner.sendListener != null) {
                this.owner.sendListener.onTextSubmitted(str);
            }
            this.owner.inputEdit.setText("");
            this.owner.hideKeyboard();
        }
    }
}
