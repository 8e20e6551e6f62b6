/*
 * Forwards the controller's video-completion event to the listener last set through
 * VideoManager.setOnVideoCompletion, and does nothing while none is set.
 */
package obtarel.video;

import cn.com.oblenex.venvy.UsetMediaContoller;

class CompletionListener implements UsetMediaContoller.OnVideoCompletion {
    final VideoManager manager;
    
    CompletionListener(final VideoManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onVideoCompletion() {
        if (this.manager.completionListener != null) {
            this.manager.completionListener.onVideoCompletion();
        }
    }
}
