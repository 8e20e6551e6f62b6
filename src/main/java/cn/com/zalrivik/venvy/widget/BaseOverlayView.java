/*
 * Base frame for overlay widgets: it keeps the context and a width and height given through
 * setSize, and offers empty setTitle, setImageUrl and onDismiss hooks for subclasses to override.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseOverlayView
        extends FrameLayout {
    protected Context mContext;
    protected int width;
    protected int height;

    public BaseOverlayView(Context paramContext) {
        super(paramContext);
        // initView runs from inside this constructor, before any subclass field initializers, so
        // fields a subclass sets in its initView override must have no initializer or the
        // initializer would overwrite them.
        initView(paramContext);
    }

    public void initView(Context paramContext) {
        this.mContext = paramContext;
        // A clickable view consumes the taps it receives instead of letting them reach views
        // beneath it.
        setClickable(true);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImageUrl(String paramString) {
    }

    public void setTitle(String paramString) {
    }

    public final int getViewWidth() {
        return this.width;
    }

    public final int getViewHeight() {
        return this.height;
    }

    public void onDismiss() {
    }
}
