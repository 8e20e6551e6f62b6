/*
 * Calls loadPosts with the inverse of dataLoaded: true until data has loaded, false after that.
 */
package amodule.user.activity;

import android.view.View;

 class MyPostsLoadClickListener implements View.OnClickListener {
    final MyPostsActivity myPostsActivity;

    MyPostsLoadClickListener(MyPostsActivity activity) {
        this.myPostsActivity = activity;
    }

    public void onClick(View v) {
        this.myPostsActivity.loadPosts(!this.myPostsActivity.dataLoaded);
    }
}
