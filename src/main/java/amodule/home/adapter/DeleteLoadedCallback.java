package amodule.home.adapter;

import acore.net.InternetCallback;
import acore.util.Tools;

import android.content.Context;

class DeleteLoadedCallback extends InternetCallback {

    private final int position;

    final DeleteConfirmListener parent;

    DeleteLoadedCallback(DeleteConfirmListener parent, Context context, final int position) {
        super(context);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // A flag of 50 or more counts as success; otherwise the row stays and no message is shown.
        if (flag >= 50) {
            // The row is removed by index, so if the list changed during the request, a different
            // row is removed.
            parent.adapter.data.remove(position);
            parent.adapter.notifyDataSetChanged();
            Tools.showToast(context, "成功移除");
        }
    }
}
