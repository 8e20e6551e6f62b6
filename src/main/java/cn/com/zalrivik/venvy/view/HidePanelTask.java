/*
 * Runnable posted by SlidePanelLayout.hide after the slide-out delay; it marks the panel closed
 * and hides the mask layout.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HidePanelTask implements java.lang.Runnable {
    final SlidePanelLayout owner;

    HidePanelTask(SlidePanelLayout owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.closable = true;
        owner.shown = false;
        owner.maskLayout.setVisibility(View.INVISIBLE);
    }
}
