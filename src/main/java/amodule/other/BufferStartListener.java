/*
 * Listener registered for buffering starts on VideoActivity's player, holding the activity it was
 * created for.
 */
package amodule.other;

import cn.com.oblenex.venvy.param.OnJjBufferStartListener;

class BufferStartListener implements OnJjBufferStartListener{
    final VideoActivity activity;

    BufferStartListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJjBufferStartListener(int percent) {

    }

}
