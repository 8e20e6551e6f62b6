/*
 * Delayed task from onResume that selects list position 0, the post header.
 */
package amodule.post;

class ScrollToTopTask implements Runnable {
    final PostInfoActivity activity;

    ScrollToTopTask(PostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(0);
    }
}
