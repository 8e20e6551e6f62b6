/*
 * Click listener that calls MineActivity.logout() directly and ignores which view was clicked.
 */
package amodule.user.activity;

import android.view.View;

 class MineClickListener implements View.OnClickListener {
    final MineActivity mineActivity;

    MineClickListener(MineActivity activity) {
        this.mineActivity = activity;
    }

    public void onClick(View v) {
        this.mineActivity.logout();
    }
}
