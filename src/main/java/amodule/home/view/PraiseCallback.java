/*
 * Network callback passed with each like or dislike post; it holds the owning view and gives the
 * context to the InternetCallback base class.
 */
package amodule.home.view;

import acore.net.InternetCallback;

import android.content.Context;

class PraiseCallback extends InternetCallback {

    final PraiseAndStepView view;

    PraiseCallback(PraiseAndStepView view, Context mContext) {
        super(mContext);
        this.view = view;
    }

    @Override
    public void loaded(int flag, String url, Object data) {
    }
}
