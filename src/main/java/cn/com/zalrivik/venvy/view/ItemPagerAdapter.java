package cn.com.zalrivik.venvy.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a VerticalViewPager, as a PagerAdapter does for a ViewPager.
 */
public abstract class ItemPagerAdapter {
    /**
     * Returned by getItemPosition when a page keeps its position; dataSetChanged then leaves that
     * page alone.
     */
    public static final int POSITION_UNCHANGED = -1;
    /**
     * Returned when a page no longer exists; dataSetChanged removes and destroys it and may move
     * the current item.
     */
    public static final int POSITION_NONE = -2;
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** Adds the page for position to container and returns the key object for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * By default every page stays where it is, so notifyDataSetChanged moves no existing page.
     */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
