package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Takes taps on the panel itself so they do not reach the mask behind it.
 */
final class PanelClickListener implements View.OnClickListener {

    /**
     * owner is not kept, because the listener needs no state.
     */
    PanelClickListener(SlidePanelLayout owner) {
    }

    @Override
    public final void onClick(View v) {
    }
}
