/*
 * Delayed task, posted by PlayClickListener, that opens the header's video URL through its video
 * manager and then resumes the header.
 */
package amodule.post.view;

class DelayedOpenVideoRunnable implements Runnable {
    final PlayClickListener owner;

    DelayedOpenVideoRunnable(PlayClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.info.videoManager.openVideo(owner.info.videoUrl);
        owner.info.onResume();
    }
}
