package acore.logic.load;

import amodule.FunnyApplication;

import android.view.View;

/**
 * Retry handler: swaps the failure bar for the progress bar, requests a new token, and has
 * RetryAfterTokenCallback run the wrapped listener with a null view when that token request
 * returns.
 */
class RetryClickListener implements View.OnClickListener {
    final LoadManager loadManager;
    private final View.OnClickListener clickListener;

    RetryClickListener(LoadManager loadManager, View.OnClickListener clickListener) {
        this.loadManager = loadManager;
        this.clickListener = clickListener;
    }

    public void onClick(View v) {
        this.loadManager.hideLoadFaildBar();
        this.loadManager.showProgressBar();
        LoadManager.getToken(new RetryAfterTokenCallback(this, FunnyApplication.getInstance(), this.clickListener));
    }
}
