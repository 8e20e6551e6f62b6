/*
 * Carries a page indicator's current page through a Parcel, beside the base view state.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a page indicator: its current page.
 */
public final class CirclePageIndicator$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int currentPage;

    CirclePageIndicator$SavedState(Parcel in, byte ignored) {
        super(in);
        // Reads back in the same order writeToParcel writes: base state first, then the page.
        this.currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentPage);
    }
}
