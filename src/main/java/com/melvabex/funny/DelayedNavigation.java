package com.melvabex.funny;

/**
 * Moves on from the welcome screen once the delay has passed.
 */
class DelayedNavigation implements Runnable {
    /**
     * Holds the activity until the delayed post runs, even if it has already finished.
     */
    final WelcomeActivity activity;

    DelayedNavigation(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
