/*
 * Handles clicks on the windmill icon: an expanded windmill closes; otherwise the default tip text
 * is restored, replacing any text set earlier, and the tip is shown.
 */
package cn.com.zalrivik.venvy.chain;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private final WindmillView host;

    ToggleClickListener(WindmillView windmillView) {
        this.host = windmillView;
    }

    @Override
    public void onClick(View v) {
        if (host.isExpand) {
            host.close();
        } else {
            host.setText("触动屏幕，发现精彩");
            host.showTip();
        }
    }
}
