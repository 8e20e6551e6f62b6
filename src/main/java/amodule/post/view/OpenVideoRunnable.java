/*
 * Task that NetworkClickListener posts 300 ms after a click on wifi; it opens the header's video
 * URL and then resumes the header.
 */
package amodule.post.view;

class OpenVideoRunnable implements Runnable {
    final NetworkClickListener owner;

    OpenVideoRunnable(NetworkClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.info.videoManager.openVideo(owner.info.videoUrl);
        owner.info.onResume();
    }
}
