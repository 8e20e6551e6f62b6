/*
 * Plays the banner's timed sequence. Each message number picks one stage, and
 * WaveBannerView.startWave posts numbers 1 through 6 with rising delays, so the stages run in that
 * order on this handler's looper. The stages read the owner's package-private views and animators,
 * which setupContent has already built.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.zalrivik.venvy.animation.core.AnimatorSet;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.model.Direction;

/**
 * Runs the timed stages posted by WaveBannerView.startWave. It touches the owner's views, so
 * it must run on the UI thread.
 */
final class StageHandler extends Handler {
	final WaveBannerView owner;

	StageHandler(WaveBannerView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// Posted at 1500 ms, when the core wave's 1500 ms grow has ended. The first outer ring
			// appears and pulses.
			case 1:
				owner.waveFirst.setVisibility(View.VISIBLE);
				owner.waveFirstAnimator.start();
				break;
			case 2:
				owner.waveSecond.setVisibility(View.VISIBLE);
				owner.waveSecondAnimator.start();
				break;
			// The line sweep runs on its own thread. Meanwhile the core wave fades from fully
			// opaque to clear over one second.
			case 3:
				owner.waveLine.startWave();
				AnimatorSet alphaSet = new AnimatorSet();
				PropertyAnimator animator = PropertyAnimator.ofFloat(owner.waveNormal, "alpha", new float[] { 1f, 0f });
				animator.setDuration(1000L);
				alphaSet.play(animator);
				alphaSet.start();
				break;
			case 4:
				owner.iconView.setVisibility(View.VISIBLE);
				owner.iconWaveFirst.setVisibility(View.VISIBLE);
				owner.iconWaveFirstAnimator.start();
				break;
			case 5:
				owner.iconWaveSecond.setVisibility(View.VISIBLE);
				owner.textView.setVisibility(View.VISIBLE);
				PropertyAnimator textAnimation;
				// The text slides back to its laid-out place from one measured width away: from
				// the left for LEFT, from the right otherwise. A null direction takes the RIGHT
				// branch.
				if (owner.direction == Direction.LEFT) {
					textAnimation = PropertyAnimator.ofFloat(owner.textView, "translationX", new float[] { -owner.measureTextWidth(), 0f });
					textAnimation.setDuration(1000L);
					textAnimation.start();
				} else {
					textAnimation = PropertyAnimator.ofFloat(owner.textView, "translationX", new float[] { owner.measureTextWidth(), 0f });
					textAnimation.setDuration(1000L);
					textAnimation.start();
				}
				owner.iconWaveSecondAnimator.start();
				break;
			case 6:
				// Clearing the flag lets setLocation move the banner again.
				owner.running = false;
				break;
			default:
				break;
		}
	}
}
