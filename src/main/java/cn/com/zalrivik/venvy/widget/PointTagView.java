/*
 * Overlay tag made of a rounded title box and a small 8-unit dot. initView builds both with the
 * dot at the origin and the box offset 6 right and 6 down. setTitle cuts the text to 12 characters
 * and stores its measured width. Each layout method places the box and dot in one arrangement: dot
 * at the top left, dot below the box, dot right of the box, or dot below its right end. The two
 * beside layouts read titleWidth, so setTitle must run before them.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class PointTagView
        extends BaseOverlayView {
    private FrameLayout container;
    private GifImageView pointView;
    private TextView titleView;
    private int titleWidth;
    private int mIvaType = 1;
    private Context mContext;

    public PointTagView(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.mContext = context;
        this.container = new FrameLayout(this.mContext);
        int borderColor = Color.parseColor("#C8000000");
        int backgroundColor = Color.parseColor("#C8000000");
        GradientDrawable boxBackground = new GradientDrawable();
        boxBackground.setColor(backgroundColor);
        // This radius is a raw 10 pixels, not passed through dip2px like the other sizes.
        boxBackground.setCornerRadius(10.0F);
        boxBackground.setStroke(1, borderColor);
        this.container.setBackgroundDrawable(boxBackground);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        // With box margins of 6 and the dot at 0,0, the 8-wide dot overlaps the box's top-left
        // corner by 2 on each axis.
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        boxParams.leftMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        this.container.setLayoutParams(boxParams);
        this.titleView = new TextView(this.mContext);
        this.titleView.setMaxEms(12);
        this.titleView.setSingleLine();
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setMinWidth(DensityUtil.dip2px(this.mContext, 40.0F));
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(14.0F);
        this.titleView.setSingleLine();
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 3.0F));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.titleView.setLayoutParams(titleParams);
        this.container.addView(this.titleView);
        this.pointView = new GifImageView(this.mContext);
        this.pointView.setBackgroundResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_point_tag_bg"));
        this.pointView.setOval(true);
        // The dot is added after the container, so it is drawn over the box.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 8.0F), DensityUtil.dip2px(this.mContext, 8.0F));
        this.pointView.setLayoutParams(dotParams);
        addView(this.container);
        addView(this.pointView);
    }

    @Override
    public final void setTitle(String paramString) {
        super.setTitle(paramString);
        // A null or empty title keeps the old text, and the measurement below still runs.
        if ((!TextUtils.isEmpty(paramString)) && (this.titleView != null)) {
            if (paramString.length() <= 12) {
                this.titleView.setText(paramString);
            } else {
                this.titleView.setText(paramString.subSequence(0, 12));
            }
        }
        // Unlike IvaTagView, nothing is added here: titleWidth is just the measured width of the
        // title view.
        this.titleWidth = DensityUtil.measureWidth(this.titleView);
    }

    /**
     * Only the empty base hook runs, so a URL never changes the dot.
     */
    @Override
    public final void setImageUrl(String paramString) {
        super.setImageUrl(paramString);
    }

    /**
     * Restores the initView arrangement after any of the other layouts.
     */
    public final void layoutTagAtTop() {
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        boxParams.leftMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        this.container.setLayoutParams(boxParams);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0F), DensityUtil.dip2px(this.mContext, 8.0F));
        this.pointView.setLayoutParams(dotParams);
    }

    /**
     * The box sits at the top, 6 in from the left, and the dot's top margin of 26 equals the box
     * height, so the dot sits at the left just under the box.
     */
    public final void layoutTagDotBelow() {
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        boxParams.leftMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        this.container.setLayoutParams(boxParams);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0F), DensityUtil.dip2px(this.mContext, 8.0F));
        dotParams.topMargin = DensityUtil.dip2px(this.mContext, 26.0F);
        dotParams.bottomMargin = 0;
        dotParams.rightMargin = 0;
        this.pointView.setLayoutParams(dotParams);
    }

    /**
     * The box sits at left 0, top 6, and the dot at top 0, left titleWidth. If titleWidth is 90,
     * the dot spans 90 to 98 along x.
     */
    public final void layoutTagDotBeside() {
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 6.0F);
        this.container.setLayoutParams(boxParams);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0F), DensityUtil.dip2px(this.mContext, 8.0F));
        dotParams.leftMargin = this.titleWidth;
        this.pointView.setLayoutParams(dotParams);
    }

    /**
     * The box sits at 0,0 and the dot at (titleWidth, 26), just below the box's right end.
     */
    public final void layoutTagDotBesideLower() {
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.container.setLayoutParams(boxParams);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0F), DensityUtil.dip2px(this.mContext, 8.0F));
        dotParams.leftMargin = this.titleWidth;
        dotParams.topMargin = DensityUtil.dip2px(this.mContext, 26.0F);
        this.pointView.setLayoutParams(dotParams);
    }

    public final int getTitleWidth() {
        // This is 0 until setTitle has run.
        return this.titleWidth;
    }
}
