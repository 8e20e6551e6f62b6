/*
 * Opens PublishPostActivity with "from" set to FROM_MINE, so its click statistics use
 * MineActivity's category. It is started for a result so that MyPostsActivity learns when
 * publishing succeeded.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;

 class MyPostsPublishClickListener implements View.OnClickListener {
    final MyPostsActivity myPostsActivity;

    MyPostsPublishClickListener(MyPostsActivity activity) {
        this.myPostsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.myPostsActivity, PublishPostActivity.class);
        intent.putExtra("from", PublishPostActivity.FROM_MINE);
        // PublishPostCallback answers with publishResultCode on success.
        this.myPostsActivity.startActivityForResult(intent, MyPostsActivity.publishRequestCode);
    }
}
