/*
 * Reacts to network changes for a VideoManager's player. Wi-Fi resumes playback, mobile data
 * pauses it and asks the manager's dialog listener to show, and no connection pauses it and shows
 * a toast. Each reaction is skipped while canNotify is false.
 */
package obtarel.video;

import acore.util.Tools;

class VideoNetworkListener implements NetworkBroadcastReceiver.NetworkNotifyListener {
    final VideoManager manager;
    
    VideoNetworkListener(final VideoManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void wifiConnected() {
        if (this.manager.canNotify) {
            manager.videoView.resume();
        }
    }
    
    @Override
    public void mobileConnected() {
        if (this.manager.canNotify) {
            manager.videoView.pause();
            if (manager.showDialogListener != null) {
                manager.showDialogListener.onShowDialog();
            }
        }
    }
    
    @Override
    public void nothingConnected() {
        if (this.manager.canNotify) {
            manager.videoView.pause();
            Tools.showToast(manager.videoView.getContext(), "网络未连接，请检查网络设置");
        }
    }
}
