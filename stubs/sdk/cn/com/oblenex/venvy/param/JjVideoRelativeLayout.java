// Stand-in for the video player SDK's JjVideoRelativeLayout, the layout that holds the player.
package cn.com.oblenex.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JjVideoRelativeLayout extends RelativeLayout {
    public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
