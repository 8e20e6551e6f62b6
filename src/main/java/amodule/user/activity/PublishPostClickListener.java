/*
 * Forwards the topbar submit tap to submitPost, which validates the text and sends the request.
 */
package amodule.user.activity;

import android.view.View;

 class PublishPostClickListener implements View.OnClickListener {
    final PublishPostActivity publishPostActivity;

    PublishPostClickListener(PublishPostActivity activity) {
        this.publishPostActivity = activity;
    }

    public void onClick(View v) {
        this.publishPostActivity.submitPost();
    }
}
