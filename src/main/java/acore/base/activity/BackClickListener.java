/*
 * Click listener that forwards every tap to its activity's onBackPressed, so on-screen back
 * buttons act like the back key.
 */
package acore.base.activity;

import android.view.View;

/**
 * 返回
 *
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    /**
     * 依赖的activity，点击时执行其返回操作
     *
     * @param activity
     */
    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
