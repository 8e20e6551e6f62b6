package amodule.user.activity;

import android.view.KeyEvent;
import android.view.View;

 class MineKeyListener implements View.OnKeyListener {
    final MineActivity mineActivity;

    MineKeyListener(MineActivity activity) {
        this.mineActivity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is KEYCODE_ENTER and 0 is ACTION_DOWN; other keys pass through unconsumed.
        if (keyCode != 66 || event.getAction() != 0) {
            return false;
        }
        return this.mineActivity.submitNickname();
    }
}
