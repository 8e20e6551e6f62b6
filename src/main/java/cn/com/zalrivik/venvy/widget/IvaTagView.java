/*
 * Overlay tag made of a round 40-unit icon and a title bubble that sits half under it. initView
 * builds the views once. setTitle cuts the text to 12 characters and stores titleWidth.
 * setImageUrl loads a URL or falls back to a bundled drawable chosen by the type. layoutLeftSide
 * or layoutRightSide then places the icon and bubble on one side, styles the bubble and starts its
 * slide animation. Call setTitle before reading getTitleWidth, because the width is computed only
 * there.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.AnimationFactory;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class IvaTagView
        extends BaseOverlayView {
    private TextView titleView;
    private GifImageView iconView;
    private FrameLayout container;
    private int titleWidth;
    /**
     * This initializer runs after super() has already called initView, and the constructor then
     * overwrites it; setImageUrl reacts to types 1, 2 and 8.
     */
    private int mIvaType = 1;
    /**
     * This private field shadows the base mContext. Both are set in initView, which is why this
     * field has no initializer.
     */
    private Context mContext;

    public IvaTagView(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.mContext = context;
        this.container = new FrameLayout(this.mContext);
        // A 26-high bubble with a top margin of 7 is centred on the 40-high icon: 7 + 26/2 = 20 =
        // 40/2.
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 7.0F);
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The left margin of 20 starts the bubble at the icon's centre, and the title's left
        // padding of 25 keeps the text clear of the icon's other half.
        boxParams.leftMargin = DensityUtil.dip2px(this.mContext, 20.0F);
        this.container.setLayoutParams(boxParams);
        this.titleView = new TextView(this.mContext);
        // The limit of 12 ems matches the 12-character cut that setTitle applies.
        this.titleView.setMaxEms(12);
        this.titleView.setSingleLine();
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setMinWidth(DensityUtil.dip2px(this.mContext, 40.0F));
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(14.0F);
        this.titleView.setLines(2);
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 25.0F), DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 3.0F));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.titleView.setLayoutParams(titleParams);
        this.container.addView(this.titleView);
        this.iconView = new GifImageView(this.mContext);
        this.iconView.setOval(true);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 40.0F), DensityUtil.dip2px(this.mContext, 40.0F));
        this.iconView.setLayoutParams(iconParams);
        // The icon is added after the container, so it is drawn over the bubble where the two
        // overlap.
        addView(this.container);
        addView(this.iconView);
    }

    @Override
    public final void setTitle(String paramString) {
        super.setTitle(paramString);
        // A null or empty title leaves the current text alone, but titleWidth is still recomputed
        // from whatever text the view holds.
        if ((!TextUtils.isEmpty(paramString)) && (this.titleView != null)) {
            if (paramString.length() <= 12) {
                this.titleView.setText(paramString);
            } else {
                // For example, a 15-character title is shown as its first 12 characters.
                this.titleView.setText(paramString.subSequence(0, 12));
            }
        }
        // titleWidth is the measured width plus dip2px(20). If measureWidth gives 100 and
        // dip2px(20) gives 40, titleWidth is 140.
        this.titleWidth = (DensityUtil.dip2px(this.mContext, 20.0F) + DensityUtil.measureWidth(this.titleView));
    }

    @Override
    public final void setImageUrl(String paramString) {
        super.setImageUrl(paramString);
        // The literal string "null" counts as no URL, so it falls through to the drawable chosen
        // by the type.
        if ((!TextUtils.isEmpty(paramString)) && (!paramString.equals("null")) && (this.iconView != null)) {
            this.iconView.setImageUrl(paramString);
        } else if ((this.mIvaType == 1) && (this.iconView != null)) {
            this.iconView.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_icon_baike"));
        } else if ((this.mIvaType == 8) && (this.iconView != null)) {
            this.iconView.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_icon_ad"));
        } else if ((this.mIvaType == 2) && (this.iconView != null)) {
            this.iconView.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_icon_baike"));
        }
    }

    /**
     * Icon at the top left, with the bubble running right from under it. This repeats the initView
     * box parameters, so the method can switch a tag back after layoutRightSide has been applied.
     */
    public final void layoutLeftSide() {
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 7.0F);
        boxParams.gravity = Gravity.TOP | Gravity.LEFT;
        boxParams.leftMargin = DensityUtil.dip2px(this.mContext, 20.0F);
        this.container.setLayoutParams(boxParams);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 40.0F), DensityUtil.dip2px(this.mContext, 40.0F));
        iconParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.iconView.setLayoutParams(iconParams);
        // Border and fill use the same colour, so the 1-pixel stroke does not show as a separate
        // outline.
        int borderColor = Color.parseColor("#C8000000");
        int backgroundColor = Color.parseColor("#C8000000");
        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setColor(backgroundColor);
        // The radii come in x,y pairs for the corners top-left, top-right, bottom-right and
        // bottom-left. The left corners hidden under the icon are flat, and the right corners use
        // radius 13, half the 26 height, which gives a round right end.
        titleBackground.setCornerRadii(new float[]{0.0F, 0.0F, DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), 0.0F});
        titleBackground.setStroke(1, borderColor);
        this.titleView.setBackgroundDrawable(titleBackground);
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 25.0F), DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 3.0F));
        // The slide animation restarts on every call.
        this.titleView.startAnimation(AnimationFactory.leftSideAnimation());
    }

    /**
     * Mirror of layoutLeftSide: icon at the top right and bubble ending under it. The container
     * gets the measured title width instead of WRAP_CONTENT, and the padding is swapped so the 25
     * side faces the icon.
     */
    public final void layoutRightSide() {
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 40.0F), DensityUtil.dip2px(this.mContext, 40.0F));
        iconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        this.iconView.setLayoutParams(iconParams);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(DensityUtil.measureWidth(this.titleView), DensityUtil.dip2px(this.mContext, 26.0F));
        boxParams.topMargin = DensityUtil.dip2px(this.mContext, 7.0F);
        boxParams.gravity = Gravity.TOP | Gravity.RIGHT;
        boxParams.rightMargin = DensityUtil.dip2px(this.mContext, 20.0F);
        this.container.setLayoutParams(boxParams);
        int borderColor = Color.parseColor("#C8000000");
        int backgroundColor = Color.parseColor("#C8000000");
        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setColor(backgroundColor);
        // Here the left corners are rounded and the right pairs have a zero x radius, so the end
        // under the icon stays flat.
        titleBackground.setCornerRadii(new float[]{DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), 0.0F, DensityUtil.dip2px(this.mContext, 13.0F), 0.0F, DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F), DensityUtil.dip2px(this.mContext, 13.0F)});
        titleBackground.setStroke(1, borderColor);
        this.titleView.setBackgroundDrawable(titleBackground);
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 10.0F), DensityUtil.dip2px(this.mContext, 3.0F), DensityUtil.dip2px(this.mContext, 25.0F), DensityUtil.dip2px(this.mContext, 3.0F));
        this.titleView.startAnimation(AnimationFactory.rightSideAnimation());
    }

    public final int getTitleWidth() {
        // This stays 0 until setTitle has run.
        return this.titleWidth;
    }

    public final int getTextWidthTrimmed() {
        // This is the measured width minus dip2px(20). With 100 and 40 it returns 60, which is 2 ×
        // dip2px(20) less than titleWidth.
        return DensityUtil.measureWidth(this.titleView) - DensityUtil.dip2px(this.mContext, 20.0F);
    }
}
