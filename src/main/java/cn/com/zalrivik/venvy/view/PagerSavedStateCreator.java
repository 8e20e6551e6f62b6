/*
 * Rebuilds VerticalViewPager.SavedState objects from a Parcel with the given class loader, and
 * creates arrays of them.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class PagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new VerticalViewPager.SavedState(parcel, loader);
    }

    public Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
