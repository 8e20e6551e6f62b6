/*
 * Click handler for the dislike area that mirrors the like handler: with neither vote selected it
 * posts a dislike and then forwards to the caller's listener; with either selected it shows the
 * conflict toast instead.
 */
package amodule.home.view;

import android.view.View;

/**
 *
 * 踩的监听事件
 */
class StepClickListener implements View.OnClickListener {

    final PraiseAndStepView view;

    private final View.OnClickListener listener;

    StepClickListener(PraiseAndStepView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 若都没有选中
        if (!view.selectedStep && !view.selectedPraise) {
            view.postAction(view.dislikeAction);
            if(listener!=null)
                listener.onClick(v);
        } else {
            view.showConflictToast();
        }

    }

}
