/*
 * Inflates a comment layout into this LinearLayout and shows a comment text or count in it, with
 * settext deciding whether the whole view is visible. The three constructors all end in the
 * three-argument one, so initView runs once however the view is created, from code or from XML.
 */
package amodule.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

@TargetApi(11)
public class CommentView extends LinearLayout
{
    private TextView commentText;

    public CommentView(Context context)
    {
        this(context,null,0);
    }

    public CommentView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle){
        // The inflated layout must be attached to this view before findViewById, which searches
        // only the inflated children.
        LayoutInflater.from(context).inflate(R.layout.a_home_comment_view,this);
        commentText = findViewById(R.id.text_commtent);
    }

    public void settext(String string){
        // Null or empty input, or a missing text view, hides the whole view; e.g. settext("12")
        // shows "12", while settext("0") blanks the text but leaves the view visible.
        if(commentText!=null && !TextUtils.isEmpty(string)){
            if (TextUtils.isEmpty(string) || "0".equals(string))
                string = "";
            commentText.setText(string);
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }
}
