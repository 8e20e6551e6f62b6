/*
 * Posted by WindmillView 5 s after each show; when run it closes the windmill, but only if it is
 * still expanded.
 */
package cn.com.zalrivik.venvy.chain;

final class AutoCloseTask implements Runnable {
    private final WindmillView host;

    AutoCloseTask(WindmillView windmillView) {
        this.host = windmillView;
    }

    @Override
    public void run() {
        if (host.isExpand) {
            host.close();
        }
    }
}
