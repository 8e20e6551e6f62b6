/*
 * Ends the pull-to-refresh animation of the WebActivity reached through the given RefreshHandler.
 */
package obtarel.web;

class RefreshCompleteTask implements Runnable {
    final RefreshHandler handler;
    
    RefreshCompleteTask(final RefreshHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.activity.refreshLayout.refreshComplete();
    }
}
