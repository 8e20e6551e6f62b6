/*
 * The constructor builds at most one child view for an IvaData item and wires that child's clicks
 * to the supplied TagClickHandler. The type, parsed from the tag info's type string, works with
 * the data's mode and tip type to pick the child. Types 1 and 8 get a sound banner, a full text
 * tag or a point tag; type 2 gets a text or point tag; types 3, 4, 5 and 104 get image, card,
 * banner or red-packet widgets scaled to the host size. Every click path reports the container,
 * the tag id and the data id. stopPlay later dismisses the child kept for that type, and the
 * getters expose the built child, returning null for all others.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.model.iva.IvaBanner;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaImage;
import cn.com.zalrivik.venvy.model.iva.IvaStyle;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.listener.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationFactory;
import cn.com.zalrivik.venvy.view.WaveBannerView;

import java.util.List;

/**
 * iva打点VIew
 */
public final class IvaContainerView extends FrameLayout {
    /**
     * Each of these child fields stays null unless the constructor's switch built it for this type
     * and mode.
     */
    private IvaTagView textView;//文字打点样式
    private PointTagView secondaryView; // 小圆点打点
    private WaveBannerView soundView;// 声音条打点
    private GifTitleWidget imageView;//图片打点
    private CardCollectWidget cardView; //集卡打点
    private ImageTitleWidget bannerView; //Banner打点
    private RedPacketView circleView;// 红包打点
    /**
     * For types 1, 2 and 8, a mode of 0 selects the full text tag and any other value selects the
     * point tag.
     */
    private int ivaMode;
    private IvaData ivaData;

    /**
     * This is set only for types 1 and 8 when the tip type is "iva-tip-sound", and is read through
     * isSoundTip().
     */
    private boolean hasSoundTip;
    /**
     * The field is package-private so the listeners in this package can read it when a click
     * happens. It stays 0 when the data has no tag info, and 0 matches no case, so no child is
     * added.
     */
    int mIvaType;

    /**
     * data is dereferenced immediately. hostWidth and hostHeight are the sizes that the style
     * ratios scale for types 3, 4, 5 and 104.
     */
    public IvaContainerView(Context context, IvaData data, TagClickHandler
            clickHandler, int hostWidth, int hostHeight) {
        super(context);
        this.ivaData = data;
        IvaTagInfo ivaTagInfo = data.getTagInfo();
        if (ivaTagInfo != null) {
            // The type string must parse as an int, or Integer.valueOf throws
            // NumberFormatException out of the constructor; for example, "8" gives type 8.
            mIvaType = Integer.valueOf(ivaTagInfo.getType());
        }
        ivaMode = data.getMode();
        switch (mIvaType) {
            case 1:
                String text = data.getTitle();
                String imageUrl = data.getIcon().getImageUrl();
                String ivaTipType = data.getTipType();
                // Only the exact tip type "iva-tip-sound" selects the sound banner. A null, empty
                // or other tip type falls through to the mode check.
                if (!TextUtils.isEmpty(ivaTipType) && ivaTipType.equals("iva-tip-sound")) {
                    hasSoundTip = true;
                    soundView = new WaveBannerView(context, mIvaType);
                    // The icon and the text get separate callbacks, and both pass the icon URL as
                    // their text value.
                    soundView.bindIcon(imageUrl, new BaikeSoundIconCallback(this, ivaTagInfo, clickHandler, data, imageUrl));
                    soundView.bindText(text, new BaikeSoundTextCallback(this, ivaTagInfo, clickHandler, data, imageUrl));
                    addView(soundView);
                } else {
                    if (ivaMode == 0) {
                        textView = new IvaTagView(context, mIvaType);
                        textView.setTitle(text);
                        textView.setImageUrl(imageUrl);
                        addView(textView);
                        textView.setOnClickListener(new BaikeTagClickListener(this, ivaTagInfo, clickHandler, data, imageUrl));
                    } else {
                        secondaryView = new PointTagView(context, mIvaType);
                        secondaryView.setTitle(text);
                        addView(secondaryView);
                        secondaryView.setOnClickListener(new BaikePointClickListener(this, ivaTagInfo, clickHandler, data, imageUrl));
                    }
                }
                break;
            case 2:
                String dialogText = data.getTitle();
                String dialogImageUrl = data.getIcon().getImageUrl();
                if (ivaMode == 0) {
                    textView = new IvaTagView(context, mIvaType);
                    textView.setTitle(dialogText);
                    textView.setImageUrl(dialogImageUrl);
                    addView(textView);
                    textView.setOnClickListener(new DialogTagClickListener(this, ivaTagInfo, clickHandler, data, dialogImageUrl));
                } else {
                    secondaryView = new PointTagView(context, mIvaType);
                    secondaryView.setTitle(dialogText);
                    addView(secondaryView);
                    // This inline listener repeats the fast-click and null checks of
                    // DialogTagClickListener, but reads the ivaData field and mIvaType when the
                    // click happens.
                    secondaryView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AnimationFactory.isFastClick()) {
                                return;
                            }
                            if (ivaTagInfo != null) {
                                clickHandler.onTagClick(IvaContainerView.this, ivaTagInfo.getId(), ivaData.getId(), null, dialogImageUrl, mIvaType, -1);
                            }
                        }
                    });
                }
                break;
            case 3:
                // The sizes default to 0 and the URL to null, so the widget is still built when
                // the images or the style are missing.
                int width = 0;
                int height = 0;
                String url = null;
                if (ivaTagInfo != null) {
                    List<IvaImage> ivaImages = ivaTagInfo.getImages();
                    if (ivaImages != null && ivaImages.size() > 0) {
                        // Only the first image is used; a null URL loads nothing.
                        url = ivaImages.get(0).getUrl();
                    }
                }
                try {
                    // Each side is the host size times its style ratio, truncated toward zero; for
                    // example, a width of 1080 with a ratio of 0.33 gives 356.4, cast to 356. A
                    // NullPointerException from a missing style or ratio is caught, and any side
                    // not yet computed stays 0.
                    width = (int) (hostWidth * (Double.valueOf(data.getStyle().getWidthRatio())));
                    height = (int) (hostHeight * (Double.valueOf(data.getStyle().getHeightRatio())));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                imageView = new GifTitleWidget(context);
                imageView.setSize(width, height);
                imageView.setImageUrl(url);

                IvaStyle ivaStyle = data.getStyle();
                if (ivaStyle != null && !TextUtils.isEmpty(ivaStyle.getShowTitle())) {
                    // The title is shown only when showTitle parses to 1; any other number leaves
                    // it hidden.
                    if (Integer.valueOf(ivaStyle.getShowTitle()) == 1) {
                        imageView.setTitle(data.getTitle());
                        imageView.showTitle();
                    }
                }
                addView(imageView);
                // This click is not filtered for fast clicks and passes null as the text argument.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHandler.onTagClick(IvaContainerView.this, ivaTagInfo.getId(), ivaData.getId(), null, null, mIvaType, -1);
                    }
                });
                break;
            case 4:
                int cardWidth = 0;
                int cardHeight = 0;
                String cardUrl = null;
                if (ivaTagInfo != null) {
                    List<IvaImage> ivaImages = ivaTagInfo.getImages();
                    if (ivaImages != null && ivaImages.size() > 0) {
                        cardUrl = ivaImages.get(0).getUrl();
                    }
                }
                try {
                    // The sizing follows the same ratio and truncation rule as type 3.
                    cardWidth = (int) (hostWidth * (Double.valueOf(data.getStyle().getWidthRatio())));
                    cardHeight = (int) (hostHeight * (Double.valueOf(data.getStyle().getHeightRatio())));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                cardView = new CardCollectWidget(context);
                cardView.setSize(cardWidth, cardHeight);
                cardView.setImageUrl(cardUrl);
                addView(cardView);
                // IndexTagClickListener receives the container, the handler, the tag info and the
                // data, but no text value.
                cardView.setOnClickListener(new IndexTagClickListener(this, clickHandler, ivaTagInfo, data));
                break;
            case 5:
                String ivaBannerUrl = null;
                int bannerWidth = 0;
                int bannerHeight = 0;
                // The banner URL comes from data.getBanner(), but it is read only when tag info
                // exists; otherwise the widget gets a null URL.
                if (ivaTagInfo != null) {
                    IvaBanner ivaBanner = data.getBanner();
                    if (ivaBanner != null) {
                        ivaBannerUrl = ivaBanner.getUrl();
                    }
                }
                try {
                    bannerWidth = (int) (hostWidth * (Double.valueOf(data.getStyle().getWidthRatio())));
                    bannerHeight = (int) (hostHeight * (Double.valueOf(data.getStyle().getHeightRatio())));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                bannerView = new ImageTitleWidget(context);
                bannerView.setSize(bannerWidth, bannerHeight);
                bannerView.setImageUrl(ivaBannerUrl);
                addView(bannerView);
                bannerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHandler.onTagClick(IvaContainerView.this, ivaTagInfo.getId(), ivaData.getId(), null, null, mIvaType, -1);
                    }
                });
                break;
            case 8:
                // Type 8 follows the same path as type 1 but wires the Ad listener classes. Its
                // text and point listeners take the handler before the tag info.
                String planeTipType = data.getTipType();
                String planeText = data.getTitle();
                String planeImgUrl = data.getIcon().getImageUrl();
                if (!TextUtils.isEmpty(planeTipType) && planeTipType.equals("iva-tip-sound")) {
                    hasSoundTip = true;
                    soundView = new WaveBannerView(context, mIvaType);
                    soundView.bindIcon(planeImgUrl, new AdSoundIconCallback(this, ivaTagInfo, clickHandler, data, planeImgUrl));
                    soundView.bindText(planeText, new AdSoundTextCallback(this, ivaTagInfo, clickHandler, data, planeImgUrl));
                    addView(soundView);
                } else {
                    if (ivaMode == 0) {
                        textView = new IvaTagView(context, mIvaType);
                        textView.setTitle(planeText);
                        textView.setImageUrl(planeImgUrl);
                        addView(textView);
                        textView.setOnClickListener(new AdTagClickListener(this, clickHandler, ivaTagInfo, data, planeImgUrl));
                    } else {
                        secondaryView = new PointTagView(context, mIvaType);
                        secondaryView.setTitle(planeText);
                        addView(secondaryView);
                        secondaryView.setOnClickListener(new AdPointClickListener(this, clickHandler, ivaTagInfo, data, planeImgUrl));
                    }
                }
                break;
            case 104:
                String imgUrl = null;
                int circleWidth = 0;
                int circleHeight = 0;
                circleView = new RedPacketView(context);
                if (ivaTagInfo != null) {
                    List<IvaImage> ivaImages = ivaTagInfo.getImages();
                    if (ivaImages != null && ivaImages.size() > 0) {
                        imgUrl = ivaImages.get(0).getUrl();
                    }
                }
                try {
                    // The same ratio and truncation rule as type 3 applies, with the same fallback
                    // to 0.
                    circleWidth = (int) (hostWidth * (Double.valueOf(data.getStyle().getWidthRatio())));
                    circleHeight = (int) (hostHeight * (Double.valueOf(data.getStyle().getHeightRatio())));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                circleView.setSize(circleWidth, circleHeight);
                circleView.setImageUrl(imgUrl);
                // The style delay is rounded to the nearest whole number before setDelay; for
                // example, 2.5 becomes 3 and 2.4 becomes 2.
                circleView.setDelay(Math.round(Double.valueOf(data.getStyle().getDelay())));
                addView(circleView);
                // RedPacketClickListener reports the tag and data ids with no text value.
                circleView.setOnClickListener(new RedPacketClickListener(this, clickHandler, ivaTagInfo, data));
                break;
        }
    }


    /**
     * This is true only when the constructor built a sound banner, that is, for type 1 or 8 with
     * the sound tip type.
     */
    public boolean isSoundTip() {
        return hasSoundTip;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // For types 1, 2 and 8, only the full text tag is dismissed, and only in mode 0; point
        // tags and sound banners get no call. For types 3, 4, 5 and 104 the constructor created
        // the widget unconditionally, so it is dismissed directly. Any other type does nothing.
        switch (mIvaType) {
            case 1:
                if (ivaMode == 0 && textView != null) {
                    textView.onDismiss();
                }
                break;
            case 2:
                if (ivaMode == 0 && textView != null) {
                    textView.onDismiss();
                }
                break;
            case 3:
                imageView.onDismiss();
                break;
            case 8:
                if (ivaMode == 0 && textView != null) {
                    textView.onDismiss();
                }
                break;
            case 5:
                bannerView.onDismiss();
                break;
            case 4:
                cardView.onDismiss();
                break;
            case 104:
                circleView.onDismiss();
                break;
        }
    }

    public IvaData getIvaData() {
        // When no item is held, each call returns a fresh empty IvaData rather than null.
        return ivaData == null ? new IvaData() : ivaData;
    }

    public int getIvaType() {
        return mIvaType;
    }

    /**
     * This returns the same value as getIvaType().
     */
    public int getType() {
        return mIvaType;
    }

    /**
     * This is non-null only for type 4; the other child getters likewise return null when their
     * type or mode was not built.
     */
    public CardCollectWidget getCardView() {
        return cardView;
    }

    public ImageTitleWidget getBannerView() {
        return bannerView;
    }

    public RedPacketView getCircleView() {
        return circleView;
    }

    /**
     * This is non-null only for types 1, 2 and 8 in mode 0 when no sound banner was chosen.
     */
    public IvaTagView getTextView() {
        return textView;
    }

    /**
     * This is non-null only for types 1, 2 and 8 when the mode is not 0 and no sound banner was
     * chosen.
     */
    public PointTagView getSecondaryView() {
        return secondaryView;
    }

    public WaveBannerView getSoundView() {
        return soundView;
    }

}
