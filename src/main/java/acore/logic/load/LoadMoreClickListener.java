/*
 * Wraps a load listener so that every load first disables the footer button and shows loading
 * text, then delegates. This holds for a user click, a scroll trigger and the initial call with a
 * null view.
 */
package acore.logic.load;

import android.view.View;
import android.widget.Button;

/** 页脚按钮置为加载中，再执行加载 */
class LoadMoreClickListener implements View.OnClickListener {
    private final Button moreBtn;
    private final View.OnClickListener listener;

    LoadMoreClickListener(Button moreBtn, View.OnClickListener listener) {
        this.moreBtn = moreBtn;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 禁用期间滚动不会再次触发加载
        moreBtn.setEnabled(false);
        moreBtn.setText("正在加载...");
        listener.onClick(v);
    }
}
