/*
 * Builds a fixed view tree once in the constructor. The caller then places it with setLocation,
 * fills it with bindText and bindIcon, and plays it with startWave. setLocation is ignored while
 * running is true; startWave sets the flag, and stage 6 or stopWave clears it. The same
 * LayoutParams objects are changed on every setLocation call, so each call overwrites the last
 * placement. WaveLineView gets its size and direction through configure, and until that happens it
 * draws nothing.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.listener.ClickCallback;
import cn.com.zalrivik.venvy.animation.core.AnimatorSet;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.model.Direction;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * Banner overlay: a pulsing wave at an anchor point, a wave line, then an icon and a sliding text
 * bubble, laid out left or right of the anchor. Stages are timed by StageHandler after
 * startWave.
 */
public final class WaveBannerView extends FrameLayout {
	private Context context;
	private FrameLayout rootLayout;
	private FrameLayout bubbleLayout;
	private FrameLayout textContainer;
	/**
	 * Members without private are read directly by StageHandler, which shows the views and starts
	 * the animators stage by stage.
	 */
	TextView textView;
	private FrameLayout iconContainer;
	GifImageView iconView;
	private FrameLayout waveContainer;
	private FrameLayout.LayoutParams rootParams;
	private FrameLayout.LayoutParams bubbleParams;
	private FrameLayout.LayoutParams textContainerParams;
	private FrameLayout.LayoutParams textParams;
	private FrameLayout.LayoutParams iconContainerParams;
	private FrameLayout.LayoutParams waveContainerParams;
	private FrameLayout.LayoutParams waveLineParams;
	ImageView waveNormal;
	private AnimatorSet waveAnimator;
	ImageView waveFirst;
	ImageView waveSecond;
	AnimatorSet waveFirstAnimator;
	AnimatorSet waveSecondAnimator;
	WaveLineView waveLine;
	AnimatorSet iconWaveFirstAnimator;
	AnimatorSet iconWaveSecondAnimator;
	ImageView iconWaveFirst;
	ImageView iconWaveSecond;
	/**
	 * Set only by setLocation and null before a call reaches the direction choice. It picks the
	 * side for the text slide in StageHandler.
	 */
	Direction direction;
	/**
	 * Only 8 and 1 choose an icon background in setupContent. Any other value leaves iconView
	 * without one.
	 */
	private int adType = 1;

	/**
	 * 动画播放时的状态标志.
	 */
	boolean running = false;
	/**
	 * anchorY holds the top of the 60 dp wave container, not the raw y passed to setLocation.
	 */
	private float anchorX = 0, anchorY = 0, pressX = 0, pressY = 0, parentWidth = 0, parentHeight = 0, itemWidth = 0, itemHeight = 0;
	/**
	 * offsetX is the left edge of the item when it is centred in the parent: half the spare width,
	 * floored at 0.
	 */
	private float offsetX = 0, maxOffset = 0;
	private boolean hasDirection = false;

	public WaveBannerView(Context context, int type) {
		super(context);
		this.context = context;
		this.adType = type;
		setupContent();
	}

	/**
	 * Builds the whole view tree once. Every params object is kept in a field because setLocation
	 * mutates and reapplies them later.
	 */
	private void setupContent() {
		rootLayout = new FrameLayout(context);
		rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// A fully transparent root, so only the bubble, waves and line are visible.
		rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
		this.addView(rootLayout, rootParams);

		// add bubble layout
		bubbleLayout = new FrameLayout(context);
		// Fixed 300x60 dp bubble; the right-hand layout in setLocation subtracts this same 300 dp,
		// so both must change together.
		bubbleParams = new FrameLayout.LayoutParams(
				DensityUtil.dpToPx(context, 300F),
				DensityUtil.dpToPx(context, 60f));
		bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
		rootLayout.addView(bubbleLayout, bubbleParams);

		// add textview
		textContainer = new FrameLayout(context);
		// The 240 dp text area leaves 60 dp of the 300 dp bubble for the 60 dp icon container.
		textContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 240f), DensityUtil.dpToPx(context, 60f));
		bubbleLayout.addView(textContainer, textContainerParams);

		textView = new TextView(context);
		// Single line, so measureTextWidth gets one unwrapped line's width.
		textView.setSingleLine();
		textView.setTextSize(14);
		textView.setVisibility(View.INVISIBLE);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		int color = Color.parseColor("#80000000");
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setColor(Color.parseColor("#80000000"));
		bgDrawable.setCornerRadius(45);
		bgDrawable.setStroke(0,color);
		textView.setBackgroundDrawable(bgDrawable);
		textParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		textContainer.addView(textView, textParams);

		// add icon view
		iconContainer = new FrameLayout(context);
		iconContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 60f), DensityUtil.dpToPx(context, 60f));
		bubbleLayout.addView(iconContainer, iconContainerParams);

		iconWaveFirst = new ImageView(context);
		iconWaveFirst.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_second")));
		FrameLayout.LayoutParams iconWaveFirstLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 40f), DensityUtil.dpToPx(context, 40f));
		iconWaveFirst.setVisibility(View.INVISIBLE);
		iconWaveFirstLp.gravity = Gravity.CENTER;
		iconContainer.addView(iconWaveFirst, iconWaveFirstLp);

		iconWaveSecond = new ImageView(context);
		iconWaveSecond.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_second")));
		FrameLayout.LayoutParams iconWaveSecondLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 40f), DensityUtil.dpToPx(context, 40f));
		iconWaveSecond.setVisibility(View.INVISIBLE);
		iconWaveSecondLp.gravity = Gravity.CENTER;
		iconContainer.addView(iconWaveSecond, iconWaveSecondLp);

		iconView = new GifImageView(context);
		iconView.setOval(true);
		iconView.setVisibility(View.INVISIBLE);
		// type 8 shows the ad icon, type 1 the encyclopedia icon
		if(adType == 8){
			iconView.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad")));
		}else if(adType == 1){
			iconView.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike")));
		}
		FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 40f), DensityUtil.dpToPx(context, 40f));
		iconLp.gravity = Gravity.CENTER;
		iconContainer.addView(iconView, iconLp);

		// The wave container hangs from rootLayout, not from the bubble, so setLocation can put it
		// at the anchor apart from where the bubble goes.
		waveContainer = new FrameLayout(context);
		waveContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 60f), DensityUtil.dpToPx(context, 60f));
		rootLayout.addView(waveContainer, waveContainerParams);

		waveFirst = new ImageView(context);
		waveFirst.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
		FrameLayout.LayoutParams firstWaveLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 30f), DensityUtil.dpToPx(context, 30f));
		waveFirst.setVisibility(View.INVISIBLE);
		firstWaveLp.gravity = Gravity.CENTER;
		waveContainer.addView(waveFirst, firstWaveLp);

		waveSecond = new ImageView(context);
		waveSecond.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
		FrameLayout.LayoutParams secondWaveLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 30f), DensityUtil.dpToPx(context, 30f));
		waveSecond.setVisibility(View.INVISIBLE);
		secondWaveLp.gravity = Gravity.CENTER;
		waveContainer.addView(waveSecond, secondWaveLp);

		// animator for the core wave
		waveNormal = new ImageView(context);
		waveNormal.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_normal")));
		FrameLayout.LayoutParams normalWaveLp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 30f), DensityUtil.dpToPx(context, 30f));
		waveNormal.setVisibility(View.INVISIBLE);
		normalWaveLp.gravity = Gravity.CENTER;
		waveContainer.addView(waveNormal, normalWaveLp);

		// The core wave grows from zero to full size over 1500 ms. startWave plays this and posts
		// stage 1 for the moment it ends.
		PropertyAnimator scaleAnimatorX = PropertyAnimator.ofFloat(waveNormal, "scaleX", new float[] { 0f, 1f });
		scaleAnimatorX.setDuration(1500L);

		PropertyAnimator scaleAnimatorY = PropertyAnimator.ofFloat(waveNormal, "scaleY", new float[] { 0f, 1f });
		scaleAnimatorY.setDuration(1500L);

		PropertyAnimator alphaAnimator = PropertyAnimator.ofFloat(waveNormal, "alpha", new float[] { 0f, 1f });

		AnimatorSet normalWaveAnimator = new AnimatorSet();
		// Both play() calls are keyed on scaleAnimatorX, which ties scaleY and alpha to it.
		normalWaveAnimator.play(scaleAnimatorX).with(scaleAnimatorY);
		normalWaveAnimator.play(scaleAnimatorX).with(alphaAnimator);

		waveAnimator = normalWaveAnimator;

		waveFirstAnimator = createPulseAnimator(waveFirst);

		waveSecondAnimator = createPulseAnimator(waveSecond);

		// Added last to rootLayout, so the line is drawn over the bubble and the wave container
		// where they overlap.
		waveLine = new WaveLineView(context);
		waveLineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		waveLineParams.gravity = Gravity.LEFT | Gravity.TOP;
		rootLayout.addView(waveLine, waveLineParams);

		iconWaveFirstAnimator = createPulseAnimator(iconWaveFirst);

		iconWaveSecondAnimator = createPulseAnimator(iconWaveSecond);
	}

	/**
	 * Measures the text with no size limit, which gives its natural one-line width, and adds 24
	 * px. For example, a measured 180 px returns 204. Stage 5 uses this as the slide distance.
	 */
	final int measureTextWidth() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		return textView.getMeasuredWidth() + 24;
	}

	/**
	 * Builds a ring pulse for one target: scale grows from 1 to 1.5 over 1500 ms while alpha fades
	 * from 1 to 0 over 2000 ms. Four separate instances are made, one per ring view.
	 */
	private static AnimatorSet createPulseAnimator(View vTarget) {
		PropertyAnimator wscaleAnimator = PropertyAnimator.ofFloat(vTarget, "scaleX", new float[] { 1f, 1.5f });
		wscaleAnimator.setDuration(1500L);

		PropertyAnimator hscaleAnimator = PropertyAnimator.ofFloat(vTarget, "scaleY", new float[] { 1f, 1.5f });
		hscaleAnimator.setDuration(1500L);

		PropertyAnimator alphaAnimator = PropertyAnimator.ofFloat(vTarget, "alpha", new float[] { 1f, 0f });
		alphaAnimator.setDuration(2000L);

		AnimatorSet pulse = new AnimatorSet();
		pulse.play(wscaleAnimator).with(hscaleAnimator);
		pulse.play(hscaleAnimator).with(alphaAnimator);
		return pulse;

	}

	/**
	 * Places the bubble, wave container and line. x is measured from the item's left edge, and the
	 * item of itemWidth is centred in a parent of parentWidth. The wave container's left margin is
	 * anchorX + offsetX.
	 */
	public void setLocation(float x, float y, float parentWidth, float parentHeight, float itemWidth, float itemHeight) {
		// While a playback runs, calls are dropped, not queued, so the layout stays as it was when
		// startWave began.
		if (running) {
			return;
		}

		anchorX = x;
		// Moving the 60 dp container up by 30 dp centres it vertically on y. When y is 30 dp or
		// less, the shift is skipped so the top margin cannot go negative.
		if (y > DensityUtil.dpToPx(context, 30f)) {
			anchorY = y - DensityUtil.dpToPx(context, 30f);
		} else {
			anchorY = y;
		}
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;

		// Example: parentWidth 1080 and itemWidth 800 give offsetX 140. An itemWidth of 1200 would
		// give -60, which is clamped to 0.
		offsetX = (this.parentWidth - this.itemWidth) / 2;
		if (offsetX < 0) {
			offsetX = 0;
		}

		// An anchor at or past parentWidth stops here. The sizes and offsetX are already stored,
		// but direction and all layout stay from the previous call, and on a first call direction
		// stays null.
		if (!(this.parentWidth > anchorX)) {
			return;
		}
		// The side is picked by which half of the item holds the anchor. With itemWidth 800,
		// anchorX 300 gives LEFT and anchorX 400 gives RIGHT.
		if (anchorX < (this.itemWidth / 2)) {
			this.direction = Direction.LEFT;
		} else {
			this.direction = Direction.RIGHT;
		}
		hasDirection = true;
		if (hasDirection) {
			if (direction == Direction.LEFT) {
				// LEFT layout: the bubble's left edge is the item's left edge, the icon sits at
				// the bubble's top-left, and the text container starts 38 dp in, just right of the
				// icon.
				int textMargin = DensityUtil.dpToPx(context, 38f);
				int pxOffset = (int) offsetX;
				bubbleParams.leftMargin = pxOffset;
				bubbleParams.topMargin = (int) anchorY;
				bubbleLayout.setLayoutParams(bubbleParams);
				textContainerParams.leftMargin = textMargin;
				textContainerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				textContainer.setLayoutParams(textContainerParams);
				textView.setPadding(DensityUtil.dpToPx(context, 20f), 8, 25, 8);
				textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				// Shifts the still-hidden text by its measured width, so the current text at this
				// call sets the distance.
				PropertyAnimator animator = PropertyAnimator.ofFloat(textView, "translationX", new float[] { 0f, measureTextWidth() });
				animator.start();
				textView.setLayoutParams(textParams);
				iconContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
				iconContainer.setLayoutParams(iconContainerParams);
				waveContainerParams.leftMargin = (int) anchorX + (int) offsetX;
				waveContainerParams.topMargin = (int) anchorY;
				waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
				waveContainer.setLayoutParams(waveContainerParams);
				// The line begins 45 dp into the bubble. With width anchorX - 30 dp, it ends at
				// offsetX + anchorX + 15 dp, which is 15 dp inside the wave container.
				int lineWidth = (int) (anchorX) - DensityUtil.dpToPx(context, 30f);
				// Bitmap.createBitmap rejects zero or negative sizes, and this width reaches
				// createMaskBitmap through configure. Negatives are flipped and zero becomes 1.
				if (lineWidth < 0) {
					lineWidth = -lineWidth;
				} else if (lineWidth == 0) {
					lineWidth = 1;
				}
				waveLineParams.width = lineWidth;
				waveLineParams.height = DensityUtil.dpToPx(context, 60f);
				waveLineParams.leftMargin = DensityUtil.dpToPx(context, 45f) + pxOffset;
				waveLineParams.topMargin = (int) anchorY;
				waveLine.setLayoutParams(waveLineParams);
				// Hands the final width and direction to the line view, which sizes its image and
				// mask to them on each draw.
				waveLine.configure(lineWidth, DensityUtil.dpToPx(context, 50f), direction);
			} else{
				// The right edge of the 300 dp bubble lands at parentWidth - offsetX, the item's
				// right edge. For example, 1080 - 300 dp - 140.
				bubbleParams.leftMargin = (int) parentWidth - DensityUtil.dpToPx(context, 300f)
						- (int) offsetX;
				bubbleParams.topMargin = (int) anchorY;
				bubbleLayout.setLayoutParams(bubbleParams);
				textContainerParams.rightMargin = DensityUtil.dpToPx(context, 38f);
				textContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				textContainer.setLayoutParams(textContainerParams);
				textView.setPadding(25, 8, DensityUtil.dpToPx(context, 20f), 8);
				textParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				// Same shift as in the LEFT branch: the text moves by its current measured width.
				PropertyAnimator animator = PropertyAnimator.ofFloat(textView, "translationX", new float[] { 0f, measureTextWidth() });
				animator.start();
				textView.setLayoutParams(textParams);
				iconContainerParams.gravity = Gravity.RIGHT | Gravity.TOP;
				iconContainer.setLayoutParams(iconContainerParams);
				waveContainerParams.leftMargin = (int) anchorX + (int) offsetX;
				waveContainerParams.topMargin = (int) anchorY;
				waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
				waveContainer.setLayoutParams(waveContainerParams);
				// When offsetX is not clamped, parentWidth - 2 * offsetX equals itemWidth. The
				// width is then the gap from the anchor to the item's right edge less 85 dp, so
				// the line ends 50 dp short of that edge.
				int lineWidth = (int) (parentWidth - anchorX - 2 * offsetX) - DensityUtil.dpToPx(context, 85f);
				if (lineWidth < 0) {
					lineWidth = -lineWidth;
				} else if (lineWidth == 0) {
					lineWidth = 1;
				}
				waveLineParams.width = lineWidth;
				waveLineParams.height = DensityUtil.dpToPx(context, 60f);
				// The line starts 35 dp right of the anchor, 5 dp past the wave container's
				// centre.
				waveLineParams.leftMargin = (int) anchorX + DensityUtil.dpToPx(context, 35f) + (int) offsetX;
				waveLineParams.topMargin = (int) anchorY;
				waveLine.setLayoutParams(waveLineParams);
				waveLine.configure(lineWidth, DensityUtil.dpToPx(context, 50f), direction);
			}
		}
	}

	/**
	 * Can be called at any time. Stage 5 measures whatever text is set when it runs.
	 */
	public void bindText(String text, ClickCallback callback) {
		textView.setText(text);
		textView.setClickable(true);
		textView.setOnClickListener(new TextClickListener(this, callback));
	}

	public void bindIcon(String url, ClickCallback callback) {
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loading is skipped for null, empty, or the literal text "null". The click listener below
		// is still set.
		if (!TextUtils.isEmpty(url) && !url.equals("null")) {
			iconView.setImageUrl(url);
		}
		iconView.setOnClickListener(new IconClickListener(this, callback));
	}

	/**
	 * A field initializer runs before the constructor body, so the handler exists before
	 * setupContent. The no-argument Handler constructor binds it to the constructing thread's
	 * looper.
	 */
	private Handler stageHandler = new StageHandler(this);

	/**
	 * Timeline from now: the core wave grows right away. The first ring follows at 1500 ms and the
	 * second at 2000 ms. The line sweep starts at 3000 ms, the icon and its first ring at 4500 ms,
	 * and the text slide and second ring at 5000 ms. At 7000 ms running is cleared.
	 */
	public void startWave() {
		running = true;
		waveNormal.setVisibility(View.VISIBLE);
		waveAnimator.start();
		stageHandler.sendEmptyMessageDelayed(1, 1500);
		stageHandler.sendEmptyMessageDelayed(2, 2000);
		stageHandler.sendEmptyMessageDelayed(3, 3000);
		stageHandler.sendEmptyMessageDelayed(4, 4500);
		stageHandler.sendEmptyMessageDelayed(5, 5000);
		stageHandler.sendEmptyMessageDelayed(6, 7000);
	}

	/**
	 * Removes every pending stage, so an old stage 6 cannot clear running during a later playback.
	 */
	public void stopWave() {
		running = false;
		stageHandler.removeMessages(1);
		stageHandler.removeMessages(2);
		stageHandler.removeMessages(3);
		stageHandler.removeMessages(4);
		stageHandler.removeMessages(5);
		stageHandler.removeMessages(6);
		// Hides the icon, its first ring and the text, which are the parts stages 4 and 5 made
		// visible.
		iconWaveFirst.setVisibility(View.INVISIBLE);
		iconView.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.INVISIBLE);
		waveFirst.clearAnimation();
		waveSecond.clearAnimation();
		iconWaveFirst.clearAnimation();
		iconWaveSecond.clearAnimation();
	}
}
