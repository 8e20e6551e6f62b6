/*
 * Shows one image passed by intent extras: URL, type (normal, gif or long) and optional width and
 * height. onCreate binds the views, attaches the back click listener to the image views and the
 * click overlay, and reads the extras, scaling a known size to the screen width. showImage uses
 * Glide for GIFs and ordinary images. It streams long or taller-than-screen images into the
 * LongImageView and hides whichever view is not used.
 */
package obtarel.imageselector;

import acore.base.activity.BaseActivity;
import acore.net.ReqInternet;
import acore.util.GlideUtil;
import acore.util.Tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import obtarel.largeimage.LongImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.melvabex.funny.R;

public class ImageShowActivity extends BaseActivity {

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_GIF = "gif";
    public static final String TYPE_LONG = "long";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_IMAGE_TYPE = "image_type";
    public static final String EXTRA_IMAGE_WIDTH = "image_width";
    public static final String EXTRA_IMAGE_HEIGHT = "image_height";
    LongImageView longImageView;
    private ImageView imageView;
    private String imageUrl = "";
    private String imageType = TYPE_NORMAL;
    private int imageWidth = 0;
    private int imageHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadManager.setLoading(new ImageLoadingListener(this));
    }

    private void initViews() {
        longImageView = (LongImageView) findViewById(R.id.largetImageview);
        imageView = (ImageView) findViewById(R.id.image);
        longImageView.setOnClickListener(getBackClickListener());
        imageView.setOnClickListener(getBackClickListener());
        findViewById(R.id.click_view).setOnClickListener(getBackClickListener());
    }

    private void readIntentExtras() {
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        // finish() does not return from this method, so the remaining extras are still read after
        // the toast.
        if (TextUtils.isEmpty(imageUrl)) {
            Tools.showToast(this, "图片加载失败");
            finish();
        }
        imageType = getIntent().getStringExtra(EXTRA_IMAGE_TYPE);
        imageWidth = getIntent().getIntExtra(EXTRA_IMAGE_WIDTH, -1);
        // The defaults differ (-1 and -2), and neither is positive, so missing sizes skip the
        // scaling and Glide loads the original size.
        imageHeight = getIntent().getIntExtra(EXTRA_IMAGE_HEIGHT, -2);
        // 按屏幕宽度等比缩放
        if (imageWidth > 0 && imageHeight > 0) {
            float w = Tools.getWindowPx(this).widthPixels;
            // Example: a 1080-pixel-wide screen and a 500x1000 image give a height of 1080 / 500 *
            // 1000 = 2160 and a width of 1080.
            imageHeight = (int) (w / imageWidth * imageHeight);
            imageWidth = (int) w;
        } else {
            imageWidth = imageHeight = Target.SIZE_ORIGINAL;
        }
        // Heights above the screen hide the click_view overlay; showImage also sends heights at or
        // above the screen height to the streamed long view.
        if (imageHeight > Tools.getWindowPx(this).heightPixels) {
            findViewById(R.id.click_view).setVisibility(View.GONE);
        }
    }

    protected void showImage() {
        // Putting the constant first in equals keeps a missing type extra (null) from throwing.
        if (TYPE_GIF.equals(imageType)) {
            longImageView.setVisibility(View.GONE);
            Glide.with(this).load(imageUrl).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(imageWidth, imageHeight)
                    .into(imageView);
            GlideUtil.getInstance().setGifResize(this, imageView, imageUrl, imageWidth, imageHeight);
            loadManager.hideProgressBar();
            return;
        }
        // A normal-typed image whose scaled height reaches the screen height, e.g. 2160 on a
        // 1920-pixel screen, also takes the streamed path.
        if (TYPE_LONG.equals(imageType) || imageHeight >= Tools.getWindowPx(this).heightPixels) {
            imageView.setVisibility(View.GONE);
            loadStream();
        } else {
            longImageView.setVisibility(View.GONE);
            // An ico prefix marks a local resource: replace strips every "ico" and parseInt reads
            // the rest, so ico123 loads resource 123. A non-numeric rest throws
            // NumberFormatException.
            if (imageUrl.startsWith("ico")) {
                int resId = Integer.parseInt(imageUrl.replace("ico", ""));
                Glide.with(this).load(resId).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(imageWidth, imageHeight).into(imageView);
            } else Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(imageWidth, imageHeight).into(imageView);
            loadManager.hideProgressBar();
        }
    }

    private void loadStream() {
        // Fetches the image as a raw input stream through ReqInternet instead of Glide, passing
        // this activity as both ImageStreamCallback arguments.
        ReqInternet.in().getInputStream(imageUrl, new ImageStreamCallback(this, this));
    }

}
