package acore.logic.load;

/**
 * Delayed task that sets LoadMoreScrollListener.loadAllowed back to true, enabling the next
 * auto-load.
 */
class ResetLoadFlagTask implements Runnable {
    final LoadMoreScrollListener owner;

    ResetLoadFlagTask(LoadMoreScrollListener scrollListener) {
        this.owner = scrollListener;
    }

    public void run() {
        this.owner.loadAllowed = true;
    }
}
