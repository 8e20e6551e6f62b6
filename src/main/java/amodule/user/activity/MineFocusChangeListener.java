/*
 * Reacts to focus changes by checking MineActivity's nickname field, not the reported view or
 * hasFocus. When that field has focus, its cursor and the confirm image are shown and
 * keyboardControl is called for it. Losing focus does nothing here.
 */
package amodule.user.activity;

import acore.util.ToolsDevice;

import android.view.View;

 class MineFocusChangeListener implements View.OnFocusChangeListener {
    final MineActivity mineActivity;

    MineFocusChangeListener(MineActivity activity) {
        this.mineActivity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (this.mineActivity.nicknameEdit.hasFocus()) {
            this.mineActivity.nicknameEdit.setCursorVisible(true);
            this.mineActivity.nicknameCompleteImage.setVisibility(View.VISIBLE);
            ToolsDevice.keyboardControl(false, this.mineActivity, this.mineActivity.nicknameEdit);
        }
    }
}
