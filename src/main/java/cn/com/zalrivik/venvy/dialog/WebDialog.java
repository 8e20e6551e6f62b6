/*
 * Opens a URL in a web view sized to four fifths of the screen, with an optional entry effect run
 * on show. Its static close button and layout params are reused by DgDialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * Shows a link of the overlay in a web view, with a close button.
 */
public final class WebDialog extends Dialog {
    private final WebView webView;
    private DgAnimation effect;

    private WebDialog(Context context) {
        super(context, context.getResources().getIdentifier("venvy_iva_sdk_dialog_dg", "style", context.getPackageName()));
        FrameLayout root = new FrameLayout(context);
        webView = new WebView(context);
        // A plain WebViewClient makes followed links load inside this web view rather than in a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_webview_load_bg"));
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(closeButton(this, context), closeParams(context));
        setContentView(root);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        getWindow().setLayout(metrics.widthPixels * 4 / 5, metrics.heightPixels * 4 / 5);
    }

    public static WebDialog getInstance(Context context) {
        return new WebDialog(context);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Returns this unchanged, so it only serves call chains.
     */
    public WebDialog prepare() {
        return this;
    }

    public WebDialog withEffect(DgAnimation effect) {
        this.effect = effect;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (effect != null) {
            // Runs after super.show, once the decor view is on screen.
            effect.start(getWindow().getDecorView());
        }
    }

    /** The close button of the SDK's dialogs. */
    static ImageView closeButton(final Dialog dialog, Context context) {
        // The button holds the dialog it closes, and tapping it dismisses that dialog.
        ImageView close = new ImageView(context);
        close.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_dg_close_bg"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return close;
    }

    static FrameLayout.LayoutParams closeParams(Context context) {
        // A square dip2px(30) on each side, pinned to the top-right corner.
        int size = DensityUtil.dip2px(context, 30);
        return new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
    }
}
