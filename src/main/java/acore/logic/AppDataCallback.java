/*
 * Handles the common-data response: a flag of 50 or more saves the returned string as appData1 in
 * the data directory, otherwise appData1 is read from the assets instead.
 */
package acore.logic;

import acore.net.InternetCallback;
import acore.util.FileManager;

import android.content.Context;

class AppDataCallback extends InternetCallback {

    private final Context appContext;

    AppDataCallback(Context context, Context appContext) {
        super(context);
        this.appContext = appContext;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            FileManager.saveFileToCompletePath(FileManager.getDataDir() + "appData1", (String) object, false);
        } else {
            FileManager.getFromAssets(appContext, "appData1");
        }
    }
}
