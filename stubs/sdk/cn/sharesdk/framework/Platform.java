// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: no other app is on the phone, so the platform
// logs the shared fields and reports the outcome through its listener.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Completes at once; ShareSDK reports when sharing ends.
     */
    public void share(HashMap<String, Object> params) {
        Log.i("ShareSDK", "share to " + name + ": " + params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
