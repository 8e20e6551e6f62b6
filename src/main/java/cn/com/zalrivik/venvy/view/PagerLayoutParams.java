/*
 * Layout params for pager children: the no-argument form is MATCH_PARENT (-1) both ways, and both
 * forms start widthFactor and offset at zero. isDecor and position drive the decor sort order.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int gravity;    // 参考 Gravity 的常量值
    boolean needsMeasure;
    int position;
    float widthFactor;
    float offset;

    int childIndex;

    public PagerLayoutParams() {
        super(-1, -1);
        widthFactor = 0.0F;
        offset = 0.0F;
    }

    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        widthFactor = 0.0F;
        offset = 0.0F;
        // Gravity is read from index 0 of VerticalViewPager.layoutAttrs, defaulting to TOP;
        // recycle() releases the TypedArray once it has been read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, VerticalViewPager.layoutAttrs);

        gravity = attributes.getInteger(0, Gravity.TOP);
        attributes.recycle();
    }
}
