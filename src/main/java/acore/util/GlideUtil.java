/*
 * Loads images into an ImageView through Glide, using one shared instance. Every public setter
 * funnels into _setImage with fixed defaults, so each caller sets only the options it needs: a GIF
 * flag, a corner radius with round placeholders, or a target size. _setImage configures caching,
 * fallback drawables, optional rounding and resizing on a single request, then starts it with
 * into.
 */
package acore.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvabex.funny.R;

public class GlideUtil {

    /**
     * Declared volatile so that a thread seeing a non-null value also sees the fully built object,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile GlideUtil instance;
    public static GlideUtil getInstance() {
        if (instance == null) {
            synchronized (GlideUtil.class) {
                // This second check, made under the lock, stops two threads that both passed the
                // outer check from creating two instances.
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    public final static String GIF_TYPE = "gif";
    public final static String NORMAL_TYPE = "normal";

    public <T> void setImage(Context context, ImageView imageView, T uri) {
        _setImage(context, imageView, uri, 0, 0, null, 0, 0, 0);
    }

    public void setGif(Context context, ImageView imageView, String url) {
        _setImage(context, imageView, url, 0, 0, GIF_TYPE, 0, 0, 0);
    }

    public <T> void setImageToRound(Context context, ImageView imageView, T uri, int radius) {
        _setImage(context, imageView, uri, R.drawable.bg_image_default_round, R.drawable.bg_image_default_round, null, radius, 0, 0);
    }

    public <T> void setImageResize(Context context, ImageView imageView, T uri, int width, int height) {
        _setImage(context, imageView, uri, 0, 0, null, 0, width, height);
    }

    public void setGifResize(Context context, ImageView imageView, String url, int width, int height) {
        _setImage(context, imageView, url, 0, 0, GIF_TYPE, 0, width, height);
    }

    /**
     * An errorId or placeholderId of zero or less falls back to the default drawable. Rounding
     * applies only when radius is above zero, and resizing only when both dimensions are non-zero,
     * which is why setImage passes zeros to get the defaults.
     */
    public <T> void _setImage(Context context, ImageView imageView, T uri, int errorId, int placeholderId, String type, int radius, int resizeWidth, int resizeHeight) {
        DrawableTypeRequest<T> glide = Glide.with(context).load(uri);
        glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glide.error(errorId > 0 ? errorId : R.drawable.bg_image_default);
        glide.placeholder(placeholderId > 0 ? placeholderId : R.drawable.bg_image_default);
        if (radius > 0) {
            glide.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
        }
        if (resizeWidth != 0 && resizeHeight != 0) {
            glide.override(resizeWidth, resizeHeight);
        }
        if (GIF_TYPE.equals(type)) {
            glide.asGif();
        } else {
            glide.asBitmap();
        }
        glide.into(imageView);
    }
}
