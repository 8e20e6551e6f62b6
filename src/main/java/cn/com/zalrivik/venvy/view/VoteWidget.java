/*
 * Shows a vote card in a slide panel, either as a clickable list of options or as a results view
 * of bars and percentages. applyShowType must run first: it fixes scale from the panel height and
 * creates rootLayout, and setData does nothing until then. setData picks the list or the results
 * from the time since the stored reset time for the tag; a tap in the list hands off to
 * VoteClickListener or BarClickListener, which post a rebuild as results. setTagData swaps in new
 * counts and redraws via RedrawTask, but only after ResetFlagTask has set animationDone.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.vote.TagData;
import cn.com.zalrivik.venvy.model.option.VoteOptions;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * 投票卡片.
 */
public final class VoteWidget extends SlidePanelLayout {
    /**
     * scale maps design units to pixels for the current panel height; height stays 0 until
     * applyShowType runs, and setData does nothing before then.
     */
    private float scale = 1.0f, height = 0;
    /**
     * Card last passed to setData; RedrawTask rebuilds from it and setTagData checks its tag id
     * and replaces its items.
     */
    CardData voteData;
    /**
     * Panel width is 225 design units: the 210-unit column plus its 15-unit left margin.
     */
    private RelativeLayout.LayoutParams rootParams;
    /**
     * Created by applyShowType and null before it; every build appends to it, so callers clear it
     * first.
     */
    FrameLayout rootLayout;
    /**
     * Package-visible so the click listeners can hide it and slide it out after a vote.
     */
    ScrollView listScroll;
    private LinearLayout listContainer;
    private ImageView bgView;
    private TextView titleView;
    private GifImageView iconView;
    /**
     * Becomes true one second after an animated results view is built; setTagData ignores
     * updates until then.
     */
    boolean animationDone = false;
    /**
     * Set by setSubtitle; used as the preferences name for the chosen index and matched against
     * the subtitle of incoming TagData.
     */
    String prefsName = null;
    /**
     * Key for the chosen index, built in setData as the tag id plus "_vote", e.g. "12_vote".
     */
    String voteKey = null;
    /**
     * Tag id of the current card, used as both name and key when storing and reading the last
     * reset time.
     */
    private String mTagId = null;
    /**
     * Context from the constructor, used to create views and load drawables; preference access
     * goes through the inherited mContext.
     */
    Context context;

    /**
     * 背景色.
     */
    private static final int C_WEBVIEW_BACKGROUND = Color.parseColor("#1A1A1A");
    private static final int C_TITLE = Color.parseColor("#FFFFFF");
    /**
     * Colour of option titles; the chosen option's title takes the theme colour instead.
     */
    private static final int C_BUTTON = Color.parseColor("#EAEAEA");

    /**
     * 创建绘制才带圆角弧度的drawable.
     *
     * @param backgroundColor 背景色.
     * @param round           弧度.
     */
    private static GradientDrawable makeRoundedDrawable(int backgroundColor, float[] round) {
        // round must hold eight radii, an x and y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left.
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(backgroundColor);
        gradient.setCornerRadii(round);
        // A zero-width stroke in the fill colour leaves no visible border.
        gradient.setStroke(0, backgroundColor);
        return gradient;
    }

    public VoteWidget(Context context) {
        // No views are built here; applyShowType has to run before setData can show anything.
        super(context);
        this.context = context;
    }

    /**
     * Draws the results view: per-option title, a bar whose width grows with its share, an
     * animated percentage and a marker on the top option. Expects rootLayout to be empty and
     * applyShowType to have run.
     */
    void buildResults(CardData d, boolean animate) {
        VoteOptions options = d.getVoteOptions();
        bgView = new ImageView(context);
        bgView.setBackgroundColor(C_WEBVIEW_BACKGROUND);
        // Dark column 210 units wide starting 15 units in, so the 30-unit icon at the left edge
        // overlaps it by 15.
        FrameLayout.LayoutParams bgViewParams =
                new FrameLayout.LayoutParams((int) (210 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        bgViewParams.leftMargin = (int) (15 * scale);
        bgViewParams.topMargin = 0;
        bgViewParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(bgView, bgViewParams);

        //-----------------vote icon---------------------
        iconView = new GifImageView(context);
        BitmapDrawable iconDraw = (BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
        iconView.setBackgroundDrawable(iconDraw);
        FrameLayout.LayoutParams iconParames = new FrameLayout.LayoutParams((int) (30 * scale),
                (int) (30 * scale));
        iconParames.leftMargin = 0;
        iconParames.topMargin = (int) (58 * scale);
        iconParames.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(iconView, iconParames);

        //-----------------vote title---------------------
        String title = d.getTitle();
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
        titleView.setTextColor(C_TITLE);
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams((int) (180 * scale),
                (int) (50 * scale));
        titleParams.leftMargin = (int) (32 * scale);
        titleParams.topMargin = (int) (60 * scale);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(titleView, titleParams);

        //-----------------vote button---------------------
        listScroll = new ScrollView(context);
        listScroll.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams listScrollParams = new FrameLayout.LayoutParams((int) (210 * scale),
                (int) (250 * scale));
        listScrollParams.leftMargin = (int) (15 * scale);
        // A title over 10 characters may wrap onto its second allowed line, so the list starts 130
        // units down instead of 110.
        if (title.length() > 10) {
            listScrollParams.topMargin = (int) (130 * scale);
        } else {
            listScrollParams.topMargin = (int) (110 * scale);
        }

        rootLayout.addView(listScroll, listScrollParams);

        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams listContainerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        listScroll.addView(listContainer, listContainerParams);

        int votes = options.getItems().size();//选项数
        int maxScore = 0;
        int scoreTotal = 0;//总得分
        // Index saved by a click listener; with nothing saved it defaults to 0, so the first
        // option is highlighted.
        int currentSelected =
                mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(voteKey, 0);
        int maxIndex = 0;
        // Sums all counts and finds the first largest one; a count that fails to parse adds 0.
        // Strict < keeps the earlier option on a tie, and if every count is 0 the marker goes to
        // option 0.
        for (int j = 0; j < votes; j++) {
            int score = 0;
            try {
                score = Integer.parseInt(options.getItems().get(j).getVoteCount());
            } catch (Exception E) {
            }
            if (maxScore < score) {
                maxScore = score;
                maxIndex = j;
            }
            scoreTotal += score;//获取总得分
        }
        // Shares are rounded to three decimals, e.g. 1/3 becomes 0.333, with a point whatever the
        // default locale, so that parseFloat reads them back.
        DecimalFormat shareFormat = new DecimalFormat(".000", DecimalFormatSymbols.getInstance(Locale.US));
        // Running total of the rounded shares given to all options but the last.
        float percentScore = 0;
        for (int i = 0; i < votes; i++) {
            FrameLayout tmp = new FrameLayout(context);
            RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (60 * scale));
            listContainer.addView(tmp, tmpParams);
            float percent = 0;
            // With no votes at all every share stays 0, so each bar has only its fixed 70-unit
            // base.
            if (scoreTotal != 0) {
                int caclScore = 0;
                try {
                    caclScore = Integer.parseInt(options.getItems().get(i).getVoteCount());
                } catch (Exception E) {
                }
                // The last option takes whatever the rounded shares leave, so the total is 1 up to
                // float error: counts 1, 1, 1 give 0.333, 0.333, then 1 - 0.666 = 0.334.
                if (i == votes - 1) {
                    percent = 1 - percentScore;
                } else {
                    percent = Float.parseFloat(shareFormat.format((float) caclScore / scoreTotal));
                    percentScore += percent;
                }
            }
            TextView titleText = new TextView(context);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setText(options.getItems().get(i).getTitle());
            titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            titleText.setTextColor(C_BUTTON);
            titleText.setLines(1);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The option saved as the user's choice gets its title in the theme colour.
            if (i == currentSelected) {
                titleText.setTextColor(Color.parseColor(ThemeColor.getThemeColor()));
            }
            FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams((int) (160 * scale),
                    (int) (22 * scale));
            titleTextParams.leftMargin = (int) (7 * scale);
            titleTextParams.topMargin = 0;
            titleTextParams.gravity = Gravity.LEFT | Gravity.TOP;
            tmp.addView(titleText, titleTextParams);

            ImageView graph = new ImageView(context);
            // Only the right-hand corners are rounded, 15 units each, so the bar looks flat where
            // it starts on the left.
            float[] radius =
                    new float[]{0, 0, 15 * scale, 15 * scale, 15 * scale, 15 * scale, 0, 0};
            GradientDrawable drawable =
                    makeRoundedDrawable(Color.parseColor(ThemeColor.getThemeColor()), radius);
            graph.setBackgroundDrawable(drawable);
            // Bar width is 70 units plus 80 times the share: 0 gives 70, 1 gives 150, and 0.334
            // gives about 96.7 before scaling.
            FrameLayout.LayoutParams graphParams = new FrameLayout.LayoutParams(
                    (int) ((80 * percent + 70) * scale), (int) (26 * scale));
            graphParams.leftMargin = 0;
            graphParams.topMargin = (int) (22 * scale);
            graphParams.gravity = Gravity.LEFT | Gravity.TOP;
            tmp.addView(graph, graphParams);
            // The bar slides in from the left by its variable part over one second, e.g. about
            // 26.7 units for a share of 0.334.
            if (animate) {
                Animation translateAnimbg =
                        new TranslateAnimation((int) (-80 * percent * scale), 0, 0, 0);
                translateAnimbg.setDuration(1000);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(translateAnimbg);
                set.setFillEnabled(true);
                graph.setAnimation(set);
                set.startNow();
                // Posted once per option; the first to run sets animationDone, so setTagData
                // accepts updates about a second after an animated build. Without animation the
                // flag is left as it was.
                new Handler().postDelayed(new ResetFlagTask(this), 1000);
            }
            AnimatedNumberView percentView = new AnimatedNumberView(context);
            // Given the share times 100, e.g. 33.4 for 0.334.
            percentView.setValue(percent * 100);
            percentView.useShortDuration();
            percentView.start();
            percentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            percentView.setTextColor(C_WEBVIEW_BACKGROUND);
            percentView.setLines(1);
            percentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams percentParams = new FrameLayout.LayoutParams(
                    (int) (80 * scale), (int) (22 * scale));
            percentParams.leftMargin = (int) (7 * scale);
            percentParams.topMargin = (int) (25 * scale);
            percentParams.gravity = Gravity.LEFT | Gravity.TOP;
            tmp.addView(percentView, percentParams);
            ImageView logo = new ImageView(context);
            Drawable dim =
                    context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_dim"));
            Bitmap dimBitmap = ((BitmapDrawable) dim).getBitmap();
            logo.setImageBitmap(dimBitmap);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                    (int) (16 * scale), (int) (16 * scale));
            // Measures the title with no size limit to get its natural text width, then places the
            // marker 15 units beyond that width.
            titleText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            logoParams.leftMargin = (int) (titleText.getMeasuredWidth() + 15 * scale);
            logoParams.topMargin = (int) (2 * scale);
            logoParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Only the option with the highest count keeps the marker visible.
            if (maxIndex != i) {
                logo.setVisibility(View.INVISIBLE);
            }
            tmp.addView(logo, logoParams);
        }
    }

    /**
     * Draws the voting view: the same background, icon and title as the results, then one 55-unit
     * row per option with a black pill, a round submit button and the option title. Tapping the
     * pill or the button votes for that option. Expects an empty rootLayout and applyShowType to
     * have run.
     */
    private void buildVoteList(CardData d) {
        VoteOptions options = d.getVoteOptions();
        bgView = new ImageView(context);
        bgView.setBackgroundColor(C_WEBVIEW_BACKGROUND);
        FrameLayout.LayoutParams bgViewParams =
                new FrameLayout.LayoutParams((int) (210 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        bgViewParams.leftMargin = (int) (15 * scale);
        bgViewParams.topMargin = 0;
        bgViewParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(bgView, bgViewParams);
        //-----------------vote icon---------------------
        iconView = new GifImageView(context);
        BitmapDrawable iconDraw = (BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
        Bitmap iconBitmap = iconDraw.getBitmap();
        iconView.setImageBitmap(iconBitmap);
        FrameLayout.LayoutParams iconParames = new FrameLayout.LayoutParams((int) (30 * scale),
                (int) (30 * scale));
        iconParames.leftMargin = 0;
        iconParames.topMargin = (int) (58 * scale);
        iconParames.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(iconView, iconParames);

        //-----------------vote title---------------------
        String title = d.getTitle();
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
        titleView.setTextColor(C_TITLE);
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams((int) (180 * scale),
                (int) (50 * scale));
        titleParams.leftMargin = (int) (32 * scale);
        titleParams.topMargin = (int) (60 * scale);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(titleView, titleParams);
        //-----------------vote button---------------------
        listScroll = new ScrollView(context);
        listScroll.setVerticalScrollBarEnabled(false);
        // The list gets 265 units of height here, 15 more than in the results view.
        FrameLayout.LayoutParams listScrollParams = new FrameLayout.LayoutParams((int) (210 * scale),
                (int) (265 * scale));
        listScrollParams.leftMargin = (int) (15 * scale);
        if (title.length() > 10) {
            listScrollParams.topMargin = (int) (130 * scale);
        } else {
            listScrollParams.topMargin = (int) (110 * scale);
        }
        rootLayout.addView(listScroll, listScrollParams);
        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams listContainerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        listScroll.addView(listContainer, listContainerParams);
        int votes = options.getItems().size();

        for (int i = 0; i < votes; i++) {
            FrameLayout tmp = new FrameLayout(context);
            RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (55 * scale));
            listContainer.addView(tmp, tmpParams);
            ImageView listItem = new ImageView(context);
            // Rounds the two left corners by 20 units, leaving the right side square.
            float[] outerR = new float[]{20 * scale, 20 * scale, 0, 0, 0, 0, 20 * scale, 20 * scale};
            GradientDrawable drawable =
                    makeRoundedDrawable(Color.parseColor("#000000"), outerR);
            listItem.setBackgroundDrawable(drawable);

            FrameLayout.LayoutParams listItemParams = new FrameLayout.LayoutParams(
                    (int) (200 * scale), (int) (40 * scale));//点击投票item.
            listItemParams.leftMargin = (int) (15 * scale);
            listItemParams.topMargin = 0;
            listItemParams.gravity = Gravity.LEFT | Gravity.TOP;
            tmp.addView(listItem, listItemParams);

            final Button submit = new Button(context);
            FrameLayout.LayoutParams submitParams = new FrameLayout.LayoutParams(
                    (int) (20 * scale), (int) (20 * scale));
            submitParams.leftMargin = (int) (25 * scale);
            submitParams.topMargin = (int) (10 * scale);
            submitParams.gravity = Gravity.LEFT | Gravity.TOP;
            submit.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_vote_btn_normal")));

            //点击提交投票
            int caclScore = 0;
            try {
                caclScore = Integer.parseInt(options.getItems().get(i).getVoteCount());
            } catch (Exception E) {
            }
            caclScore++;
            final String finalScore = caclScore + "";
            // The button and the whole pill both vote for option i, and both get submit so its
            // look turns to pressed whichever is tapped.
            submit.setOnClickListener(new VoteClickListener(this, options, i, submit, d, finalScore));
            listItem.setOnClickListener(new BarClickListener(this, options, i, submit, d, finalScore));
            tmp.addView(submit, submitParams);
            TextView titleText = new TextView(context);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setText(options.getItems().get(i).getTitle());
            titleText.setTextColor(C_BUTTON);
            titleText.setLines(1);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams((int) (160 * scale),
                    (int) (22 * scale));
            titleTextParams.leftMargin = (int) (65 * scale);
            titleTextParams.topMargin = (int) (9 * scale);
            titleTextParams.gravity = Gravity.LEFT | Gravity.TOP;
            tmp.addView(titleText, titleTextParams);
        }
    }

    /**
     * Takes updated counts for the card on show and redraws the results. It ignores data until
     * animationDone is set, data whose subtitle is not prefsName or whose tag id differs from
     * voteData's, and item lists of a different length; it expects setData to have set voteData.
     */
    public final void setTagData(TagData data) {
        if (!animationDone) {
            // results not ready, don't update
            return;
        }
        if (data.getSubtitle().equals(prefsName) && data.getTagId().equals(voteData.getTagId())) {
            if (voteData.getVoteOptions().getItems().size() == data.getItems().size()) {
                voteData.getVoteOptions().setItems(data.getItems());
                // The redraw is posted to the main looper, so the view work runs on the UI thread
                // whichever thread called in.
                new Handler(mContext.getMainLooper()).post(new RedrawTask(this));
            }
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Nothing is stored unless both the tag id and the subtitle are non-empty.
        if (!TextUtils.isEmpty(mTagId) && !TextUtils.isEmpty(prefsName)) {
            LikeStore.putLong(mContext, mTagId, mTagId, System.currentTimeMillis());
        }
    }

    /**
     * 加载数据
     */
    @Override
    public final void setData(CardData data) {
        // Until applyShowType has run, rootLayout is null and scale is unknown, so loading is skipped.
        if (height != 0.0) {
            // Clears any earlier view first, since both builders only add to rootLayout; a null
            // card leaves the panel empty.
            rootLayout.removeAllViews();
            if (data != null) {
                // When the card carries items they become the vote options' items, which is the
                // list both builders read.
                if (data.getItems().size() > 0) {
                    data.getVoteOptions().setItems(data.getItems());
                }
                voteData = data;
                mTagId = data.getTagId();
                voteKey = new StringBuilder(String.valueOf(data.getTagId())).append("_vote").toString();
                // Last reset time for this tag as stored by onReset, compared with now.
                long lastTime = LikeStore.getLong(mContext, mTagId, mTagId);
                long currentTime = System.currentTimeMillis();
                // A difference of 4800 or more from DateUtil shows the vote list; anything less
                // shows animated results straight away.
                if (DateUtil.getTimeDifference(new Date(lastTime), new Date(currentTime)) >= 4800) {
                    buildVoteList(data);
                    // Cleared after the list is built so setTagData waits until a vote has
                    // produced animated results.
                    animationDone = false;
                } else {
                    buildResults(data, true);
                }
            }
        }
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Moves the list 210 units right, its own width, over one second; the click listeners wait
     * that same second before rebuilding.
     */
    public final void slideOutList() {
        Animation translateAnimbg = new TranslateAnimation(0, 210 * scale, 0, 0);
        translateAnimbg.setDuration(1000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimbg);
        set.setFillEnabled(true);
        listScroll.setAnimation(set);
        set.startNow();
    }

    /**
     * 设置高度
     *
     * @param h 高度
     */
    public final void applyShowType(float h) {
        this.height = h;
        // Design units assume a panel 375 units tall: a height of 750 gives scale 2 and a panel
        // 450 pixels wide.
        scale = height / 375.0f;
        // A fresh rootLayout is made on every call and handed to setPanelContent with rootParams.
        rootLayout = new FrameLayout(context);
        rootParams =
                new RelativeLayout.LayoutParams((int) ((210 + 15) * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        setPanelContent(rootLayout, rootParams);
        this.show();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
        // The subtitle doubles as the preferences name for this card's chosen index.
        prefsName = subtitle;
    }

}
