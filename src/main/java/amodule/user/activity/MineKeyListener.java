/*
 * Submits the nickname when Enter is pressed. Only the key-down event counts, so one press submits
 * once, not twice.
 */
package amodule.user.activity;

import android.view.KeyEvent;
import android.view.View;

 class MineKeyListener implements View.OnKeyListener {
    final MineActivity mineActivity;

    MineKeyListener(MineActivity activity) {
        this.mineActivity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys pass through unconsumed.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Whether Enter is consumed depends on submitNickname's return value.
        return this.mineActivity.submitNickname();
    }
}
