package cn.com.zalrivik.venvy.view;

final class ResetFlagTask implements Runnable {

    final VoteWidget outer;

    ResetFlagTask(VoteWidget w) {
        outer = w;
    }

    @Override
    public final void run() {
        // Lets setTagData redraw the results once the bar animation has finished.
        outer.animationDone = true;
    }
}
