/*
 * Ends the pull-to-refresh animation on the headline layout when run; HeadLineRefreshHandler posts
 * it after a delay.
 */
package amodule.headlines.activity;

class HeadLineRefreshCompleteTask implements Runnable {

    final HeadLineRefreshHandler refreshHandler;

    HeadLineRefreshCompleteTask(HeadLineRefreshHandler handler) {
        this.refreshHandler = handler;
    }

    @Override
    public void run() {
        refreshHandler.activity.refreshLayout.refreshComplete();
    }
}
