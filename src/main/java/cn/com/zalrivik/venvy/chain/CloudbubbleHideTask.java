/*
 * When run, calls hideCloudbubble on the mShowTagLayout of the IvaView given at construction.
 */
package cn.com.zalrivik.venvy.chain;

final class CloudbubbleHideTask implements Runnable {
    private final IvaView host;

    CloudbubbleHideTask(ShowHandler handler, IvaView mIvaView) {
        this.host = mIvaView;
    }

    @Override
    public void run() {
        host.mShowTagLayout.hideCloudbubble();
    }
}
