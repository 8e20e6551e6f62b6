/*
 * Network callback bound to a PostHeaderInfo whose loaded method has an empty body, so a request
 * using it discards every result and flag.
 */
package amodule.post.view;

import acore.net.InternetCallback;

import android.content.Context;

class EmptyInternetCallback extends InternetCallback {
    final PostHeaderInfo info;

    EmptyInternetCallback(PostHeaderInfo info, Context context) {
        super(context);
        this.info = info;
    }

    @Override
    public void loaded(int flag, String url, Object object) {

    }
}
