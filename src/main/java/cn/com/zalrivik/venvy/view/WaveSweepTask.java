/*
 * Sweeps the owner's waveOffset in steps of 0.1, about one each millisecond, sending a message
 * with what = 1 to the owner's handler after every step, then calls finishWave. RIGHT climbs until
 * 100 and LEFT falls until −20; any other direction skips straight to finishWave. From 0 to 100,
 * this is roughly 1000 steps and messages.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Message;

import cn.com.zalrivik.venvy.model.Direction;

public final class WaveSweepTask implements Runnable {

    final WaveLineView owner;

    public WaveSweepTask(WaveLineView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.direction == Direction.RIGHT) { // 向右：递增偏移直到 100
            // The loop stops once the offset reaches 100; from 0 that takes at least a second of 1
            // ms sleeps.
            while (owner.waveOffset < 100) {
                try {
                    Thread.sleep(1);
                    owner.waveOffset += 0.1;
                    Message message = new Message();
                    message.what = 1;
                    owner.handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (owner.direction == Direction.LEFT) {// 向左：递减偏移直到 -20
            while (owner.waveOffset > -20) {
                try {
                    Thread.sleep(1);
                    owner.waveOffset -= 0.1;
                    Message message = new Message();
                    message.what = 1;
                    owner.handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        WaveLineView.finishWave(owner);
    }
}
