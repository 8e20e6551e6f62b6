/*
 * Stores alpha, pivot, rotation, scale and translation for one View and applies them as an
 * Animation transformation whenever the view draws. wrap attaches a zero-duration, fill-after
 * instance to the view and caches it in a weak map for as long as it stays the view's animation.
 * Each geometry setter records the transformed bounds, changes one field, then invalidates the
 * parent over the old and new bounds. applyViewMatrix builds the one matrix used both for drawing
 * and for those bounds.
 */
package cn.com.zalrivik.venvy.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies {@code View} property changes (alpha, pivot, rotation, scale, translation)
 * through an {@code Animation} transformation.
 */
public final class ViewPropertyAnimation extends Animation
{

	/**
	 ** If Build.VERSION < 11
	 */
	public static final boolean IS_PRE_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK) < 11;

	private final static WeakHashMap<View, ViewPropertyAnimation> sInstances = new WeakHashMap<View, ViewPropertyAnimation>();

	private final Camera mCamera = new Camera();

	/**
	 * Stays false until setPivotX or setPivotY runs, and until then the pivot is half the view's
	 * current size, taken at each use. Once it is set, both mPivotX and mPivotY are used, so an
	 * axis that was never set counts as 0.
	 */
	private boolean mPivotSet;

	private float mPivotX, mPivotY, mRotationX, mRotationY, mRotation, mTranslationX, mTranslationY;

	private float mAlpha = 1, mScaleX = 1, mScaleY = 1;

	private final RectF mPreviousBounds = new RectF();

	private final RectF mTempBounds = new RectF();

	private final Matrix mMatrix = new Matrix();

	/**
	 * Every use checks for null, so once the view is collected the setters do nothing and the
	 * position getters return 0.
	 */
	private final WeakReference<View> mView;

	/**
	 * Creates a new animation wrapper.
	 */
	private ViewPropertyAnimation(View view)
	{
		// With zero duration and fill after, the transformation stays applied after the animation
		// ends, so the stored values keep showing.
		setDuration(0);

		setFillAfter(true);

		// Makes the view draw through applyTransformation; wrap later compares view.getAnimation()
		// with the cached wrapper to detect a replacement.
		view.setAnimation(this);

		mView = new WeakReference<View>(view);
	}

	/**
	 * Computes the bounds of {@code View} in its parent after the current transformation.
	 */
	private void computeBounds(RectF bounds, View view)
	{
		bounds.set(0, 0, view.getWidth(), view.getHeight());

		Matrix matrix = mMatrix;

		matrix.reset();

		applyViewMatrix(matrix, view);

		matrix.mapRect(bounds);

		// mapRect yields coordinates relative to the view's own origin, and offsetting by left and
		// top turns them into the parent's coordinates.
		bounds.offset(view.getLeft(), view.getTop());

		if(bounds.right < bounds.left)
		{
			float temp = bounds.right; bounds.right = bounds.left; bounds.left = temp;
		}

		if(bounds.bottom < bounds.top)
		{
			float temp = bounds.top; bounds.top = bounds.bottom; bounds.bottom = temp;
		}
	}

	/**
	 * Records the bounds of {@code View} before a property change.
	 */
	private void invalidatePreviousBounds()
	{
		View view = mView.get();

		if(view != null)
		{
			computeBounds(mPreviousBounds, view);
		}
	}

	/**
	 * Invalidates the parent over the union of the previous and the new bounds of {@code View}.
	 */
	private void invalidateNewBounds()
	{
		View view = mView.get();

		if(view != null && view.getParent() != null)
		{
			final RectF temp = mTempBounds;

			computeBounds(temp, view);

			// The union covers both where the view was drawn and where it will be drawn. For
			// example, old (0,0,100,50) and a 30 px shift right give (30,0,130,50) and a union of
			// (0,0,130,50); floor and ceil then round outward to whole pixels.
			temp.union(mPreviousBounds);

			((View) view.getParent()).invalidate((int) Math.floor(temp.left), (int) Math.floor(temp.top), (int) Math.ceil(temp.right), (int) Math.ceil(temp.bottom));
		}
	}

	/**
	 * Returns the wrapper for {@code view}, creating a new one when the view's current
	 * animation is not the cached wrapper.
	 */
	public static ViewPropertyAnimation wrap(View view)
	{
		ViewPropertyAnimation animation = sInstances.get(view);

		// A new wrapper starts from the default values, so values stored in a replaced wrapper are
		// not carried over.
		if(animation == null || animation != view.getAnimation())
		{
			animation = new ViewPropertyAnimation(view);

			sInstances.put(view, animation);
		}

		return animation;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		View view = mView.get();

		if(view != null)
		{
			transformation.setAlpha(mAlpha);

			applyViewMatrix(transformation.getMatrix(), view);
		}
	}

	/**
	 * The order is rotation about the pivot, then scale about the pivot, then translation, so the
	 * translation is never scaled or rotated.
	 */
	private void applyViewMatrix(Matrix matrix, View view)
	{
		float width = view.getWidth();

		float height = view.getHeight();

		float pivotX = mPivotSet ? mPivotX : width / 2;

		float pivotY = mPivotSet ? mPivotY : height / 2;

		float rotationX = mRotationX, rotationY = mRotationY, rotation = mRotation;

		if(rotationX != 0 || rotationY != 0 || rotation != 0)
		{
			Camera camera = mCamera;

			camera.save();

			camera.rotateX(rotationX);

			camera.rotateY(rotationY);

			camera.rotateZ(-rotation);

			// getMatrix writes the camera rotation, taken about the origin, into matrix.
			// preTranslate and postTranslate then move the pivot to the origin and back, so the
			// rotation turns about the pivot.
			camera.getMatrix(matrix);

			camera.restore();

			matrix.preTranslate(-pivotX, -pivotY);

			matrix.postTranslate(pivotX, pivotY);

		}

		float scaleX = mScaleX, scaleY = mScaleY;

		if(scaleX != 1 || scaleY != 1)
		{
			matrix.postScale(scaleX, scaleY);

			// Shifts back so the pivot stays fixed under the scale: with width 100, pivotX 50 and
			// scaleX 2 the pivot moves to 100, and -(50/100)*(200-100) = -50 puts it back at 50.
			matrix.postTranslate(-(pivotX / width) * ((scaleX * width) - width), -(pivotY / height) * ((scaleY * height) - height));

		}

		matrix.postTranslate(mTranslationX, mTranslationY);
	}

	public final float getAlpha()
	{
		return mAlpha;
	}

	public final float getPivotX()
	{
		return mPivotX;
	}

	public final float getPivotY()
	{
		return mPivotY;
	}

	public final float getRotation()
	{
		return mRotation;
	}

	public final float getRotationX()
	{
		return mRotationX;
	}

	public final float getRotationY()
	{
		return mRotationY;
	}

	public final float getScaleX()
	{
		return mScaleX;
	}

	public final float getScaleY()
	{
		return mScaleY;
	}

	public final int getScrollX()
	{
		View view = mView.get();

		return view == null ? 0 : view.getScrollX();
	}

	public final int getScrollY()
	{
		View view= mView.get();

		return view == null ? 0 : view.getScrollY();
	}

	public final float getTranslationX()
	{
		return mTranslationX;
	}

	public final float getTranslationY()
	{
		return mTranslationY;
	}

	public final float getX()
	{
		View view= mView.get();

		return view == null ? 0 : view.getLeft() + mTranslationX;
	}

	public final float getY()
	{
		View view= mView.get();

		return view == null ? 0 : view.getTop() + mTranslationY;
	}

	public final void setAlpha(float alpha)
	{
		if(mAlpha != alpha)
		{
			mAlpha = alpha;

			View view = mView.get();

			if(view != null)
			{
				view.invalidate();
			}
		}
	}

	/**
	 * The first call always goes through, even with an equal value, because it switches the pivot
	 * from the centre to explicit values.
	 */
	public final void setPivotX(float pivotX)
	{
		if(!mPivotSet || mPivotX != pivotX)
		{
			// Bounds must be taken with the old values before the field changes; otherwise the old
			// area would not be repainted.
			invalidatePreviousBounds();

			mPivotSet = true;

			mPivotX = pivotX;

			invalidateNewBounds();
		}
	}

	public final void setPivotY(float pivotY)
	{
		if(!mPivotSet || mPivotY != pivotY)
		{
			invalidatePreviousBounds();

			mPivotSet = true;

			mPivotY = pivotY;

			invalidateNewBounds();
		}
	}

	public final void setRotation(float rotation)
	{
		if(mRotation != rotation)
		{
			invalidatePreviousBounds();

			mRotation = rotation;

			invalidateNewBounds();
		}
	}

	public final void setRotationX(float rotationX)
	{
		if(mRotationX != rotationX)
		{
			invalidatePreviousBounds();

			mRotationX = rotationX;

			invalidateNewBounds();
		}
	}

	public final void setRotationY(float rotationY)
	{
		if(mRotationY != rotationY)
		{
			invalidatePreviousBounds();

			mRotationY = rotationY;

			invalidateNewBounds();
		}
	}

	public final void setScaleX(float scaleX)
	{
		if(mScaleX != scaleX)
		{
			invalidatePreviousBounds();

			mScaleX = scaleX;

			invalidateNewBounds();
		}
	}

	public final void setScaleY(float scaleY)
	{
		if(mScaleY != scaleY)
		{
			invalidatePreviousBounds();

			mScaleY = scaleY;

			invalidateNewBounds();
		}
	}

	public final void setScrollX(int scrollX)
	{
		View view= mView.get();

		if(view != null)
		{
			view.scrollTo(scrollX, view.getScrollY());
		}
	}

	public final void setScrollY(int scrollY)
	{
		View view= mView.get();

		if(view != null)
		{
			view.scrollTo(view.getScrollX(), scrollY);
		}
	}

	public final void setTranslationX(float translationX)
	{
		if(mTranslationX != translationX)
		{
			invalidatePreviousBounds();

			mTranslationX = translationX;

			invalidateNewBounds();
		}
	}

	public final void setTranslationY(float translationY)
	{
		if(mTranslationY != translationY)
		{
			invalidatePreviousBounds();

			mTranslationY = translationY;

			invalidateNewBounds();
		}
	}

	/**
	 * Converts a parent-relative x to a translation: left 40 and x 100 give translationX 60.
	 */
	public final void setX(float x)
	{
		View view= mView.get();

		if(view != null)
		{
			setTranslationX(x - view.getLeft());
		}
	}

	public final void setY(float y)
	{
		View view= mView.get();

		if(view != null)
		{
			setTranslationY(y - view.getTop());
		}
	}
}
