/*
 * Click handler that moves focus to the reply view's text field and then asks ToolsDevice to show
 * the keyboard for that field.
 */
package amodule.post.view;

import acore.util.ToolsDevice;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final PostReplyEidtView view;

    FocusClickListener(PostReplyEidtView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.editText.requestFocus();
        ToolsDevice.keyboardControl(true, view.getContext(), view.editText);
    }
}
