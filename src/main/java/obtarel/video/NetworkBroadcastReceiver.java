/*
 * Tells registered listeners of each connectivity change. On every broadcast the active network is
 * read once, mapped to one of three states (offline, wifi or any other connected type) and the
 * matching method is called on each listener in the order they were added.
 */
package obtarel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity receiver (registered in code for CONNECTIVITY_ACTION): tells its listeners whether the
 * phone is now on wifi, on mobile data or offline.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    /**
     * Listeners are only ever added; a listener added twice is notified twice.
     */
    private final List<NetworkNotifyListener> listeners = new ArrayList<NetworkNotifyListener>();

    public void addListener(NetworkNotifyListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once per broadcast, so every listener gets the same state.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        for (NetworkNotifyListener listener : listeners) {
            // No active network, or one not yet connected, counts as offline; any connected type
            // other than wifi is reported as mobile.
            if (info == null || !info.isConnected()) {
                listener.nothingConnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.wifiConnected();
            } else {
                listener.mobileConnected();
            }
        }
    }

    public interface NetworkNotifyListener {
        void wifiConnected();

        void mobileConnected();

        void nothingConnected();
    }
}
