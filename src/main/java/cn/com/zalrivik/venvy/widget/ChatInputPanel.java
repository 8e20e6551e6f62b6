/*
 * Builds a full-screen panel with a column of message views above a logo button at the bottom-left
 * and, on request, a text entry bar with close, input and send controls across the top. Clicks on
 * the close button, send button and logo go to HideClickListener, SubmitClickListener and
 * ActionClickListener, each handed this panel. The callbacks stored through setTextSubmitListener
 * and setActionListener are kept on the panel. showKeyboard reveals the bar, focuses the field and
 * opens the soft keyboard. hideKeyboard reverses that on a switch to portrait, on detach, and on a
 * touch that reaches the panel while the bar is shown.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AnimatedLinearLayout;

 public final class ChatInputPanel extends RelativeLayout {

    public ChatInputPanel(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams selfParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(selfParams);
        // The panel and inputLayout both start GONE; showKeyboard reveals only inputLayout, never
        // the panel itself.
        setVisibility(View.GONE);

        inputLayout = new FrameLayout(mContext);
        // inputLayout reuses the panel's LayoutParams object, so it also fills the panel.
        inputLayout.setLayoutParams(selfParams);
        inputLayout.setVisibility(View.GONE);

        closeButton = new TextView(mContext);
        closeButton.setClickable(true);
        closeButton.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_close_keyboard"));
        // With no gravity, the 50 dp close button sits at the top-left of the bar.
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 50)));
        closeButton.setOnClickListener(new HideClickListener(this));

        sendButton = new TextView(mContext);
        sendButton.setClickable(true);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(14);
        sendButton.setText("发送");
        int borderColor = (Color.parseColor(("#333333")));
        int bacgroundColor = Color.parseColor("#333333");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bacgroundColor);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(1, borderColor);
        sendButton.setBackgroundDrawable(gradientDrawable);
        FrameLayout.LayoutParams sendButtonLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 40));
        sendButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // Send sits at the top right, 10 dp down and 30 dp in from the right edge, at 100 × 40 dp.
        sendButtonLayoutParams.setMargins(0, DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 30), 0);
        sendButton.setLayoutParams(sendButtonLayoutParams);
        sendButton.setOnClickListener(new SubmitClickListener(this));

        inputEdit = new EditText(mContext);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(Color.WHITE);
        editBackground.setCornerRadius(10f);
        editBackground.setStroke(1, Color.WHITE);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its own full-screen editor in
        // landscape, so the user types into this field.
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEdit.setBackgroundDrawable(editBackground);
        inputEdit.setTextColor(Color.BLACK);
        inputEdit.setPadding(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
        inputEdit.setHint("亲，来个云泡~(最多20个字)");
        // Typed or pasted text is cut to 20 chars, the limit the hint states.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
		inputEdit.setFilters(filters);
        inputEdit.setHintTextColor(Color.parseColor("#BEBEBE"));
        inputEdit.setTextSize(14);

        FrameLayout.LayoutParams inputEditParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40));
        // The margins clear the buttons. 90 dp on the left leaves 40 dp after the 50 dp close
        // button, and 135 dp on the right covers the 100 dp send button, its 30 dp margin and a 5
        // dp gap.
        inputEditParams.setMargins(DensityUtil.dip2px(mContext, 90), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 135), 0);

        inputEdit.setLayoutParams(inputEditParams);

        TextView actionView = new TextView(mContext);
        actionView.setId(7005);
        actionView.setClickable(true);
        actionView.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_chat_logo")));
        actionView.setGravity(Gravity.CENTER);
        // The id set last, 100, is the one the ABOVE rule for messageContainer reads through
        // getId().
        actionView.setId(100);

        actionView.setOnClickListener(new ActionClickListener(this));

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The logo sits at the bottom-left, 48 dp above the bottom edge, and the message column is
        // laid out above it.
        buttonLayoutParams.setMargins(30, 0, 0, DensityUtil.dip2px(mContext, 48));
        actionView.setLayoutParams(buttonLayoutParams);
        messageContainer = new AnimatedLinearLayout(mContext);
        messageContainer.setOrientation(LinearLayout.VERTICAL);
        // BOTTOM gravity packs the messages down against the logo.
        messageContainer.setGravity(Gravity.BOTTOM);
        messageContainer.setMinimumWidth(80);
        messageContainer.setId(300);

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scrollParams.addRule(RelativeLayout.ABOVE, actionView.getId());
        scrollParams.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, DensityUtil.dip2px(mContext, 0));
        messageContainer.setLayoutParams(scrollParams);
        inputLayout.addView(closeButton);
        inputLayout.addView(inputEdit);
        inputLayout.addView(sendButton);
        addView(messageContainer);
        addView(actionView);
        // Added last, inputLayout draws over the messages and the logo.
        addView(inputLayout);
    }

    /**
     * These fields are package-private, so other classes in this package can reach them.
     */
    Context mContext;
    FrameLayout inputLayout;
    EditText inputEdit;
    private AnimatedLinearLayout messageContainer;
    private TextView sendButton;
    private TextView closeButton;
    /**
     * Both callbacks stay null until their setters run.
     */
    TextSubmitListener sendListener;
    ActionListener actionListener;

    /**
     * Hides the entry bar first, then the IME using the panel's window token, which the panel
     * still has in onDetachedFromWindow after its children are detached.
     */
    final void hideKeyboard() {
        inputLayout.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    static void showKeyboard(ChatInputPanel panel) {
        // The bar is shown and the field made focusable before requestFocus, which does nothing on
        // a hidden or non-focusable view.
        panel.inputLayout.setVisibility(View.VISIBLE);
        panel.inputEdit.setFocusable(true);
        panel.inputEdit.setFocusableInTouchMode(true);
        panel.inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) panel.mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // A forced toggle follows only when showSoftInput fails, as a toggle would close a
        // keyboard that showSoftInput opened.
        if (!imm.showSoftInput(panel.inputEdit, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public final void setTextSubmitListener(TextSubmitListener sendListener) {
        this.sendListener = sendListener;
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void clearMessages() {
        if (messageContainer != null) {
            messageContainer.removeAllChildViews();
        }
    }

    /**
     * A null view is ignored; addView appends, so the newest view lands lowest in the column.
     */
    public final void addMessageView(View view) {
        if (messageContainer != null && view != null) {
            messageContainer.addView(view);
        }
    }

    public final void removeMessageView(View view) {
        if (messageContainer != null && view != null) {
            // A null view is ignored.
            messageContainer.removeChild(view);
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to portrait closes the bar and keyboard; a switch to landscape leaves them
        // as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideKeyboard();//键盘消失
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideKeyboard();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only touches no child consumed reach here. A tap on empty space closes an open bar, and
        // the event still goes on to RelativeLayout's own handling.
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {//如果已经显示，即可隐藏键盘
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }
}
