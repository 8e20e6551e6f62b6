/*
 * Parcelable creator that rebuilds CirclePageIndicator$SavedState objects from a parcel and
 * allocates arrays of that type.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return new CirclePageIndicator$SavedState(parcel, (byte) 0);
    }

    public Object[] newArray(int size) {
        return new CirclePageIndicator$SavedState[size];
    }
}
