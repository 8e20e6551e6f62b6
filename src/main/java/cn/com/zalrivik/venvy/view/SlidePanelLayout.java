/*
 * Base for right-hand side panels: a full-size mask holds a right-aligned panel whose content
 * subclasses set through setPanelContent. show slides the panel in from its own width and reveals
 * the mask. hide slides it out and, after the same 500 delay, posts HidePanelTask to hide the mask
 * and reset state. Data binding funnels setData and bindData(item) into bindData(item, index),
 * which subclasses override.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.animation.core.AnimatorSet;
import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;
import cn.com.zalrivik.venvy.model.card.CardData;

public class SlidePanelLayout extends RelativeLayout {
    protected ChainClickListener showListener;
    protected CloseListener hideListener;
    protected LinkClickListener linkClickListener;
    protected DismissListener dismissListener;
    protected Context mContext;
    /**
     * shown tracks whether the panel is out; closable gates show() and is cleared by
     * onCloseCloudWindow until HidePanelTask restores it.
     */
    boolean shown = false;
    boolean closable = true;
    /**
     * Created on the constructing thread's looper, so the hide task runs on that thread.
     */
    Handler handler = new Handler();
    Runnable hideRunnable = new HidePanelTask(this);
    RelativeLayout maskLayout;
    private RelativeLayout panelLayout;

    public SlidePanelLayout(Context context) {
        super(context);
        this.mContext = context;
        maskLayout = new RelativeLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        maskLayout.setBackgroundColor(Color.parseColor("#00000000"));
        maskLayout.setVisibility(View.INVISIBLE);
        maskLayout.setOnClickListener(new MaskClickListener(this));

        panelLayout = new RelativeLayout(mContext);
        panelLayout.setBackgroundColor(Color.parseColor("#00000000"));
        LayoutParams panelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        panelLayout.setOnClickListener(new PanelClickListener(this));
        // The panel is a child of the mask, so making the mask invisible hides the panel as well.
        maskLayout.addView(panelLayout, panelParams);

        addView(maskLayout, params);
    }

    private void animatePanel(int from, int to) {
        final PropertyAnimator animator = PropertyAnimator.ofFloat(panelLayout, "translationX", new float[]{from, to});
        animator.setDuration(500);
        final AnimatorSet animations = new AnimatorSet();
        animations.play(animator);
        animations.start();
    }

    public final void setPanelContent(View content, LayoutParams llp) {
        panelLayout.removeAllViews();
        if (content != null) {
            panelLayout.addView(content, llp);
        }
    }

    public void bindData(CardData item, int index) {

    }

    public final void setCloseListener(CloseListener listener) {
        hideListener = listener;
    }

    public final void setOnLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public final void setChainClickListener(ChainClickListener listener) {
        showListener = listener;
    }

    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public void onReset() {

    }


    /**
     * Delegates to bindData with index -1, so subclasses have a single override point;
     * bindData(item) loops back through here.
     */
    public void setData(CardData item) {
        bindData(item, -1);
    }

    public final void bindData(CardData item) {
        setData(item);
    }

    public void show() {
        if (closable) {
            if (showListener != null) {
                showListener.onChainClick();
            }
            // Slides in from the panel's own width to 0; before the first layout the width is 0,
            // so nothing moves.
            animatePanel(panelLayout.getWidth(), 0);
            maskLayout.setVisibility(VISIBLE);
            shown = true;
        }
    }

    public void hide() {

        if (hideListener != null) {
            hideListener.onClose();
        }
        animatePanel(0, panelLayout.getWidth());
        // The 500 delay matches the animation duration, so the mask is hidden only after the panel
        // has slid out.
        handler.postDelayed(hideRunnable, 500);
    }

    public final boolean isShowing() {
        return shown;
    }

    public final void onCloseCloudWindow() {
        // Clearing closable first makes show() do nothing until HidePanelTask sets it back after
        // the slide-out.
        closable = false;
        hide();
    }


    public void setSubtitle(String text) {

    }

}
