/*
 * Delayed task that reopens a GridAutoLoadListener's canLoad flag, so the next scroll to the end
 * can trigger loading again.
 */
package acore.logic.load;

class ReenableRunnable implements Runnable {
    final GridAutoLoadListener owner;

    ReenableRunnable(GridAutoLoadListener listener){
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.canLoad = true;
    }
}
