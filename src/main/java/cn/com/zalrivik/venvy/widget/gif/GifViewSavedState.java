/*
 * Saves which frame an animated image and background were showing, so a restored view can resume
 * there. The constructor records each frame index. writeToParcel and the Parcel constructor carry
 * the two-element array across. a() later selects the saved frame on the drawable at index 0 or 1.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a GifImageView: the shown frame of its image (0) and background (1), -1 for none.
 */
public class GifViewSavedState extends View.BaseSavedState {
    /**
     * Always two entries, image then background; -1 marks a drawable that is not an
     * AnimationDrawable or whose current frame was not found.
     */
    private final int[] frames;

    GifViewSavedState(Parcelable superState, Drawable image, Drawable background) {
        super(superState);
        frames = new int[]{frameOf(image), frameOf(background)};
    }

    private GifViewSavedState(Parcel in) {
        super(in);
        frames = in.createIntArray();
    }

    private static int frameOf(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                // Identity compare: the index is the first frame that is the exact drawable now
                // shown.
                if (animation.getFrame(i) == animation.getCurrent()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shows the saved frame on the drawable at index (0 image, 1 background).
     */
    void a(Drawable drawable, int index) {
        if (frames[index] >= 0 && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).selectDrawable(frames[index]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay in step with createIntArray in the Parcel constructor, read after the super
        // state in the same order.
        out.writeIntArray(frames);
    }

    public static final Parcelable.Creator<GifViewSavedState> CREATOR = new Parcelable.Creator<GifViewSavedState>() {
        @Override
        public GifViewSavedState createFromParcel(Parcel in) {
            return new GifViewSavedState(in);
        }

        @Override
        public GifViewSavedState[] newArray(int size) {
            return new GifViewSavedState[size];
        }
    };
}
