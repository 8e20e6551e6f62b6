package amodule.home.adapter;

import acore.net.InternetCallback;

import android.content.Context;

import obtarel.largeimage.LargeImageView;

import java.io.InputStream;

class LargeImageLoadCallback extends InternetCallback {

    private final LargeImageView imageView;
    private final int imgWidth;
    private final int imgHeight;

    final HomeAdapter adapter;

    LargeImageLoadCallback(HomeAdapter adapter, Context context, LargeImageView imageView, int imgWidth, int imgHeight) {
        super(context);
        this.adapter = adapter;
        this.imageView = imageView;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        // The view remembers its latest request, so a stream for a row it showed before is dropped.
        imageView.setTag(this);
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // Only a result flag of 60 or more counts as a loaded stream; anything lower leaves the
        // view blank, and a stream for a row the view no longer shows is dropped.
        if (flag >= 60 && imageView.getTag() == this) {
            imageView.setImage((InputStream) object);
            imageView.onImageLoadFinished(imgWidth, imgHeight);
        }
    }
}
