/*
 * Click handler for the like area: it sends a like only when the post has neither like nor dislike
 * selected, then forwards the click to the caller's listener if there is one; otherwise it shows
 * the already-voted toast.
 */
package amodule.home.view;

import android.view.View;

/**
 *
 * 赞点击监听
 */
class PraiseClickListener implements View.OnClickListener{

    final PraiseAndStepView view;

    private final View.OnClickListener listener;

    PraiseClickListener(PraiseAndStepView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 若都没有选中
        if (!view.selectedStep && !view.selectedPraise) {
            view.postAction(view.likeAction);
            if(listener!=null)
                listener.onClick(v);
        } else {
            view.showConflictToast();
        }
    }
}
