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
        // Request code 100; PublishPostCallback answers with result 101 on success.
        this.myPostsActivity.startActivityForResult(intent, 100);
    }
}
