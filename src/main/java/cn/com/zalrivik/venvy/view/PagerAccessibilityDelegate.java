/*
 * Reports the vertical pager to accessibility services under the VerticalViewPager class name and
 * lets them page it. The node is scrollable only when the adapter has more than one page, and it
 * offers forward and backward actions only where a neighbor page exists.
 * performAccessibilityAction() first tries the pager's own default handling and otherwise moves
 * one page with the same bounds that were offered.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        // A null adapter or a single page makes the node not scrollable.
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Example with 3 pages: item 0 offers forward only, item 1 offers both, and item 2 offers
        // backward only.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }

        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }

    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Anything the default handling accepts returns true before the scroll cases are checked.
        if (pager.performDefaultAccessibilityAction(action, args)) {
            return true;
        } else {
            boolean handled = false;
            switch (action) {
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    // These checks match the ones used to offer the actions, so an action is
                    // carried out only where it was offered.
                    if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
                        pager.setCurrentItem(pager.currentItem + 1);
                        handled = true;
                    }
                    break;
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
                        pager.setCurrentItem(pager.currentItem - 1);
                        handled = true;
                    }
            }

            return handled;
        }
    }
}
