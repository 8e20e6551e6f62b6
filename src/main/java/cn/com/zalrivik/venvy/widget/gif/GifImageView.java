/*
 * Image view whose content is loaded by background tasks on a fixed pool of four threads shared by
 * all instances. setGif queues a NetGifTask and setImage an a.e task, each first cancelling its
 * own previous task, with completion passed to g or f. setImageUrl checks the URL's Content-Type
 * on a separate thread and reports to mFirstHandler. Resource and URI setters defer to j.a, and
 * saved state keeps drawables only when mFreezesAnimation is set.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GifImageView extends cn.com.zalrivik.venvy.widget.b.d {
    private static final int LOADING_THREADS = 4;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
    private Bitmap mBitmap;
    private NetGifTask currentGifTask;
    private cn.com.zalrivik.venvy.widget.a.e currentImageTask;
    private boolean mFreezesAnimation;
    private final int MAX_PIC_LENGTH = 200000;
    String murl;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;
    boolean moval = false;

    public GifImageView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors that take attributes read XML settings through j.a and postInit.
        postInit(j.a(this, attrs));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInit(j.a(this, attrs));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void cancelAllTasks() {
        // shutdownNow interrupts running tasks and drops queued ones for every view; a new pool is
        // made because a shut-down executor rejects later execute calls.
        threadPool.shutdownNow();
        threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
    }

    private void postInit(k params) {
        mFreezesAnimation = params.mFreezesAnimation;
        // IDs of zero or less count as unset and leave the view unchanged.
        if (params.qH > 0)
            super.setImageResource(params.qH);
        if (params.qI > 0)
            super.setBackgroundResource(params.qI);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        GifViewSavedState viewState = (GifViewSavedState) state;
        super.onRestoreInstanceState(viewState.getSuperState());
        // The cast assumes the state came from onSaveInstanceState; index 0 is the image drawable
        // and 1 the background.
        viewState.a(getDrawable(), 0);
        viewState.a(getBackground(), 1);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // With freezing off, null is passed for both drawables.
        Drawable imageState = mFreezesAnimation ? getDrawable() : null;
        Drawable backgroundState = mFreezesAnimation ? getBackground() : null;
        return new GifViewSavedState(super.onSaveInstanceState(), imageState, backgroundState);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The superclass setter runs only when j.a returns false.
        if (!j.a(this, false, resId)) {
            super.setBackgroundResource(resId);
        }
    }

    public void setFreezesAnimation(boolean freeze) {
        mFreezesAnimation = freeze;
    }

    public void setGif(Gif gif) {
        setGif(gif, null, null, null);
    }

    public void setGif(Gif gif, Integer loopNumber, Integer placeholderResourceID, NetGifTask.OnCompleteListener listener) {

        if (placeholderResourceID != null)
            setImageResource(placeholderResourceID);

        // Clearing the field before the new task is built keeps currentGifTask pointing only at
        // the latest request.
        if (currentGifTask != null) {
            currentGifTask.cancel();
            currentGifTask = null;
        }


        currentGifTask = new NetGifTask(gif);
        currentGifTask.setOnCompleteHandler(new g(this, loopNumber, listener));
        // At most four loads run at once across all views; others wait in the pool's queue.
        threadPool.execute(currentGifTask);
    }

    public void setImage(cn.com.zalrivik.venvy.widget.a.a image) {
        setImage(image, null, null, null);
    }

    public void setImage(cn.com.zalrivik.venvy.widget.a.a image, Integer loopNumber, Integer placeholderResourceID, cn.com.zalrivik.venvy.widget.a.g listener) {
        if (placeholderResourceID != null)
            setImageResource(placeholderResourceID);

        // GIF and image tasks are tracked separately, so this leaves a pending setGif task
        // running.
        if (currentImageTask != null) {
            currentImageTask.cancel();
            currentImageTask = null;
        }

        currentImageTask = new cn.com.zalrivik.venvy.widget.a.e(image);
        currentImageTask.a(new f(this, loopNumber, listener));
        threadPool.execute(currentImageTask);
    }

    @Override
    public void setImageResource(int resId) {
        // Same routing as the background setter, with true marking the image slot.
        if (!j.a(this, true, resId)) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!j.a(this, uri)) {
            super.setImageURI(uri);
        }
    }

    public void setImageUrl(String murl) {
        setBackgroundResource(0);
        this.murl = murl;
        // A new thread is started for each call, outside the pool; it reads murl when it runs, not
        // when it is created.
        new Thread(new MyThread_Post()).start();
    }

    /**
     * Reads the content type of murl and tells mFirstHandler whether it is a GIF (0) or a still image (1).
     */
    public class MyThread_Post implements Runnable {
        @Override
        public void run() {
            try {
                URL url = new URL(murl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                String type = conn.getHeaderField("Content-Type");
                // The match is exact, so a type with parameters or any other type sends no
                // message.
                if ("image/gif".equals(type)) {
                    mFirstHandler.sendEmptyMessage(0);
                } else if ("image/png".equals(type) || "image/jpeg".equals(type)) {
                    mFirstHandler.sendEmptyMessage(1);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    Handler mFirstHandler = new e(this);

    @Override
    public void setOval(boolean oval) {
        super.setOval(oval);
        // moval keeps its own copy of the flag for code in this package.
        moval = oval;
    }
}
