/*
 * Orders ItemInfo records by ascending position by subtracting the positions; other argument types
 * throw ClassCastException.
 */
package cn.com.zalrivik.venvy.view;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    public int compare(Object first, Object second) {
        ItemInfo firstInfo = (ItemInfo) first;
        ItemInfo secondInfo = (ItemInfo) second;
        return firstInfo.position - secondInfo.position;
    }
}
