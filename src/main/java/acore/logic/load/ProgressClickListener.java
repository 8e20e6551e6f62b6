package acore.logic.load;

import android.view.View;

/**
 * Click listener holding a LoadProgressManager; its empty onClick makes clicks do nothing.
 */
class ProgressClickListener implements View.OnClickListener {
    final LoadProgressManager progressManager;

    ProgressClickListener(LoadProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    public void onClick(View v) {
    }
}
