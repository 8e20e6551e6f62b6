/*
 * Delayed task that reopens a ListAutoLoadListener's canLoad flag, so the next scroll to the end
 * can trigger loading again.
 */
package acore.logic.load;

class ListReenableRunnable implements Runnable {
    final ListAutoLoadListener owner;

    ListReenableRunnable(ListAutoLoadListener listener){
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.canLoad = true;
    }
}
