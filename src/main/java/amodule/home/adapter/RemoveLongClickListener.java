/*
 * A long press opens the remove dialog at the holder's current position only when
 * XHConf.log_isDebug is set. The press is always reported as handled.
 */
package amodule.home.adapter;

import acore.base.adapter.CommonViewHolder;
import acore.net.XHConf;

import android.view.View;

class RemoveLongClickListener implements View.OnLongClickListener {

    final HomeAdapter adapter;
    private final CommonViewHolder holder;

    RemoveLongClickListener(HomeAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getPosition();
        if (XHConf.log_isDebug) {
            adapter.confirmRemove(position);
        }
        return true;
    }
}
