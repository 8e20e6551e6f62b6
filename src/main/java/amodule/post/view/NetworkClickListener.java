package amodule.post.view;

import acore.util.ToolsDevice;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import obtarel.video.NetworkBroadcastReceiver;

/**
 * Registers a connectivity receiver on the first click, then plays at once on wifi or asks first
 * on other networks.
 */
class NetworkClickListener implements View.OnClickListener {
    final PostHeaderInfo info;
    private final Activity activity;
    private NetworkBroadcastReceiver networkReceiver;

    NetworkClickListener(PostHeaderInfo info, Activity activity) {
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first click registers the receiver on the activity; later clicks reuse it.
        if (networkReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkReceiver = new NetworkBroadcastReceiver();
            activity.registerReceiver(networkReceiver, intentFilter);
            if (info.videoManager.networkListener != null)
                networkReceiver.addListener(info.videoManager.networkListener);
        }
        if (!"wifi".equals(ToolsDevice.getNetWorkType(info.activity))) {
            info.showDialog();
        } else {
            info.progressBarLayout.setVisibility(View.VISIBLE);
            info.videoPlayIcon.setVisibility(View.GONE);
            // The 300 ms delay lets the progress bar show before the video opens.
            new Handler().postDelayed(new OpenVideoRunnable(this), 300L);
        }
    }
}
