/*
 * Builds a coupon card inside a slide panel and switches it between a claim layout and a sold-out
 * layout. The constructor only creates the children, most of them invisible. applyShowType(height)
 * gives them sizes and margins, makes the chosen layout's children visible and shows the panel.
 * setData, called after applyShowType, fills in the title, coupon code, button text and images. In
 * the claim layout the button copies the code to the clipboard and overlays copiedMask, which
 * delayed tasks posted by copyCouponCode and hide make invisible again.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.card.ImageInfo;
import cn.com.zalrivik.venvy.model.card.LinkInfo;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.network.UrlImageView;
import cn.com.zalrivik.venvy.widget.image.IconView;

import java.util.List;

/**
 * Coupon card shown in a slide panel. Its layout is designed on a 375-unit-tall canvas and scaled
 * by applyShowType(). Each child is added once in the constructor and only toggled visible or invisible
 * later.
 */
public final class InfoWindowView extends SlidePanelLayout {

  /**
   * Never set to true within this class, so applyShowType() always takes the sold-out branch unless a
   * subclass or reflection changes it.
   */
  private boolean isOpened = false;

  private ImageView redBackground;
  private FrameLayout.LayoutParams redBackgroundParams;
  private ImageView whiteBackground;
  private FrameLayout.LayoutParams whiteBackgroundParams;
  private ImageView couponAdIcon;
  private FrameLayout.LayoutParams couponAdIconParams;
  private IconView redPacketIcon;
  private FrameLayout.LayoutParams redPacketIconParams;
  private ImageView redPacketContent;
  private FrameLayout.LayoutParams redPacketContentParams;
  private IconView adIcon;
  private FrameLayout.LayoutParams adIconParams;
  private TextView congratsText;
  private FrameLayout.LayoutParams congratsTextParams;
  private TextView copyText;
  private FrameLayout.LayoutParams copyTextParams;
  private ImageView couponTipIcon;
  private FrameLayout.LayoutParams couponTipIconParams;
  private TextView emptyText;
  private FrameLayout.LayoutParams emptyTextParams;
  private UrlImageView linkImage;
  private FrameLayout.LayoutParams linkImageParams;
  private Button claimButton;
  private FrameLayout.LayoutParams claimButtonParams;
  private TextView couponTextA;
  private FrameLayout.LayoutParams couponTextAParams;
  private TextView couponTextB;
  private FrameLayout.LayoutParams couponTextBParams;
  /**
   * Package-visible so HideMaskTask and HideCopiedHintTask can hide it; it holds copiedButton and
   * fills the container's height over the card.
   */
  FrameLayout copiedMask;
  private FrameLayout.LayoutParams copiedMaskParams;
  private Button copiedButton;
  private FrameLayout.LayoutParams copiedButtonParams;

  /**
   * Params for the container inside the panel: the height fills the panel and applyShowType sets
   * the width.
   */
  private RelativeLayout.LayoutParams containerParams;
  private FrameLayout container;
  /**
   * Stays 0 until applyShowType() runs; setData ignores all data while it is 0.
   */
  private float height = 0f;
  /**
   * Ratio of the last applied height to 375; each size and margin in applyShowType is a design
   * value times this, truncated to int.
   */
  private float scale = 1f;
  /**
   * Kept for the resource lookups here and for the clipboard service in copyCouponCode.
   */
  private Context context;

  /**
   * description: 控件的初始化
   */

  public InfoWindowView(Context context) {
    super(context);
    this.context = context;
    container = new FrameLayout(this.context);
    containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    // Children are added in drawing order, since a FrameLayout draws later children on top: the
    // backgrounds come first, and copiedMask, added last, covers the whole card.
    redBackground = new ImageView(this.context);
    redBackground.setBackgroundColor(Color.parseColor("#D84E43"));
    redBackgroundParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Each child except copiedMask uses top, center-horizontal gravity, so only the topMargin set
    // in applyShowType decides its vertical place.
    redBackgroundParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(redBackground, redBackgroundParams);
    whiteBackground = new ImageView(this.context);
    whiteBackground.setBackgroundColor(Color.parseColor("#FFFFFF"));
    whiteBackgroundParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    whiteBackgroundParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(whiteBackground, whiteBackgroundParams);
    // Handing the container to the panel before the remaining children exist works because the
    // later addView calls go into this same container.
    setPanelContent(container, containerParams);

    couponAdIcon = new ImageView(this.context);
    // Drawables are found by name at runtime and cast to BitmapDrawable, so each named resource
    // has to be a bitmap drawable for these casts to succeed.
    Bitmap couponAdIconBoitmap = ((BitmapDrawable) this.context.getResources().getDrawable(
        ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_ad")))
        .getBitmap();
    couponAdIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    couponAdIcon.setImageBitmap(couponAdIconBoitmap);
    couponAdIconParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    couponAdIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(couponAdIcon, couponAdIconParams);
    redPacketIcon = new IconView(this.context);
    redPacketIcon.setImageBitmap(
        ((BitmapDrawable) this.context.getResources().getDrawable(
            ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_icon")))
            .getBitmap());
    redPacketIconParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    redPacketIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(redPacketIcon, redPacketIconParams);
    redPacketContent = new ImageView(this.context);
    redPacketContent.setImageBitmap(
        ((BitmapDrawable) this.context.getResources().getDrawable(
            ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_contant")))
            .getBitmap());
    redPacketContentParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    redPacketContentParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(redPacketContent, redPacketContentParams);
    adIcon = new IconView(this.context);
    adIcon.setImageBitmap(((BitmapDrawable) this.context.getResources().getDrawable(
        ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"))).getBitmap());
    adIcon.setOval(true);
    adIconParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    adIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(adIcon, adIconParams);
    congratsText = new TextView(this.context);
    congratsText.setTextColor(Color.parseColor("#FFFFFF"));
    congratsText.setGravity(Gravity.CENTER);
    congratsText.setText(Html.fromHtml("<b>" + "恭喜你抢到了" + "</b>"));
    congratsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    congratsTextParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    congratsTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(congratsText, congratsTextParams);
    copyText = new TextView(this.context);
    // copyCouponCode copies whatever this view shows, so this initial text is what gets copied
    // unless setData supplies a non-empty code.
    copyText.setText("11111111");
    copyText.setGravity(Gravity.CENTER);
    copyText.setVisibility(View.INVISIBLE);
    copyText.setTextColor(Color.parseColor("#888888"));
    copyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    copyTextParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    copyTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(copyText, copyTextParams);
    couponTipIcon = new ImageView(this.context);
    couponTipIcon.setImageBitmap(
        ((BitmapDrawable) this.context.getResources().getDrawable(
            ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_tip")))
            .getBitmap());
    couponTipIcon.setVisibility(View.INVISIBLE);
    couponTipIconParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    couponTipIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(couponTipIcon, couponTipIconParams);
    emptyText = new TextView(this.context);
    emptyText.setText(Html.fromHtml("来晚啦<br>红包已被抢完了</br>"));
    emptyText.setVisibility(View.INVISIBLE);
    emptyText.setGravity(Gravity.CENTER);
    emptyText.setTextColor(Color.parseColor("#D84E43"));
    emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    emptyTextParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    emptyTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(emptyText, emptyTextParams);
    // Stays visible in both layouts; setData loads the second image into it and binds the first
    // link to its clicks.
    linkImage = new UrlImageView(this.context);
    linkImage.setBackgroundColor(Color.parseColor("#B61404"));
    linkImageParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linkImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(linkImage, linkImageParams);
    claimButton = new Button(this.context);
    claimButton.setLines(1);
    claimButton.setText("领取红包");
    // Its click listener is attached only in the claim branch of applyShowType.
    claimButton.setVisibility(View.INVISIBLE);
    claimButton.setTextColor(Color.parseColor("#FFFFFF"));
    claimButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    claimButton.setBackgroundColor(Color.parseColor("#D84E43"));
    claimButtonParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    claimButtonParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(claimButton, claimButtonParams);
    // couponTextA belongs to the claim layout and couponTextB to the sold-out one; setData never
    // changes either text.
    couponTextA = new TextView(this.context);
    couponTextA.setText("星河饮品优惠券星河饮品优惠券");
    couponTextA.setGravity(Gravity.CENTER);
    couponTextA.setTextColor(Color.parseColor("#E8E8E8"));
    couponTextA.setVisibility(View.INVISIBLE);
    couponTextA.setLines(2);
    couponTextA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    couponTextAParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    couponTextAParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(couponTextA, couponTextAParams);
    couponTextB = new TextView(this.context);
    couponTextB.setText("星河饮品优惠券星河饮品优惠券");
    couponTextB.setGravity(Gravity.CENTER);
    couponTextB.setTextColor(Color.parseColor("#E8E8E8"));
    couponTextB.setLines(2);
    couponTextB.setVisibility(View.INVISIBLE);
    couponTextB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    couponTextBParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    couponTextBParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    container.addView(couponTextB, couponTextBParams);
    copiedMask = new FrameLayout(this.context);
    // The eight-digit color carries an alpha byte, so the mask is translucent over the card
    // beneath it.
    copiedMask.setBackgroundColor(Color.parseColor("#A6888888"));
    copiedMask.setVisibility(View.INVISIBLE);
    copiedMaskParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    container.addView(copiedMask, copiedMaskParams);
    copiedButton = new Button(this.context);
    copiedButton.setLines(1);
    copiedButton.setText("复制成功");
    copiedButton.setTextColor(Color.parseColor("#FFFFFF"));
    copiedButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    copiedButton.setBackgroundColor(Color.parseColor("#888888"));
    copiedButtonParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    copiedButtonParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    // applyShowType gives copiedButton the same size and 180-unit top margin as claimButton, so
    // the mask's button lands where the claim button was.
    copiedMask.addView(copiedButton, copiedButtonParams);
  }

  /**
   * description: 跟新界面，展示后台数据
   *
   * @param fatherInfo 后台数据
   */

  @Override
  public final void setData(CardData fatherInfo) {
    // Data arriving before the first applyShowType() is dropped, not stored, so setData must be called
    // again after applyShowType.
    if (height != 0) {
      // Null or empty fields leave the current text as it was, so values from an earlier call or
      // from the constructor remain.
      if (!TextUtils.isEmpty(fatherInfo.getContent().getTitle())) {
        congratsText.setText(fatherInfo.getContent().getTitle());
      }

      if (!TextUtils.isEmpty(fatherInfo.getContent().getCouponCode())) {
        copyText.setText(fatherInfo.getContent().getCouponCode());
      }

      if (!TextUtils.isEmpty(fatherInfo.getContent().getButtonText())) {
        claimButton.setText(fatherInfo.getContent().getButtonText());
      }

      List<ImageInfo> imageList = fatherInfo.getContent().getImages();
      // At least two images are needed: index 1 goes to linkImage and index 0 to adIcon, so a
      // one-image list changes neither.
      if (null != imageList && imageList.size() > 0) {
        if (imageList.size() >= 2) {
          linkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
          linkImage.setImageUrl(imageList.get(1).getUrl());
          // Only the first link is used; with no links, linkImage keeps whatever click listener an
          // earlier call set.
          List<LinkInfo> linkInfos = fatherInfo.getLinks();
          if (null != linkInfos && linkInfos.size() > 0) {
            Log.v("devuser", "mVenvyDgLink" + linkInfos.size());
            String url = linkInfos.get(0).getUrl();
            linkImage.setOnClickListener(new LinkImageClickListener(this, url));
          }
          adIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
          adIcon.setImageUrl(imageList.get(0).getUrl());
        }
      }
    }
  }

  @Override
  public final void show() {
    super.show();
  }

  @Override
  public final void hide() {
    super.hide();
    // new Handler() binds to the calling thread's Looper, so hide, like copyCouponCode, must run
    // on a thread that has one, such as the UI thread. The delayed task leaves copiedMask hidden
    // for the next show even if the panel closes while the copied hint is up.
    new Handler().postDelayed(new HideMaskTask(this), 500);
  }

  /**
   * description: ClipboardManager 提供复制粘帖实现
   */

  @SuppressLint("NewApi")
  public final void copyCouponCode() {
    // Reads the code from copyText rather than from the data, so it copies exactly what the card
    // currently shows.
    String couponCode = copyText.getText().toString();
    ClipboardManager cmb = (ClipboardManager) context
        .getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setPrimaryClip(ClipData.newPlainText("text", couponCode));
    copiedMask.setVisibility(View.VISIBLE);
    // Each copy posts its own task and none are cancelled, so after repeated copies the mask hides
    // 2000 ms after the earliest one.
    new Handler().postDelayed(new HideCopiedHintTask(this), 2000);
  }

  /**
   * description: 刷新界面
   *
   * @param height 需要适配的高度
   */

  public final void applyShowType(float height) {
    // Storing a nonzero height here is what lets later setData calls take effect.
    this.height = height;
    // With height 750, scale is 2, so the container is 440 wide and the white background 420 by
    // 732 with an 8-pixel top margin; with height 300, scale is 0.8 and the container is 176 wide.
    scale = height / 375f;
    containerParams.width = (int) (220.0F * scale);
    container.setLayoutParams(containerParams);
    copiedMaskParams.width = (int) (220.0F * scale);
    copiedMask.setLayoutParams(copiedMaskParams);
    whiteBackgroundParams.width = (int) (210.0F * scale);
    whiteBackgroundParams.height = (int) (366.0F * scale);
    // On the 375-unit design the white card spans 4 to 370 vertically and leaves 5 units on either
    // side of the 220-wide container, with the full-size red background showing around it.
    whiteBackgroundParams.topMargin = (int) (4.0F * scale);
    whiteBackground.setLayoutParams(whiteBackgroundParams);
    couponAdIconParams.width = (int) (210.0F * scale);
    couponAdIconParams.height = (int) (75.0F * scale);
    couponAdIcon.setLayoutParams(couponAdIconParams);
    // adIcon, 40 units at margin 50, sits 3 units inside redPacketIcon, 46 units at margin 47, on
    // every side, and draws over it because it was added later.
    adIconParams.width = (int) (40.0F * scale);
    adIconParams.height = (int) (40.0F * scale);
    adIconParams.topMargin = (int) (50.0F * scale);
    adIcon.setLayoutParams(adIconParams);
    redPacketIconParams.width = (int) (46.0F * scale);
    redPacketIconParams.height = (int) (46.0F * scale);
    redPacketIconParams.topMargin = (int) (47.0F * scale);
    redPacketIcon.setLayoutParams(redPacketIconParams);
    linkImageParams.width = (int) (204.0F * scale);
    linkImageParams.height = (int) (64.0F * scale);
    // linkImage runs from 303 to 367 units, ending just inside the white card.
    linkImageParams.topMargin = (int) (303.0F * scale);
    linkImage.setLayoutParams(linkImageParams);
    // Only height and margin are set, so the title keeps its wrap-content width.
    congratsTextParams.height = (int) (50.0F * scale);
    congratsTextParams.topMargin = (int) (5.0F * scale);
    congratsText.setLayoutParams(congratsTextParams);
    // The backgrounds, couponAdIcon, both icons, congratsText and linkImage are handled the same
    // in both branches; each branch hides the other's main views before laying out its own.
    if (isOpened) {
      couponTipIcon.setVisibility(View.INVISIBLE);
      emptyText.setVisibility(View.INVISIBLE);
      couponTextB.setVisibility(View.INVISIBLE);

      // The claim layout stacks the code at 120, the button at 180 and couponTextA at 225 units.
      redPacketContentParams.width = (int) (200.0F * scale);
      redPacketContentParams.height = (int) (50.0F * scale);
      redPacketContentParams.topMargin = (int) (120.0F * scale);
      redPacketContent.setLayoutParams(redPacketContentParams);
      // copyText shares redPacketContent's 120-unit top margin and, having been added later, draws
      // over it.
      copyTextParams.topMargin = (int) (120.0F * scale);
      copyTextParams.width = (int) (150.0F * scale);
      copyTextParams.height = (int) (40.0F * scale);
      copyText.setLayoutParams(copyTextParams);
      copyText.setVisibility(View.VISIBLE);
      // A fresh CopyClickListener replaces the previous one on every call.
      claimButton.setOnClickListener(new CopyClickListener(this));
      claimButtonParams.width = (int) (150.0F * scale);
      claimButtonParams.height = (int) (40.0F * scale);
      claimButtonParams.topMargin = (int) (180.0F * scale);
      claimButton.setLayoutParams(claimButtonParams);
      claimButton.setVisibility(View.VISIBLE);
      copiedButtonParams.width = (int) (150.0F * scale);
      copiedButtonParams.height = (int) (40.0F * scale);
      copiedButtonParams.topMargin = (int) (180.0F * scale);
      copiedButton.setLayoutParams(copiedButtonParams);
      couponTextAParams.width = (int) (150.0F * scale);
      couponTextAParams.height = (int) (40.0F * scale);
      couponTextAParams.topMargin = (int) (225.0F * scale);
      couponTextA.setLayoutParams(couponTextAParams);
      couponTextA.setVisibility(View.VISIBLE);
    } else {
      redPacketContent.setVisibility(View.INVISIBLE);
      copyText.setVisibility(View.INVISIBLE);
      claimButton.setVisibility(View.INVISIBLE);
      couponTextA.setVisibility(View.INVISIBLE);

      // The sold-out layout stacks the tip icon at 110, emptyText at 180 and couponTextB at 230
      // units, each scaled like the rest.
      couponTipIconParams.width = (int) (56.0F * scale);
      couponTipIconParams.height = (int) (56.0F * scale);
      couponTipIconParams.topMargin = (int) (110.0F * scale);
      couponTipIcon.setLayoutParams(couponTipIconParams);
      couponTipIcon.setVisibility(View.VISIBLE);
      emptyTextParams.width = (int) (200.0F * scale);
      emptyTextParams.height = (int) (50.0F * scale);
      emptyTextParams.topMargin = (int) (180.0F * scale);
      emptyText.setLayoutParams(emptyTextParams);
      emptyText.setVisibility(View.VISIBLE);

      couponTextBParams.width = (int) (150.0F * scale);
      couponTextBParams.height = (int) (40.0F * scale);
      couponTextBParams.topMargin = (int) (230.0F * scale);
      couponTextB.setLayoutParams(couponTextBParams);
      couponTextB.setVisibility(View.VISIBLE);
    }

    // Showing the panel at the end means every applyShowType call also opens it, after all sizes
    // are set.
    super.show();
  }
}
