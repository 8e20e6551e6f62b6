/*
 * Builds a transparent overlay that stacks two full-size sublayouts, a message panel and five card
 * widgets, and lets a host drive each widget by an integer type code (8, 4, 5, 104 or 1), with one
 * widget per code. Widget callbacks go through small forwarder objects that read this overlay's
 * listener fields only when an event fires, so listeners may be set at any time after
 * construction. The windmill sits in the shown sublayout and is driven through setWindmillText,
 * showWindmill and the open and close methods. The whole overlay is visible in landscape and
 * invisible in portrait.
 */
package cn.com.zalrivik.venvy.chain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.vote.TagData;
import cn.com.zalrivik.venvy.util.ScreenUtil;
import cn.com.zalrivik.venvy.view.AdItemView;
import cn.com.zalrivik.venvy.view.BaikeCardView;
import cn.com.zalrivik.venvy.view.CardWindow;
import cn.com.zalrivik.venvy.view.InfoWindowView;
import cn.com.zalrivik.venvy.view.VoteWidget;
import cn.com.zalrivik.venvy.widget.ChatInputPanel;
import cn.com.zalrivik.venvy.widget.IvaContainerView;
import cn.com.zalrivik.venvy.widget.image.IconView;

public final class ChainOverlay extends RelativeLayout {

    /**
     * Starts GONE and is toggled only by onOpenHideChain and onCloseHideChain; clearChainViews
     * strips IvaContainerView and IconView children from it and from mShowChainLayout.
     */
    private RelativeLayout mHideChainLayout;
    /**
     * Holds the windmill pinned to its top left; unlike mHideChainLayout, this class never changes
     * its visibility.
     */
    private RelativeLayout mShowChainLayout;
    private WindmillView windmillView;
    private AdItemView cloudWindowView;
    private CardWindow chainView;
    private VoteWidget tagView;
    private InfoWindowView windowView;
    private BaikeCardView showView;
    private Context mContext;
    private ChatInputPanel cloudbubbleView;
    /**
     * Package-private so the forwarders in this package can read them at event time; each may be
     * null, in which case the matching forwarder drops the event.
     */
    WindowCloseListener windowCloseListener;
    LinkSelectListener linkSelectListener;
    TagSelectListener tagSelectListener;
    ChainSelectListener chainSelectListener;
    TextSelectListener textSelectListener;
    CloudbubbleSelectListener cloudbubbleSelectListener;



    /**
     * Children are added at the end in a fixed order, and later children draw above earlier ones,
     * so the card widgets lie above the message panel, which lies above both sublayouts.
     */
    public ChainOverlay( Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);


        mHideChainLayout = new RelativeLayout(mContext);
        mHideChainLayout.setBackgroundColor(Color.TRANSPARENT);
        mHideChainLayout.setId(900);
        mHideChainLayout.setVisibility(GONE);
        mHideChainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mShowChainLayout = new RelativeLayout(mContext);
        mShowChainLayout.setBackgroundColor(Color.TRANSPARENT);
        mShowChainLayout.setId(800);
        mShowChainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //大风车
        windmillView = new WindmillView(mContext);
        windmillView.setTag(1234);
        windmillView.setVisibility(GONE);
        RelativeLayout.LayoutParams windmillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        windmillParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        windmillParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Margins are in pixels, so the windmill sits 20 px from the left and top edges whatever
        // the screen density.
        windmillParams.setMargins(20, 20, 0, 0);
        windmillView.setLayoutParams(windmillParams);
        mShowChainLayout.addView(windmillView);

        // Read here but applied only after all children are added, at the end of the constructor.
        boolean isLandScape = ScreenUtil.isLandscape(mContext);

        cloudWindowView = new AdItemView(mContext);
        cloudWindowView.setTag(1235);


        chainView = new CardWindow(mContext);
        chainView.setTag(1236);

        tagView = new VoteWidget(mContext);
        tagView.setTag(1237);

        windowView = new InfoWindowView(mContext);
        windowView.setTag(1238);

        showView = new BaikeCardView(mContext);
        showView.setTag(1239);

        // Each widget gets its own forwarder instances holding this overlay, but not every kind:
        // tagView gets no link listener, and chainView and windowView get no dismiss listener.
        cloudWindowView.setOnLinkClickListener(new CloudLinkForwarder(this));
        cloudWindowView.setDismissListener(new WindowTagForwarder(this));
        cloudWindowView.setChainClickListener(new ChainClickForwarder(this));
        cloudWindowView.setCloseListener(new ChainCloseForwarder(this));

        windowView.setCloseListener(new ShowCloseForwarder(this));
        windowView.setChainClickListener(new WindowChainClickForwarder(this));
        windowView.setOnLinkClickListener(new WindowLinkForwarder(this));

        showView.setCloseListener(new WindowCloseForwarder(this));
        showView.setChainClickListener(new ShowChainClickForwarder(this));
        showView.setDismissListener(new CloudTagForwarder(this));
        showView.setOnLinkClickListener(new ChainLinkForwarder(this));

        tagView.setDismissListener(new ChainTagForwarder(this));
        tagView.setCloseListener(new CloudCloseForwarder(this));
        tagView.setChainClickListener(new CloudChainClickForwarder(this));

        chainView.setOnLinkClickListener(new TagLinkForwarder(this));
        chainView.setCloseListener(new TagCloseForwarder(this));
        chainView.setChainClickListener(new TagChainClickForwarder(this));


        // Text submissions reach textSelectListener and action taps reach
        // cloudbubbleSelectListener through these two forwarders.
        cloudbubbleView = new ChatInputPanel(mContext);
        cloudbubbleView.setTextSubmitListener(new TextForwarder(this));
        cloudbubbleView.setActionListener(new CloudbubbleTapForwarder(this));


        addView(mHideChainLayout);
        addView(mShowChainLayout);
        addView(cloudbubbleView);
        addView(cloudWindowView);
        addView(chainView);
        addView(tagView);
        addView(windowView);
        addView(showView);

        // Initial visibility follows the same rule as onConfigurationChanged: visible when starting
        // in landscape, hidden in portrait.
        if (isLandScape) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }

    }



    /**
     * Routes by closeType to one widget's applyShowType; for code 1 the BaikeCardView is refreshed
     * and showType is ignored, and any other code does nothing. Example: applyViewState(2, 104)
     * calls windowView.applyShowType(2).
     */
    public final void applyViewState(final int showType, final int closeType) {
        if (closeType == 8) {
            if (cloudWindowView != null) {
                cloudWindowView.applyShowType(showType);
            }
        } else if (closeType == 4) {
            if (chainView != null) {
                chainView.applyShowType(showType);
            }
        } else if (closeType == 5) {
            if (tagView != null) {
                tagView.applyShowType(showType);
            }
        } else if (closeType == 104) {
            if (windowView != null) {
                windowView.applyShowType(showType);
            }
        } else if (closeType == 1) {
            if (showView != null) {
                showView.refresh();
            }
        }
    }

    /**
     * The text is replaced at once, but showWithColor skips its animation when the last show was
     * under 10 s ago, so then only the text and the tip's visibility change.
     */
    public final void setWindmillText(final int color, final String text) {
        windmillView.setText(text);
        windmillView.showWithColor(color);
    }

    /**
     * Same code mapping as applyViewState; only the CardWindow (code 4) receives clickType, and
     * unmatched codes bind nothing. There are no null checks here, so this relies on the
     * constructor having created every widget.
     */
    public final void showContent(final CardData cardData, final int windowType, final int clickType) {
        if (8 == windowType) {
            cloudWindowView.bindData(cardData);
        } else if (4 == windowType) {
            chainView.bindData(cardData, clickType);
        } else if (5 == windowType) {
            tagView.bindData(cardData);
        } else if (104 == windowType) {
            windowView.bindData(cardData);
        } else if (1 == windowType) {
            showView.bindData(cardData);
        }
    }


    /**
     * Only the VoteWidget takes tag data; the other widgets are untouched.
     */
    public void setTagData(TagData tagData) {
        if (tagView != null) {
            tagView.setTagData(tagData);
        }
    }

    public void setWindowCloseListener(WindowCloseListener windowCloseListener) {
        this.windowCloseListener = windowCloseListener;
    }

    public void setLinkSelectListener(LinkSelectListener linkSelectListener) {
        this.linkSelectListener = linkSelectListener;
    }

    public void setChainSelectListener(ChainSelectListener chainSelectListener) {
        this.chainSelectListener = chainSelectListener;
    }

    public void setTextSelectListener(TextSelectListener textSelectListener) {
        this.textSelectListener = textSelectListener;
    }

    public void setCloudbubbleSelectListener(CloudbubbleSelectListener cloudbubbleSelectListener) {
        this.cloudbubbleSelectListener = cloudbubbleSelectListener;
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    /**
     * 设置内容头
     *
     * @param text
     * @param windowType
     */
    public final void setContentText(String text, int windowType) {
        // Only codes 8 and 1 are handled; null or empty text is ignored, so the widget keeps any
        // value set earlier.
        switch (windowType) {
            case 8:
                if (cloudWindowView != null) {
                    if (!TextUtils.isEmpty(text)) {
                        cloudWindowView.setAvatarUrl(text);
                    }
                }
                break;
            case 1:
                if (showView != null) {
                    if (!TextUtils.isEmpty(text)) {
                        showView.setIconUrl(text);
                    }
                }
                break;
        }
    }

    /**
     * Only the VoteWidget is reset; the other widgets and the windmill are left as they are.
     */
    public final void resetTag() {
        if (tagView != null) {
            tagView.onReset();
        }
    }

    /**
     * Only codes 4 and 5 carry a subtitle; other codes are ignored.
     */
    public final void updateText(int windowType, String subText) {
        if (4 == windowType) {
            chainView.setSubtitle(subText);
        } else if (5 == windowType) {
            tagView.setSubtitle(subText);
        }
    }


    /**
     * Goes through showTip, which skips its animation within 1080 ms of the windmill last closing,
     * though the tip is still made visible.
     */
    public final void showWindmill() {
        windmillView.showTip();
    }

    /**
     * 删除画线
     */
    public void clearChainViews() {
        // Also empties the message panel while leaving its visibility alone; the windmill is kept
        // because it is neither an IvaContainerView nor an IconView.
        if (cloudbubbleView != null) {
            cloudbubbleView.clearMessages();
        }
        if (mShowChainLayout != null) {
            // iterate backwards so removals do not skip neighbours
            for (int i = mShowChainLayout.getChildCount() - 1; i >= 0; i--) {
                View childAt = mShowChainLayout.getChildAt(i);
                if (childAt instanceof IvaContainerView || childAt instanceof IconView) {
                    mShowChainLayout.removeView(childAt);
                }
            }
        }
        if (mHideChainLayout != null) {
            for (int i = mHideChainLayout.getChildCount() - 1; i >= 0; i--) {
                View childAt = mHideChainLayout.getChildAt(i);
                if (childAt instanceof IvaContainerView || childAt instanceof IconView) {
                    mHideChainLayout.removeView(childAt);
                }
            }
        }
    }

    /**
     * Clears the messages only; unlike onCloseCloudbubble it leaves the panel's visibility as it
     * is.
     */
    public void hideCloudbubble() {
        if (cloudbubbleView != null) {
            cloudbubbleView.clearMessages();
        }
    }

    /**
     * A null view is ignored rather than passed on to the panel.
     */
    public void addCloudbubbleChild(View view) {
        if (cloudbubbleView != null && view != null) {
            cloudbubbleView.addMessageView(view);
        }
    }

    /**
     * Mirrors addCloudbubbleChild, including ignoring a null view.
     */
    public void removeCloudbubbleChild(View view) {
        if (cloudbubbleView != null && view != null) {
            cloudbubbleView.removeMessageView(view);
        }
    }

    /**
     * Returns false for any code other than 8, 4, 5, 104 or 1.
     */
    public boolean isWindowShowing(int closeType) {
        boolean isWindowShowing = false;
        if (8 == closeType) {
            isWindowShowing = cloudWindowView.isShowing();
        } else if (4 == closeType) {
            isWindowShowing = chainView.isShowing();
        } else if (5 == closeType) {
            isWindowShowing = tagView.isShowing();
        } else if (104 == closeType) {
            isWindowShowing = windowView.isShowing();
        } else if (1 == closeType) {
            isWindowShowing = showView.isShowing();
        }
        return isWindowShowing;
    }

    /**
     * 关闭留言
     */
    public void onCloseCloudbubble() {
        // Hides the panel without clearing it; its messages are kept while it is hidden.
        if (cloudbubbleView != null) {
            cloudbubbleView.setVisibility(GONE);
        }
    }


    public void onCloseHideChain() {
        if (mHideChainLayout != null) {
            mHideChainLayout.setVisibility(GONE);
        }
    }

    /**
     * 关闭大风车
     */
    public void onCloseWindmill() {
        // Only hides the view; any pending auto-close and the windmill's expanded state are left
        // as they are.
        windmillView.setVisibility(GONE);
    }


    /**
     * Same code mapping as showContent, forwarding to each widget's own onCloseCloudWindow.
     */
    public void onCloseCloudWindow(final int windowType) {
        if (8 == windowType) {
            cloudWindowView.onCloseCloudWindow();
        } else if (4 == windowType) {
            chainView.onCloseCloudWindow();
        } else if (5 == windowType) {
            tagView.onCloseCloudWindow();
        } else if (104 == windowType) {
            windowView.onCloseCloudWindow();
        } else if (1 == windowType) {
            showView.onCloseCloudWindow();
        }
    }

    /**
     * 打开留言
     */
    public void onOpenCloudbubble() {
        if (cloudbubbleView != null) {
            cloudbubbleView.setVisibility(VISIBLE);
        }
    }

    public void onOpenHideChain() {
        if (mHideChainLayout != null) {
            mHideChainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 打开大风车
     */
    public void onOpenWindmill() {
        // Makes the windmill visible without animating it; showWindmill or setWindmillText play
        // the show animation.
        windmillView.setVisibility(VISIBLE);
    }



    /**
     * Pure delegation; because clickable was set false in the constructor, the default handling
     * does not consume touches on the overlay's empty area, so they reach the views beneath it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
