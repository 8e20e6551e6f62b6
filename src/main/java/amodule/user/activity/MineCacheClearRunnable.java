/*
 * Clears Glide's disk cache for MineActivity. Glide requires clearDiskCache to run off the main
 * thread, so this Runnable belongs on a background thread.
 */
package amodule.user.activity;

import com.bumptech.glide.Glide;

 class MineCacheClearRunnable implements Runnable {
    final MineActivity mineActivity;

    MineCacheClearRunnable(MineActivity activity) {
        this.mineActivity = activity;
    }

    public void run() {
        Glide.get(this.mineActivity).clearDiskCache();
    }
}
