/*
 * Hides the preview image and the preview overlay once the player reports that the video opened;
 * VideoManager.initVideo registers it.
 */
package obtarel.video;

import android.view.View;
import android.widget.ImageView;

import cn.com.oblenex.venvy.param.OnJjOpenSuccessListener;

class OpenSuccessListener implements OnJjOpenSuccessListener {
    final VideoManager manager;
    private final ImageView preImg;
    private final View preView;
    
    OpenSuccessListener(final VideoManager manager, final ImageView preImg, final View preView) {
        this.manager = manager;
        this.preImg = preImg;
        this.preView = preView;
    }
    
    @Override
    public void onJjOpenSuccess() {
        // preImg may be null and is then skipped, but preView must be non-null or this callback
        // throws.
        if (this.preImg != null) {
            this.preImg.setVisibility(View.GONE);
        }
        this.preView.setVisibility(View.GONE);
    }
}
