/*
 * Builds a title bar from an inflated layout and exposes setters for its parts. The title shows
 * either text or an image, never both, and the back area has its own visibility and click. Feature
 * buttons are inflated on each call and filed into the left or right container under a string key,
 * so adding again with the same key replaces the earlier button.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

/**
 * 页面标题栏：返回、标题文字或图片、左右两侧按key添加的功能按钮(同key替换)
 */
public class TopBar extends RelativeLayout {
    private final TextView titleText;
    private final ImageView titleImg;
    private final View backLayout;
    private final ViewGroup leftFeatureLayout;
    private final ViewGroup featureLayout;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come first, because every findViewById below looks up
        // children of that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this);
        titleText = (TextView) findViewById(R.id.tob_bar_title_text);
        titleImg = (ImageView) findViewById(R.id.tob_bar_title_img);
        backLayout = findViewById(R.id.tob_bar_back_layout);
        leftFeatureLayout = (ViewGroup) findViewById(R.id.tob_bar_left_feature_layout);
        featureLayout = (ViewGroup) findViewById(R.id.tob_bar_feature_layout);
    }

    public void setTitleText(String title) {
        // Hiding the image leaves the text as the only visible title; setTitleImg does the
        // reverse.
        titleImg.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setTitleImg(int resId) {
        titleText.setVisibility(View.GONE);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setImageResource(resId);
    }

    public void setBackVisibility(int visibility) {
        backLayout.setVisibility(visibility);
    }

    public void setBackClick(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    /** 右侧添加图标按钮 */
    public void addFeatureImageView(String key, int resId, OnClickListener listener) {
        // Inflated with the container as parent but not attached, so it takes that container's
        // layout params while putFeature still decides whether an old button must leave first.
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_topbar_right_icon, featureLayout, false);
        imageView.setImageResource(resId);
        putFeature(featureLayout, key, imageView, listener);
    }

    /** 右侧添加文字按钮 */
    public TextView addFeatureTextView(String key, String text, OnClickListener listener) {
        return addTextFeature(featureLayout, key, text, listener);
    }

    /** 左侧添加文字按钮 */
    public TextView addLeftFeatureTextView(String key, String text, OnClickListener listener) {
        return addTextFeature(leftFeatureLayout, key, text, listener);
    }

    private TextView addTextFeature(ViewGroup layout, String key, String text, OnClickListener listener) {
        // Both sides use the same text-button layout; only the container differs.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_topbar_right_text, layout, false);
        textView.setText(text);
        putFeature(layout, key, textView, listener);
        return textView;
    }

    /** 以key为tag加入，已有同key的先移除 */
    private void putFeature(ViewGroup layout, String key, View view, OnClickListener listener) {
        // findViewWithTag matches by equals, so a second button added under "edit" removes the
        // first. The new one is appended, so it lands at the end of the row rather than in the old
        // position.
        View old = layout.findViewWithTag(key);
        if (old != null) {
            layout.removeView(old);
        }
        view.setTag(key);
        view.setOnClickListener(listener);
        layout.addView(view);
    }
}
