/*
 * Shows a remote image at the widget size with a one-line white caption below it, which appears as
 * soon as a non-empty title is set. initView builds the image and caption, and setSize gives the
 * image the full box and places the caption under it. setTitle and setImageUrl forward non-empty
 * values only once initView has created the views.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.image.IconView;

public final class ImageTitleWidget extends BaseOverlayView {

    public ImageTitleWidget(Context context) {
        super(context);
    }

    private IconView imageView;
    private TextView titleView;

    @Override
    public final void initView(Context context) {
        super.initView(context);
        imageView = new IconView(mContext);
        // FIT_START scales the image to fit its box, keeps the aspect ratio and aligns it
        // top-left.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        titleView = new TextView(mContext);
        // The caption stays GONE until setTitle gives it a non-empty text.
        titleView.setVisibility(View.GONE);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(9);
        this.addView(titleView);
        this.addView(imageView);
    }
    
    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(
                width, height);
        imageView.setLayoutParams(imgLayoutParam);

        FrameLayout.LayoutParams txtLayoutParam = new FrameLayout.LayoutParams(
                width, LayoutParams.WRAP_CONTENT);
        // The caption's top margin equals the image height, so it starts just under the image:
        // height 60 gives y 60.
        txtLayoutParam.topMargin = height;
        titleView.setLayoutParams(txtLayoutParam);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // An empty or null title changes nothing, so a caption once shown keeps its last text; the
        // base class still receives the value.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setImageUrl(String imageUrl) {
        super.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl) && imageView != null) {
            imageView.setImageUrl(imageUrl);
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Clears view animations on the image when the widget is dismissed.
        imageView.clearAnimation();
    }
}
