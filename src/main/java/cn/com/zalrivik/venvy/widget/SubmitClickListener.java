/*
 * Click handler for the send control: it reads the owning panel's input text and, when that text
 * is not empty, passes it to sendListener if one is set. It then clears the field and hides the
 * keyboard. Empty input does nothing, and the keyboard stays open.
 */
package cn.com.zalrivik.venvy.widget;

import android.text.TextUtils;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final ChatInputPanel owner;

    SubmitClickListener(ChatInputPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        String text = this.owner.inputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (this.owner.sendListener != null) {
                this.owner.sendListener.onTextSubmitted(text);
            }
            // The field is cleared even when no listener is set, so the typed text is dropped.
            this.owner.inputEdit.setText("");
            this.owner.hideKeyboard();
        }
    }
}
