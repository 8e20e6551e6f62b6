/*
 * Sorts pager children so non-decor views come first and decor views last, each group by ascending
 * PagerLayoutParams position; children without those params throw ClassCastException.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import java.util.Comparator;

final class DecorViewComparator implements Comparator {

    public int compare(Object first, Object second) {
        View firstView = (View) first;
        View secondView = (View) second;

        PagerLayoutParams firstParams = (PagerLayoutParams) firstView.getLayoutParams();
        PagerLayoutParams secondParams = (PagerLayoutParams) secondView.getLayoutParams();

        return firstParams.isDecor != secondParams.isDecor ? (firstParams.isDecor ? 1 : -1) : firstParams.position - secondParams.position;
    }
}
