/*
 * Writes the player's buffering percentage into a text view while the buffering view is visible;
 * VideoManager.initVideo registers it on the video view.
 */
package obtarel.video;

import android.view.View;
import android.widget.TextView;

import cn.com.oblenex.venvy.param.OnJjBufferingUpdateListener;

class BufferingListener implements OnJjBufferingUpdateListener {
    final VideoManager manager;
    private final View bufferView;
    private final TextView downPerTxt;
    
    BufferingListener(final VideoManager manager, final View bufferView, final TextView downPerTxt) {
        this.manager = manager;
        this.bufferView = bufferView;
        this.downPerTxt = downPerTxt;
    }
    
    @Override
    public void onJjBufferingUpdate(final int percent) {
        if (this.bufferView.getVisibility() == View.VISIBLE) {
            // The text comes from videoView.getBufferPercentage(), not from the callback's percent
            // argument, so a value of 42 shows as "42%".
            this.downPerTxt.setText(String.valueOf(manager.videoView.getBufferPercentage()) + "%");
        }
    }
}
