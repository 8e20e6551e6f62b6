/*
 * Runnable posted by RedPacketView.scheduleShow when the delay exceeds 80 s; it starts the
 * countdown with the 80 s that remain.
 */
package cn.com.zalrivik.venvy.widget;

final class DelayedShowTask implements Runnable {
    final RedPacketView redPacketView;

    DelayedShowTask(RedPacketView redPacketView) {
        this.redPacketView = redPacketView;
    }

    @Override
    public final void run() {
        this.redPacketView.showCountdown(80000L);
    }
}
