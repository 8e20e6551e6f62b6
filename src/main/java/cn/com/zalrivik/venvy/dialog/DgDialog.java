/*
 * Builds its whole view tree in code: a web view filling the dialog, a row of vote buttons along
 * the bottom, and the close button shared with WebDialog. bindData shows a CardData; link taps go
 * to the click listener and vote taps to the vote listener. resetTag records the vote so that
 * later binds leave out the buttons. setDgKey must run before bindData and resetTag, since both
 * use the key.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.zalrivik.venvy.listener.UrlLoadListener;
import cn.com.zalrivik.venvy.listener.VoteListener;
import cn.com.zalrivik.venvy.model.card.CardData;
import cn.com.zalrivik.venvy.model.option.VoteItem;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * The dialog of a dialog-type tag (2, 3): the dg's first link in a web view, and a button per vote
 * option until a vote under the dg key has been sent.
 */
public final class DgDialog extends Dialog {
    private final WebView webView;
    private final LinearLayout voteLayout;
    private String dgKey;
    private UrlLoadListener clickListener;
    private VoteListener voteListener;
    private DgAnimation animation;

    private DgDialog(Context context) {
        // The style is resolved by name at run time from the host app's package.
        super(context, context.getResources().getIdentifier("venvy_iva_sdk_dialog_dg", "style", context.getPackageName()));
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_default_dg_bg"));
        webView = new WebView(context);
        webView.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_webview_load_bg"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (clickListener != null) {
                    clickListener.onUrlLoad(url, view);
                }
                // Returning true stops the web view from navigating. The URL goes only to the
                // listener, so with no listener a tapped link does nothing.
                return true;
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        voteLayout = new LinearLayout(context);
        root.addView(voteLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Added last so it is drawn above the web view and the vote row.
        root.addView(WebDialog.closeButton(this, context), WebDialog.closeParams(context));
        setContentView(root);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Four fifths of the screen each way: on 1080 by 1920 pixels the dialog is 864 by 1536.
        getWindow().setLayout(metrics.widthPixels * 4 / 5, metrics.heightPixels * 4 / 5);
    }

    /** Both dialog types show the same dialog. */
    public static DgDialog create(Context context, int type) {
        return new DgDialog(context);
    }

    public void setDgKey(String dgKey) {
        this.dgKey = dgKey;
    }

    public void setClickListener(UrlLoadListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    public DgDialog getBuilder() {
        return this;
    }

    public DgDialog setAnimation(DgAnimation animation) {
        this.animation = animation;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (animation != null) {
            // Started after super.show so the window's decor view is on screen when the flip
            // begins.
            animation.start(getWindow().getDecorView());
        }
    }

    public void bindData(final CardData data, Context context) {
        // Only the first link is shown; a card with no links leaves the web view as it was.
        if (!data.getLinks().isEmpty()) {
            webView.loadUrl(data.getLinks().get(0).getUrl());
        }
        // Cleared before the check, so rebinding never doubles the buttons and a voted card ends
        // up with none.
        voteLayout.removeAllViews();
        if (data.getVoteOptions() == null || LikeStore.getBoolean(context, dgKey, dgKey)) {
            return;
        }
        for (final VoteItem item : data.getVoteOptions().getItems()) {
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voteListener != null) {
                        // Sends the card id and the option id; the buttons stay until resetTag
                        // runs.
                        voteListener.sendVote(data.getId(), item.getId());
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: three options on an 864-pixel row
            // get 288 pixels each.
            voteLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The vote was taken: it is kept under the dg key and the buttons go. */
    public void resetTag() {
        LikeStore.put(getContext(), dgKey, dgKey, true);
        voteLayout.removeAllViews();
    }
}
