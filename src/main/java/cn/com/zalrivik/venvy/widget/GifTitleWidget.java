/*
 * Shows an animated image at the widget size with a white caption directly below it. The caption
 * stays hidden until showTitle is called, even after setTitle has given it text. initView builds
 * both views, setSize lays them out, and the setters pass non-empty values on once the views
 * exist.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class GifTitleWidget extends BaseOverlayView {

  public GifTitleWidget(Context context) {
    super(context);
  }

  private GifImageView gifView;
  private TextView titleView;

  @Override
  public final void initView(Context context) {
    super.initView(context);
    gifView = new GifImageView(mContext);
    titleView = new TextView(mContext);
    titleView.setVisibility(View.GONE);
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(9);
    this.addView(titleView);
    this.addView(gifView);
  }
  
  @Override
  public final void setSize(int width, int height) {
    super.setSize(width, height);
    FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(width, height);
    gifView.setLayoutParams(imgLayoutParam);

    FrameLayout.LayoutParams txtLayoutParam = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    // A top margin equal to the image height starts the caption right under the image: height 60
    // puts it at y 60.
    txtLayoutParam.topMargin = height;
    titleView.setLayoutParams(txtLayoutParam);
  }

  /**
   * 设置title
   *
   * @param title 标题
   */
  @Override
  public final void setTitle(String title) {
    super.setTitle(title);
    // Sets the text only; showTitle decides visibility. An empty or null title leaves the old text
    // in place.
    if (!TextUtils.isEmpty(title) && titleView != null) {
      titleView.setText(title);
    }
  }

  /**
   * 设置gif图
   *
   * @param imageUrl 图标地址
   */
  @Override
  public final void setImageUrl(String imageUrl) {
    super.setImageUrl(imageUrl);
    if (!TextUtils.isEmpty(imageUrl) && gifView != null) {
      gifView.setImageUrl(imageUrl);
    }
  }

  @Override
  public final void onDismiss() {
    super.onDismiss();
    // Clears any view animation on the GIF view when the widget is dismissed.
    gifView.clearAnimation();
  }

  public final void showTitle() {
    if (titleView != null) {
      titleView.setVisibility(View.VISIBLE);
    }
  }
}
