package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on the mask outside the panel hides the panel.
 */
final class MaskClickListener implements View.OnClickListener {
    final SlidePanelLayout owner;

    MaskClickListener(SlidePanelLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Any tap on the mask hides the panel, whatever view v is.
        owner.hide();
    }
}
