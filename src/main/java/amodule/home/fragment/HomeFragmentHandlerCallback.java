/*
 * Runs on the fragment's Handler and calls notifyDataSetChanged on the adapter for msgNotifyData.
 * The load callback posts that message once it has finished changing dataList.
 */
package amodule.home.fragment;

import android.os.Handler;
import android.os.Message;

class HomeFragmentHandlerCallback implements Handler.Callback {

    final HomeFragment fragment;

    HomeFragmentHandlerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Any other message is ignored.
            case HomeFragment.msgNotifyData:
                fragment.adapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
