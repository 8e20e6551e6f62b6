package obtarel.imageselector;

import android.view.View;

/**
 * The page loader handed to the LoadManager: shows the image (again on retry).
 */
class ImageLoadingListener implements View.OnClickListener {
    final ImageShowActivity activity;

    ImageLoadingListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs for the first load and again for each retry, reloading the whole image.
        activity.showImage();
    }
}
