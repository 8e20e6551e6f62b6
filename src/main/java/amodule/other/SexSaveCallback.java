/*
 * Response handler for the sex post; it saves the code under sexSelect in the appInfo preferences
 * only when the result flag is 50 or higher, using the FirstSelectSex activity reached through the
 * click listener as the context.
 */
package amodule.other;

import acore.net.InternetCallback;
import acore.util.FileManager;

import android.content.Context;

class SexSaveCallback extends InternetCallback {

    final SexClickListener clickListener;
    private final String sex;

    SexSaveCallback(SexClickListener clickListener, Context context, String sex) {
        super(context);
        this.clickListener = clickListener;
        this.sex = sex;
    }

    @Override
    public void loaded(int flag, String url, Object data) {
        if(flag >= 50){
            FileManager.saveShared(clickListener.activity,"appInfo","sexSelect",sex);
        }
    }
}
