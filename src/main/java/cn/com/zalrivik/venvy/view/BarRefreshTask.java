/*
 * Runs one second after a row tap: empties rootLayout, since buildResults only adds views, then
 * builds animated results from the voted card.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.card.CardData;

final class BarRefreshTask implements Runnable {

    final BarClickListener listener;
    private final CardData module;

    BarRefreshTask(BarClickListener l, CardData m) {
        listener = l;
        module = m;
    }

    @Override
    public final void run() {
        listener.outer.rootLayout.removeAllViews();
        listener.outer.buildResults(module, true);
    }
}
