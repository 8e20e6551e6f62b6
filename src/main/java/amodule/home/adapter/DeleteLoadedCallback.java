package amodule.home.adapter;

import acore.net.InternetCallback;
import acore.util.Tools;

import android.content.Context;

import java.util.Map;

class DeleteLoadedCallback extends InternetCallback {

    private final Map<String, String> item;

    final DeleteConfirmListener parent;

    DeleteLoadedCallback(DeleteConfirmListener parent, Context context, final int position) {
        super(context);
        this.parent = parent;
        this.item = parent.adapter.data.get(position);
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // A flag of 50 or more counts as success; otherwise the row stays and no message is shown.
        if (flag >= 50) {
            // The row is removed by the post read when the request was sent, so a list that
            // changed during the request loses that post only, if it still holds it.
            parent.adapter.data.remove(item);
            parent.adapter.notifyDataSetChanged();
            Tools.showToast(context, "成功移除");
        }
    }
}
