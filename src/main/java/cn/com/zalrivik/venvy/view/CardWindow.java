/*
 * Side panel that shows a collectible card: applyShowType builds a fixed layout scaled from a
 * 375-unit design height and slides it in, and bindData then fills in the cover, title,
 * description and three card slots. Collection state lives in LikeStore under the card id. Each
 * bind with a slot index marks that slot collected, each collected slot's overlay is hidden to
 * reveal its card image, and the action button counts the missing cards. Once all three are
 * collected, the button turns theme-coloured and forwards the card link through
 * CardLinkClickListener, whose stored click time later leads to the stored flags being cleared.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.card.CardDetail;
import cn.com.zalrivik.venvy.model.card.ImageInfo;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Date;
import java.util.List;

public final class CardWindow extends SlidePanelLayout {
    private GifImageView coverImage;//封面
    private GifImageView iconImage;//小图标
    private TextView titleView;//名称
    private TextView descView;//描述
    private TextView actionButton;

    /**
     * Overlays drawn on top of cardImage1-3 at the same positions; hiding one reveals the card
     * image beneath it.
     */
    private CardImageView card1;
    private CardImageView card2;
    private CardImageView card3;

    private FrameLayout container;

    private GifImageView cardImage1;//卡比1
    private GifImageView cardImage2;//卡比2
    private GifImageView cardImage3;//卡比3

    /**
     * Pixels per design unit: applyShowType sets height and then scale = height / 375, and every
     * size and margin in the layout is a design value times scale.
     */
    private float scale = 1;
    private float height = 0;

    private Bitmap defaultBgBitmap;
    private Bitmap defaultCardBitmap;
    private Context context;

    private ImageView background;

    /**
     * Id of the card last bound; it is package-visible so CardLinkClickListener can store the
     * click time under it.
     */
    String cacheKey;

    public CardWindow(Context context) {
        super(context);

        this.context = context;
        // Both default images are looked up by drawable name and must be bitmap drawables, or the
        // cast throws; defaultBgBitmap becomes the placeholder of each slot overlay.
        defaultBgBitmap = (((BitmapDrawable) (this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_card_default_bg")))).getBitmap());
        defaultCardBitmap = (((BitmapDrawable) (this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_card_default")))).getBitmap());
    }

    @Override
    public void bindData(CardData data, int index) {
        // Height stays 0 until applyShowType runs, so binding before layout does nothing, because
        // the child views do not exist yet.
        if (height != 0) {
            List<ImageInfo> urls = data.getImages();
            // Only the first image is used, as the cover; a null or empty list leaves whatever
            // cover the view already shows.
            if (urls != null && urls.size() > 0) {
                String coverUrl = urls.get(0).getUrl();
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                coverImage.setImageUrl(coverUrl);
            }

            // An empty title or description leaves the previous text in place, because the same
            // views are reused across binds.
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            CardDetail subCard = data.getDetail();
            if (subCard != null) {
                String desc = subCard.getDescription();
                if (!TextUtils.isEmpty(desc)) {
                    descView.setText(desc);
                }
            }

            // The card id keys both the per-slot flags and the stored link-click time.
            final String cacheKey = this.cacheKey = data.getId();

            //记录的点击时间超过期限后清除已收集的卡片
            long dateTimeLong = LikeStore.getLong(mContext, this.cacheKey, this.cacheKey);
            long nowTime = System.currentTimeMillis();
            Date nowDate = new Date(nowTime);
            Date dateTime = new Date(dateTimeLong);
            int days = DateUtil.timeBetween(dateTime, nowDate);
            // A stored time of 0 skips clearing; otherwise LikeStore is cleared for the card key
            // once DateUtil.timeBetween between that time and now reaches 4800.
            if (dateTimeLong != 0 && days >= 4800) {
                LikeStore.clear(mContext, cacheKey);
                LikeStore.clear(mContext, this.cacheKey);
            }

            CardDetail cardButton = data.getDetail();
            if (cardButton != null) {
                String actionText = cardButton.getButtonText();
                if (!TextUtils.isEmpty(actionText)) {
                    actionButton.setText(actionText);
                }
                // The card images are read by position 0 to 2, so the list must hold at least
                // three entries; this read sits outside the try block.
                if (cardButton.getCardImages() != null) {
                    cardImage1.setImageUrl(data.getDetail().getCardImages().get(0).getUrl());
                    cardImage2.setImageUrl(data.getDetail().getCardImages().get(1).getUrl());
                    cardImage3.setImageUrl(data.getDetail().getCardImages().get(2).getUrl());

                    try {
                        // A slot's overlay is hidden when it is the slot being bound now or its
                        // flag is already stored; only the else branch acts. For example, index 1
                        // with flag 0 stored hides card1 and card2 and leaves card3 covering its
                        // image.
                        if (index != 0 && !LikeStore.getBoolean(mContext, cacheKey, cacheKey + 0)) {
                        } else {
                            card1.setVisibility(INVISIBLE);
                        }

                        if (index != 1 && !LikeStore.getBoolean(mContext, cacheKey, cacheKey + 1)) {
                        } else {
                            card2.setVisibility(INVISIBLE);
                        }

                        if (index != 2 && !LikeStore.getBoolean(mContext, cacheKey, cacheKey + 2)) {
                        } else {
                            card3.setVisibility(INVISIBLE);
                        }

                        // Marks the current slot as collected, so later binds of the same card
                        // keep it revealed. With index -1 from setData, the flag goes under a key
                        // ending in -1, which none of the slot checks read.
                        LikeStore.put(mContext, cacheKey, cacheKey + index, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Counts the stored slot flags 0 to 2. For example, flags for 0 and 2 give 2, and
                // the button reads "one more to go"; with all three set, no branch matches and the
                // text from getButtonText stays.
                int collected1 = 0;
                int collected2 = 0;
                int collected3 = 0;

                if (LikeStore.getBoolean(mContext, cacheKey, cacheKey + 0)) {
                    collected1 = 1;
                }
                if (LikeStore.getBoolean(mContext, cacheKey, cacheKey + 1)) {
                    collected2 = 1;
                }
                if (LikeStore.getBoolean(mContext, cacheKey, cacheKey + 2)) {
                    collected3 = 1;
                }

                if ((collected1 + collected2 + collected3) == 0) {
                    actionButton.setText("还差三张哦");
                } else if ((collected1 + collected2 + collected3) == 1) {
                    actionButton.setText("还差两张哦");
                } else if ((collected1 + collected2 + collected3) == 2) {
                    actionButton.setText("还差一张哦");
                }

                // With all three collected, the outlined button gets a solid theme-coloured fill
                // and a click listener that forwards the detail link.
                if (LikeStore.getBoolean(mContext, cacheKey, cacheKey + 0) &&
                        LikeStore.getBoolean(mContext, cacheKey, cacheKey + 1) &&
                        LikeStore.getBoolean(mContext, cacheKey, cacheKey + 2)) {

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(ThemeColor.getColor()));
                    drawable.setCornerRadius(5);
                    actionButton.setBackgroundDrawable(drawable);

                    final String link = cardButton.getLink();
                    actionButton.setOnClickListener(new CardLinkClickListener(this, link));
                }
            }
        }
    }

    @Override
    public void setData(CardData data) {
        super.setData(data);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Builds a fresh set of child views for the given pixel height and shows the panel; bindData
     * does nothing until this has run. For example, height 750 gives scale 2 and a panel 430 px
     * wide.
     */
    public void applyShowType(float height) {
        this.height = height;
        scale = this.height / 375;

        container = new FrameLayout(context);

        // The panel is 215 units wide: a 15-unit left margin plus the 200-unit column that the
        // background, cover and text share.
        LayoutParams params = new LayoutParams((int) (scale * 215), LayoutParams.MATCH_PARENT);

        background = new ImageView(context);
        background.setBackgroundColor(Color.parseColor("#1A1A1A"));

        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams((int) (scale * 200),
                FrameLayout.LayoutParams.MATCH_PARENT);

        rowParams.leftMargin = (int) (scale * 15);
        rowParams.topMargin = 0;
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);
        container.addView(background, rowParams);

        // The cover spans the top 160 units of the column.
        coverImage = new GifImageView(context);

        rowParams = new FrameLayout.LayoutParams((int) (scale * 200),
                (int) (scale * 160));

        rowParams.leftMargin = (int) (scale * 15);
        rowParams.topMargin = 0;
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);
        container.addView(coverImage, rowParams);

        iconImage = new GifImageView(context);

        BitmapDrawable itembitmap = ((BitmapDrawable) (context.getResources()
                .getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_card"))));
        iconImage.setBackgroundDrawable(itembitmap);

        // The 30-unit icon sits at left 0 and top 145, so it sticks out 15 units left of the
        // column and straddles the cover's bottom edge at 160.
        rowParams = new FrameLayout.LayoutParams(
                (int) (scale * 30), (int) (scale * 30));

        rowParams.leftMargin = 0;
        rowParams.topMargin = (int) (scale * 145);
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);
        container.addView(iconImage, rowParams);

        //卡比1
        cardImage1 = new GifImageView(context);
        cardImage1.setCornerRadius(10);
        cardImage1.setBorderWidth(3);
        cardImage1.setBorderColor(Color.parseColor(ThemeColor.getColor()));
        cardImage1.mutateBackground(true);
        cardImage1.setOval(false);
        cardImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card1 = new CardImageView(context);
        card1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card1.setPlaceholder(defaultBgBitmap, ThemeColor.getColor());

        // The slots are 50 by 70 units at top 175, with left margins 25, 85 and 145, a 60-unit
        // step that leaves 10-unit gaps.
        FrameLayout.LayoutParams frameLayoutParams1 = new FrameLayout.LayoutParams(
                (int) (scale * 50), (int) (scale * 70));
        frameLayoutParams1.leftMargin = (int) (scale * 25);
        frameLayoutParams1.topMargin = (int) (scale * 175);
        frameLayoutParams1.gravity = (Gravity.LEFT | Gravity.TOP);

        container.addView(cardImage1, frameLayoutParams1);
        // The overlay is added after its image with the same params; FrameLayout draws later
        // children on top, so the overlay covers the image until it is hidden.
        container.addView(card1, frameLayoutParams1);

        //卡比2
        cardImage2 = new GifImageView(context);
        cardImage2.setCornerRadius(10);
        cardImage2.setBorderWidth(3);
        cardImage2.setBorderColor(Color.parseColor(ThemeColor.getColor()));
        cardImage2.mutateBackground(true);
        cardImage2.setOval(false);
        cardImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card2 = new CardImageView(context);
        card2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card2.setPlaceholder(defaultBgBitmap, ThemeColor.getColor());

        FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(
                (int) (scale * 50), (int) (scale * 70));
        frameLayoutParams2.leftMargin = (int) (scale * 85);
        frameLayoutParams2.topMargin = (int) (scale * 175);
        frameLayoutParams2.gravity = (Gravity.LEFT | Gravity.TOP);

        container.addView(cardImage2, frameLayoutParams2);
        container.addView(card2, frameLayoutParams2);

        cardImage3 = new GifImageView(context);
        cardImage3.setCornerRadius(8);
        cardImage3.setBorderWidth(3);
        cardImage3.setBorderColor(Color.parseColor(ThemeColor.getColor()));
        cardImage3.mutateBackground(true);
        cardImage3.setOval(false);
        cardImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card3 = new CardImageView(context);
        card3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card3.setPlaceholder(defaultBgBitmap, ThemeColor.getColor());

        FrameLayout.LayoutParams frameLayoutParams3 = new FrameLayout.LayoutParams(
                (int) (scale * 50), (int) (scale * 70));
        frameLayoutParams3.leftMargin = (int) (scale * 145);
        frameLayoutParams3.topMargin = (int) (scale * 175);
        frameLayoutParams3.gravity = (Gravity.LEFT | Gravity.TOP);

        container.addView(cardImage3, frameLayoutParams3);
        container.addView(card3, frameLayoutParams3);

        //标题
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        rowParams = new FrameLayout.LayoutParams(
                (int) (scale * 180), (int) (scale * 28));

        rowParams.leftMargin = (int) (scale * 25);
        // Title at 255, description at 282 and button at 325 with height 35 stack down the column,
        // ending at 360 inside the 375-unit height.
        rowParams.topMargin = (int) (scale * 255);
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);
        container.addView(titleView, rowParams);

        //描述
        descView = new TextView(context);
        descView.setLines(2);
        descView.setMaxEms(12);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        rowParams = new FrameLayout.LayoutParams(
                (int) (scale * 180), (int) (scale * 32));

        rowParams.leftMargin = (int) (scale * 25);
        rowParams.topMargin = (int) (scale * 282);
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);
        container.addView(descView, rowParams);
        //按钮
        actionButton = new TextView(context);
        // Until all cards are collected, the button is a transparent box with a white 2-pixel
        // outline and no click listener.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(5);
        drawable.setStroke(2, Color.WHITE);
        actionButton.setBackgroundDrawable(drawable);
        actionButton.setLines(1);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        rowParams = new FrameLayout.LayoutParams(
                (int) (scale * 180), (int) (scale * 35));
        rowParams.leftMargin = (int) (scale * 25);
        rowParams.topMargin = (int) (scale * 325);
        rowParams.gravity = (Gravity.LEFT | Gravity.TOP);

        container.addView(actionButton, rowParams);

        // setPanelContent removes any earlier content first, so repeated calls do not stack
        // layouts; super.show then slides the panel in.
        setPanelContent(container, params);
        super.show();
    }


    @Override
    public void setSubtitle(String title) {
        super.setSubtitle(title);
    }
}
