/*
 * Handler owned by WaveLineView. Every message it gets, whatever its what, makes the line view
 * schedule a redraw through postInvalidate.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler {
    final WaveLineView owner;

    RedrawHandler(WaveLineView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        owner.postInvalidate();
    }
}
