/*
 * A LinearLayout that stacks its children against its bottom edge and, on SDK 11 or later,
 * animates child additions and removals through a LayoutTransition. Its add, remove and layout
 * overrides only delegate to LinearLayout.
 */
package cn.com.zalrivik.venvy.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.zalrivik.venvy.util.ApiUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;

public final class AnimatedLinearLayout extends LinearLayout {
    private LayoutTransition transition;
    private Context mContext;
    private int minHeight = 50;

    public AnimatedLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        setGravity(Gravity.BOTTOM);
        // LayoutTransition exists only from API 11, so on older platforms children are added and
        // removed without animation.
        if (ApiUtil.isSdkAtLeast(11)) {
            transition = new LayoutTransition();
            setLayoutTransition(transition);
        }

        // minHeight is replaced here with 35 dip converted to pixels, so the initial 50 never
        // outlives construction.
        minHeight = DensityUtil.dipToPx(mContext, 35);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }


    public void removeAllChildViews() {
        int count = getChildCount();
        // 从后往前移除，避免移除时下标错位
        for (int i = count - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            // A null child at an index is skipped rather than passed to removeView.
            if (null != childView) {
                removeView(childView);
            }
        }
    }


    public void removeChild(View view) {
        removeView(view);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
