/*
 * Shows a tall downloaded image: a success flag puts the returned stream into the activity's long
 * image view, and any other flag shows a failure toast.
 */
package obtarel.imageselector;

import acore.net.InternetCallback;

import android.content.Context;

import java.io.InputStream;

/**
 * Puts the downloaded stream of a tall image into the long image view.
 */
class ImageStreamCallback extends InternetCallback {
    final ImageShowActivity activity;

    ImageStreamCallback(ImageShowActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        // Flags of 60 and above count as success, and returnObj is then taken as an InputStream;
        // lower flags go to toastFaildRes.
        if (flag >= 60) {
            activity.longImageView.setImage((InputStream) returnObj);
        } else {
            toastFaildRes(flag, true, returnObj);
        }
        // The progress bar is hidden on success and on failure alike.
        activity.loadManager.hideProgressBar();
    }
}
