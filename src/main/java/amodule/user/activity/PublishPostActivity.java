/*
 * Screen for writing a post with at most one image. The topbar submit text calls submitPost, which
 * logs a click statistic, requires at least five characters and posts the content, plus the image
 * path if one is set, to tiePostUrl. PublishPostCallback handles the reply. Tapping the image
 * opens ImageSelectorActivity; the first returned path is stored and previewed, and the delete
 * icon clears it. The "from" extra, FROM_HOME or FROM_MINE, only chooses which statistic category
 * is logged on submit and back.
 */
package amodule.user.activity;

import acore.base.activity.BaseActivity;
import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.FileManager;
import acore.util.GlideUtil;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.FunnyApplication;
import amodule.home.activity.HomeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import obtarel.imageselector.ImageSelectorActivity;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PublishPostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Local path of the chosen image; empty means no image, and then no image parameter is sent.
     */
    private String imagePath ="";
    private String contentText = "";
    private EditText contentEdit;
    private ImageView imageView;
    private ImageView deleteImageView;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_IMAGE = 1;
    /**
     * Read from the "from" extra in onCreate; null or any other value means no statistic is
     * logged.
     */
    private String fromSource = "";
    public static final String FROM_HOME = "home";
    public static final String FROM_MINE = "mine";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_topbar, R.layout.a_mine_publish_post);
        fromSource = getIntent().getStringExtra("from");
        initViews();
    }

    private void initViews() {
        topBar.setTitleText("投稿");
        topBar.setBackClick(getBackClickListener());
        // The topbar submit text reaches submitPost through PublishPostClickListener.
        topBar.addFeatureTextView("text_publish", "提交", new PublishPostClickListener(this));
        contentEdit = (EditText) findViewById(R.id.mine_publish_post_edit);
        imageView = (ImageView) findViewById(R.id.mine_publish_post_img);
        deleteImageView = (ImageView) findViewById(R.id.mine_publish_post_delete);
        imageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
    }

    /**
     * Package-private so that PublishPostClickListener can call it.
     */
    final void submitPost() {
        this.contentText = this.contentEdit.getText().toString();
        // typing this text enables debug logging instead of posting
        if ("//funnydebug".equals(this.contentText)) {
            FileManager.saveShared(this, "appInfo", "funnydebug", "true");
            XHConf.log_isDebug = true;
            this.contentEdit.setText("");
        } else {
            if (FROM_HOME.equals(this.fromSource)) {
                // The statistic is logged before validation, so taps rejected for short text are
                // counted too.
                XHClick.mapStat(this, HomeActivity.INDEX_TAB_KEY, "发帖", "发布点击次数");
            } else if (FROM_MINE.equals(this.fromSource)) {
                XHClick.mapStat(this, MineActivity.statCategory, "我的帖子", "发布点击次数");
            }
            // Length is counted in chars, so "abcd" (4) is rejected and any five characters,
            // spaces included, pass.
            if (TextUtils.isEmpty(this.contentText) || this.contentText.length() < 5) {
                Tools.showToast(this, "请至少输入5个字");
                return;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("content", this.contentText);
            if (!TextUtils.isEmpty(this.imagePath)) {
                params.put("uploadImg_imgs_1", this.imagePath);
            }
            Tools.showToast(this, "提交中...");
            // The callback is given the application instance as its context for toasts, and it
            // also holds this activity so it can set the result.
            ReqInternet.in().doPost(StringManager.tiePostUrl, params, new PublishPostCallback(this, FunnyApplication.getInstance()));
        }
    }

    /**
     * Starts the screen without expecting a result, so the caller gets no publishResultCode back.
     */
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_publish_post_img:
                Intent intent = new Intent(this, ImageSelectorActivity.class);
                // select_count_mode is passed to the picker as 0; only the first returned path is
                // used in any case.
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                break;
            case R.id.mine_publish_post_delete:
                // Clearing imagePath is what drops the image from the next submit; clearing the
                // preview alone would still send it.
                imageView.setImageDrawable(null);
                imagePath = "";
                deleteImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves any previously chosen image in place.
        if (REQUEST_SELECT_IMAGE==requestCode && Activity.RESULT_OK==resultCode && data!=null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if(pathList!=null && pathList.size()>0){
                imagePath = pathList.get(0);
                // The preview is resized to a square of the dp_75 dimension in pixels on both
                // sides.
                int imSize = Tools.getDimen(this,R.dimen.dp_75);
                GlideUtil.getInstance().setImageResize(this,imageView,imagePath,imSize,imSize);
                deleteImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the back statistic is
        // logged. PublishPostCallback also calls this on success, which logs a back event as well.
        super.onBackPressed();
        if (FROM_HOME.equals(fromSource)) {
            XHClick.mapStat(this, HomeActivity.INDEX_TAB_KEY, "发帖", "返回");
        } else if (FROM_MINE.equals(fromSource)) {
            XHClick.mapStat(this, MineActivity.statCategory, "我的帖子", "返回");
        }
    }
}
