/*
 * Opens post publishing, tagged with the source "home", for a logged-in user; anyone else is sent
 * to the login screen.
 */
package amodule.home.activity;

import acore.logic.LoginManager;

import amodule.user.activity.LoginActivity;
import amodule.user.activity.PublishPostActivity;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final HomeActivity activity;

    PublishClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginManager.isLogin()) {
            PublishPostActivity.startActivity(activity,
                    "home");
        } else {
            LoginActivity.startActivity(activity);
        }
    }
}
