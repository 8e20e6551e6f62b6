/*
 * Comment-list divider whose setHasSofa shows exactly one of two inflated sub-layouts, the sofa
 * layout when true and the comment layout when false.
 */
package amodule.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melvabex.funny.R;

/**
 * Description：评论列表顶部分割用View
 */
public class PostHeaderCommentHeader extends RelativeLayout {
    public PostHeaderCommentHeader(Context context) {
        this(context, null);
    }

    public PostHeaderCommentHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHeaderCommentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a_post_info_header_comment_header, this);
    }

    public void setHasSofa(boolean hasSofa) {
        // The two visibilities are always opposite, so calling this again with the other value
        // swaps them.
        findViewById(R.id.post_info_header_sofa_layout).setVisibility(hasSofa ? VISIBLE : GONE);
        findViewById(R.id.post_info_header_comment_layout).setVisibility(hasSofa ? GONE : VISIBLE);
    }
}
