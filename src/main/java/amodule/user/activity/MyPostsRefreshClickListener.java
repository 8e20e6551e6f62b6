/*
 * Always calls loadPosts(true), unlike the load listener, which picks the argument from
 * dataLoaded.
 */
package amodule.user.activity;

import android.view.View;

 class MyPostsRefreshClickListener implements View.OnClickListener {
    final MyPostsActivity myPostsActivity;

    MyPostsRefreshClickListener(MyPostsActivity activity) {
        this.myPostsActivity = activity;
    }

    public void onClick(View v) {
        this.myPostsActivity.loadPosts(true);
    }
}
