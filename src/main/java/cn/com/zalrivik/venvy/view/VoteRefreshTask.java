/*
 * Runs one second after a submit-button tap: clears rootLayout, because buildResults only adds
 * views, then draws animated results for the voted card.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.card.CardData;

final class VoteRefreshTask implements Runnable {

    final VoteClickListener listener;
    private final CardData module;

    VoteRefreshTask(VoteClickListener l, CardData m) {
        listener = l;
        module = m;
    }

    @Override
    public final void run() {
        listener.outer.rootLayout.removeAllViews();
        listener.outer.buildResults(module, true);
    }
}
