/*
 * Builds a tag badge from a TagItem: a 50-dip icon in the top-left corner overlapping the left end
 * of a 40-dip-high, semi-transparent black title pill that starts 25 dip to the right and 5 dip
 * down. A null item leaves both the icon and the text unset. The title is added before the icon,
 * so the icon draws over the pill.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.chat.TagItem;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.widget.image.IconView;

public final class TitleTagView extends FrameLayout {
    private TagItem item;
    private Context mContext;
    private boolean hidden = false;


    public TitleTagView(Context context, TagItem item) {
        super(context);
        mContext = context;
        this.item = item;
        //Icon
        IconView mIcon = new IconView(mContext);
        LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dipToPx(mContext, 50),
                DensityUtil.dipToPx(mContext, 50));
        iconParams.gravity = (Gravity.LEFT | Gravity.TOP);
        mIcon.setLayoutParams(iconParams);
        if (item != null) {
            mIcon.setImageResource(item.getIconRes());
        }


        TextView mTitle = new TextView(mContext);
        if (item != null) {
            String itemName = item.getTitle();
            if (!TextUtils.isEmpty(itemName)) {
                int titleLen = itemName.length();
                // Titles longer than 10 characters are split after the 10th, and anything past 20
                // is dropped. For example, 25 characters become characters 0-9, a newline, then
                // characters 10-19.
                if (titleLen > 10) {
                    if (titleLen > 20) {
                        titleLen = 20;
                    }
                    itemName = itemName.substring(0, 10) + "\n" + itemName.substring(10, titleLen);
                }
                mTitle.setText(itemName);
            }
        }
        mTitle.setMaxEms(20);
        mTitle.setMaxLines(2);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);

        int stroke = Color.parseColor("#C8000000");
        int settingsColor = Color.parseColor("#C8000000");


        GradientDrawable gd = new GradientDrawable();
        gd.setColor(settingsColor);
        float closeRadius = DensityUtil.dipToPx(mContext, 25);
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top-left corner stays square.
        gd.setCornerRadii(new float[]{0, 0, closeRadius, closeRadius, closeRadius, closeRadius, closeRadius, closeRadius});
        gd.setStroke(1, stroke);
        mTitle.setBackgroundDrawable(gd);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(mContext, 40));
        iconParams.gravity = (Gravity.LEFT | Gravity.TOP);
        params.setMargins(DensityUtil.dipToPx(mContext, 25), DensityUtil.dipToPx(mContext, 5), 0, 0);
        mTitle.setLayoutParams(params);
        // The 30-dip left padding moves the text to 55 dip from the view's left edge, just past
        // the icon's right edge at 50 dip.
        mTitle.setPadding(DensityUtil.dipToPx(mContext, 30), DensityUtil.dipToPx(mContext, 3),
                DensityUtil.dipToPx(mContext, 15), DensityUtil.dipToPx(mContext, 3));

        addView(mTitle);
        addView(mIcon);
    }

    public TagItem getItem() {
        return item;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
