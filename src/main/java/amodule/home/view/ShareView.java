/*
 * Builds a share button from an icon and a share count, inflated from its own layout. setShareText
 * hides the count for empty, null or "0" text, and setShareClickListener installs a click handler
 * on the whole view through ShareClickListener.
 */
package amodule.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

/**
 * 分享时的分享图片和分享数控件布局
 */
@TargetApi(11)
public class ShareView extends LinearLayout
{

    /**
     * Public so callers can set the icon directly; it is assigned in the constructor through
     * initView.
     */
    public ImageView shareImage;
    private TextView shareText;

    public ShareView(Context context)
    {
        this(context,null,0);
    }

    public ShareView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle){
        LayoutInflater.from(context).inflate(R.layout.a_home_share_view,this);
        shareImage = findViewById(R.id.img_share);
        shareText = findViewById(R.id.text_share);
    }

    public void setShareText(String text){
        // E.g. "12" shows 12, while "0" or null hides the count and leaves only the icon.
        if(TextUtils.isEmpty(text)||"0".equals(text)){
            text = "";
            shareText.setVisibility(GONE);
        }else{
            shareText.setVisibility(VISIBLE);
        }
        shareText.setText(text);
    }

    public void setShareClickListener(View.OnClickListener l){
        // Replaces any click listener on the whole view; passing null still installs a wrapper,
        // which then ignores clicks.
        setOnClickListener(new ShareClickListener(this,l));
    }

}
