/*
 * Shows a pair of like and dislike controls, each an icon with a count, for one post identified by
 * a code. Setters return this so callers can chain counts, icons, widths and selected state.
 * Clicks are wrapped in PraiseClickListener or StepClickListener, which read the two selected
 * flags: when neither is set they call postAction to send the action with the post code to the
 * server, otherwise they call showConflictToast. setCode should come before any click, since
 * postAction sends whatever code holds, empty by default.
 */
package amodule.home.view;

import acore.net.ReqInternet;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;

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

@TargetApi(11)
public class PraiseAndStepView extends LinearLayout {
    /**
     * These are the action values sent in the request body; they are package-private so the click
     * listeners in this package can pass them to postAction.
     */
    final String dislikeAction = "dislike";
    final String likeAction = "like";

    /**
     * The click listeners read these flags directly; they change only through setSelectPraise and
     * setSelectStep, never as a result of a click here.
     */
    boolean selectedPraise = false;// 是否已经赞
    boolean selectedStep = false;// 是否已经踩
    /**
     * Sent as the code parameter of each like or dislike request, and empty until setCode is
     * called.
     */
    private String code = "";// 服务器用户请求时标识帖子的唯一编码

    private ImageView praiseImage,stepImage;
    private TextView praiseText,stepText;
    private LinearLayout praiseLayout,stepLayout;

    private View intermediateView;

    public PraiseAndStepView(Context context) {
        this(context, null, 0);
    }

    public PraiseAndStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PraiseAndStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs,defStyle);
    }

    /**
     * Every setter below depends on these lookups, so it assumes initView has run, which each
     * constructor ensures.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle){
        LayoutInflater.from(context).inflate(R.layout.a_home_praise_and_step,this);
        praiseLayout = findViewById(R.id.layout_praise);
        stepLayout = findViewById(R.id.layout_step);
        praiseImage = findViewById(R.id.img_praise);
        stepImage = findViewById(R.id.img_step);
        praiseText = findViewById(R.id.text_praise);
        stepText = findViewById(R.id.text_step);
        intermediateView = findViewById(R.id.view_intermediate);
    }

    /**
     * Changes the existing LayoutParams in place; nothing here calls requestLayout, so the new
     * width applies when the view is next laid out.
     */
    public PraiseAndStepView setIntermediateWidth(int width){
        intermediateView.getLayoutParams().width = width;
        return this;
    }

    public PraiseAndStepView setTextPraiseWidth(int width){
        praiseText.getLayoutParams().width = width;
        return this;
    }

    public PraiseAndStepView setTextStepWidth(int width){
        stepText.getLayoutParams().width = width;
        return this;
    }

    public PraiseAndStepView setImagePraise(int res){
        praiseImage.setImageResource(res);
        return this;
    }

    public PraiseAndStepView setImageStep(int res){
        stepImage.setImageResource(res);
        return this;
    }

    public PraiseAndStepView setTextPraise(String text){
        // Empty, null or "0" hides the count so a post with no votes shows only the icon; e.g. "5"
        // shows "5", while "0" hides the text.
        if(TextUtils.isEmpty(text)||"0".equals(text)) {
            text = "";
            praiseText.setVisibility(GONE);
        }else{
            praiseText.setVisibility(VISIBLE);
        }
        praiseText.setText(text);
        return this;
    }

    public PraiseAndStepView setTextStep(String text){
        if(TextUtils.isEmpty(text)||"0".equals(text)){
            text = "";
            stepText.setVisibility(GONE);
        }else {
            stepText.setVisibility(VISIBLE);
        }
        stepText.setText(text);
        return this;
    }

    /**
     * Keeps the flag and the icon's selected state together, so the drawable state and the click
     * guard agree.
     */
    public PraiseAndStepView setSelectPraise(boolean selected){
        this.selectedPraise = selected;
        praiseImage.setSelected(selected);
        return this;
    }

    public PraiseAndStepView setSelectStep(boolean selected){
        this.selectedStep = selected;
        stepImage.setSelected(selected);
        return this;
    }

    /**
     * Stored for postAction, which joins it as-is into the form body.
     */
    public PraiseAndStepView setCode(String code){
        this.code = code;
        return this;
    }

    /**
     * Wraps the caller's listener so the guard and the server post run first; the caller's
     * listener runs only when a post is sent, and it may be null.
     */
    public PraiseAndStepView setOnClickListenerPraise(OnClickListener l){
        praiseLayout.setOnClickListener(new PraiseClickListener(this,l));
        return this;
    }

    public PraiseAndStepView setOnClickListenerStep(OnClickListener l){
        stepLayout.setOnClickListener(new StepClickListener(this,l));
        return this;
    }

    /**
     * Builds a form body such as code=abc&action=like and posts it to the like URL; the callback
     * gets the application context, not the view's context.
     */
    final void postAction(String action){
        ReqInternet.in().
                doPost(StringManager.tieLikeUrl,
                        "code="+code+"&action="+action,new PraiseCallback(this, FunnyApplication.getInstance()));
    }

    /**
     * A message appears only when exactly one flag is set; e.g. step selected with praise
     * unselected gives the already-disliked toast, while both set gives no message.
     */
    final void showConflictToast(){
        // 至少一个显示
        if(selectedStep && !selectedPraise){
            // 已经踩了
            Tools.showToast(getContext(),"你已踩过了");
        }else if(!selectedStep&&selectedPraise){
            // 点赞了
            Tools.showToast(getContext(),"你已赞过了");
        }
    }

}
