// Stand-in for Mob's cn.smssdk.SMSSDK: no SMS service here, so a requested code is printed to the log
// and reported to the registered handlers as sent.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class SMSSDK {
    private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String zone, String phone) {
        String code = String.valueOf(1000 + new Random().nextInt(9000));
        Log.i("SMSSDK", "verification code for +" + zone + " " + phone + ": " + code);
        // Runs handlers before returning; Mob's SMSSDK reports asynchronously.
        for (EventHandler handler : handlers) {
            handler.afterEvent(-1, 2, code);
        }
    }
}
