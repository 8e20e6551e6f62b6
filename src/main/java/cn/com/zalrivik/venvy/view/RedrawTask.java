/*
 * Clears rootLayout and rebuilds the results without animation from voteData, after setTagData
 * updates counts.
 */
package cn.com.zalrivik.venvy.view;

final class RedrawTask implements Runnable {

    final VoteWidget outer;

    RedrawTask(VoteWidget w) {
        outer = w;
    }

    @Override
    public final void run() {
        outer.rootLayout.removeAllViews();
        outer.buildResults(outer.voteData, false);
    }
}
