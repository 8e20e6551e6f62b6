/*
 * Builds and toggles three overlays inside a caller's RelativeLayout: a translucent shadow, a
 * centered spinning loading view, and a failure bar with an icon, a message and a retry button.
 * The constructor adds all of them to the parent hidden, in shadow, spinner, failure order, so
 * later views draw above earlier ones. Callers switch them with the show and hide methods.
 * showProgressShadow adds the shadow, and hideProgressBar removes both spinner and shadow. Retries
 * are handled by one click listener on the whole failure bar.
 */
package acore.logic.load;

import acore.util.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

/** 弹出进度条操作类 */
public class LoadProgressManager {
    private RelativeLayout progressBar ;//整体显示的进度条
    private View shadow ;//遮罩
    private LinearLayout failBar;//加载失败的样式
    /**
     * Outside construction, this field is used only by the null checks in showLoadFailBar and
     * hideLoadFailBar; clicks are routed to failBar.
     */
    private Button retryButton;

    /**
     * Both init methods run here, so each show and hide method finds its views already attached to
     * the parent.
     */
    public LoadProgressManager(Context context, RelativeLayout parent){
        initProgressViews(context, parent);
        initLoadFailViews(context, parent);
    }

    @SuppressLint("InflateParams") private void initProgressViews(Context context, RelativeLayout parent){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The shadow covers the whole parent.
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //阴影层
        shadow = new View(context);
        // #33000000 is black at 0x33 of 0xFF alpha, about 20%, so content stays faintly visible
        // beneath it.
        shadow.setBackgroundColor(Color.parseColor("#33000000"));
        shadow.setLayoutParams(parentParams);
        shadow.setVisibility(View.GONE);
        parent.addView(shadow);
        //动画
        progressBar = (RelativeLayout)inflater.inflate(R.layout.view_loading, null);
        // The spinner sits centered at its own size.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        ImageView loadingIv = (ImageView) progressBar.findViewById(R.id.loadingIv);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // The animation is started once at construction, not on each showProgressBar call.
        loadingIv.startAnimation(loadingAnim);
        // The spinner is hidden before it is added, so the parent never shows it until
        // showProgressBar is called.
        hideProgressBar();
        parent.addView(progressBar);
    }

    private void initLoadFailViews(Context context, RelativeLayout parent){
        failBar = new LinearLayout(context);
        failBar.setOrientation(LinearLayout.VERTICAL);
        //失败显示三元素
        ImageView titleImg = new ImageView(context);
        TextView titleTxt = new TextView(context);
        retryButton = new Button(context);
        failBar.addView(titleImg);
        failBar.addView(titleTxt);
        failBar.addView(retryButton);
        //重新加载计算失败位置的布局使用
        RelativeLayout.LayoutParams failBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        failBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // An invisible TextView with the retry button's padding, text size and text is centered in
        // the parent. The failure bar is then bottom-aligned to it, which puts the retry button at
        // the center and stacks the icon and message above it.
        TextView invisibleView = new TextView(context);
        int padding = Tools.dp2px(context, 15);
        int paddingTB = Tools.dp2px(context, 7);
        invisibleView.setPadding(padding, paddingTB, padding, paddingTB);
        invisibleView.setTextSize(Tools.getDimenSp(context, R.dimen.sp_13));
        invisibleView.setText("重新加载");
        invisibleView.setVisibility(View.INVISIBLE);
        // The ALIGN_BOTTOM rule below finds its anchor among the parent's children by this id.
        invisibleView.setId(2);
        parent.addView(invisibleView, failBarParams);
        //失败显示相应布局
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentParams.addRule(RelativeLayout.ALIGN_BOTTOM, invisibleView.getId());
        failBar.setLayoutParams(parentParams);
        failBar.setGravity(Gravity.CENTER_HORIZONTAL);
        //设置各个元素的显示
        int imgSize = Tools.dp2px(context, 52);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        imgParams.setMargins(0,0,0, Tools.dp2px(context, 32));
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleImg.setLayoutParams(imgParams);

        LinearLayout.LayoutParams titleTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTxtParams.setMargins(0,0,0, Tools.dp2px(context, 14));
        titleTxt.setLayoutParams(titleTxtParams);

        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryButton.setLayoutParams(retryParams);
        //设置各个元素的参数
        titleImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        titleImg.setBackgroundResource(R.drawable.loading_failed_icon);
        titleImg.setClickable(true);
        titleTxt.setText("加载失败，请重试");
        titleTxt.setTextSize(Tools.getDimenSp(context, R.dimen.sp_12));
        titleTxt.setTextColor(Color.parseColor("#949494"));
        retryButton.setBackgroundResource(R.drawable.bg_round_load_faill);
        // A non-clickable button lets taps on it reach failBar, whose listener is set by
        // setFailClickListener.
        retryButton.setClickable(false);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setText("重新加载");
        retryButton.setTextColor(Color.parseColor("#fb6652"));
        retryButton.setTextSize(Tools.getDimenSp(context, R.dimen.sp_13));
        retryButton.setPadding(padding, paddingTB, padding, paddingTB);
        // The bar is hidden before it is added, matching the spinner, so nothing shows until a
        // show method is called.
        hideLoadFailBar();
        parent.addView(failBar);
    }

    /** 设置加载失败条的实现逻辑 */
    public void setFailClickListener(View.OnClickListener clickListener){
        // A null listener is ignored and leaves any earlier listener in place.
        if(clickListener != null){
            failBar.setOnClickListener(clickListener);
        }
    }

    /** 是否显示进度 */
    public boolean isShowingProgressBar() {
        // Only VISIBLE counts as showing; GONE and INVISIBLE both return false.
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /** 显示进度 */
    public void showProgressBar(){
        if((progressBar != null)){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏进度（连同showProgressShadow显示的阴影） */
    public void hideProgressBar(){
        if(progressBar != null){
            // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
            progressBar.setVisibility(View.GONE);
        }
        if(shadow != null){
            shadow.setVisibility(View.GONE);
        }
    }

    /** 是否显示加载失败界面 */
    public boolean isShowingLoadFailBar(){
        return failBar != null && failBar.getVisibility() == View.VISIBLE;
    }

    /** 操作方法-显示加载失败的布局 */
    public void showLoadFailBar(){
        // retryButton and failBar are created in the same init method, so this guard stands for
        // both.
        if((retryButton != null)){
            failBar.setVisibility(View.VISIBLE);
        }
    }

    /** 操作方法-隐藏加载失败的布局 */
    public void hideLoadFailBar(){
        if(retryButton != null){
            failBar.setVisibility(View.GONE);
        }
    }

    /** 形成阴影并且加载数据禁止其他操作 */
    public void showProgressShadow(){
        // This does not make the spinner visible itself; showProgressBar must be called for that.
        if(shadow != null){
            shadow.setVisibility(View.VISIBLE);
        }
        // A click listener on the spinner takes its taps while loading. Each call creates a new
        // listener; hideProgressBar hides the shadow again.
        progressBar.setOnClickListener(new ProgressClickListener(this));
    }
}
