/*
 * Network callback for a header image: at a flag of 60 or more it swaps the normal content image
 * for the long-image view and feeds it the loaded stream, which must be an InputStream.
 */
package amodule.post.view;

import acore.net.InternetCallback;

import android.content.Context;
import android.view.View;

import java.io.InputStream;

class HeaderImageCallback extends InternetCallback {
    final PostHeaderInfo info;

    HeaderImageCallback(PostHeaderInfo info, Context context) {
        super(context);
        this.info = info;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // Below 60 nothing changes, and contentImage stays visible.
        if (flag >= 60) {
            info.contentImage.setVisibility(View.GONE);
            info.longImage.setVisibility(View.VISIBLE);
            info.longImage.setImage((InputStream) object);
        }
    }
}
