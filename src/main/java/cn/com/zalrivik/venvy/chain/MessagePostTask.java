package cn.com.zalrivik.venvy.chain;

import android.os.Message;

import cn.com.zalrivik.venvy.widget.IvaContainerView;

/**
 * Posts a what=10011 message carrying the container view and its display type in arg1 to the
 * host's handler, so the change is applied on that handler's thread.
 */
final class MessagePostTask implements Runnable {
    private final IvaContainerView target;
    private final int argument;
    private final IvaView host;

    MessagePostTask(ShowHandler handler, IvaContainerView containerView, int displayType, IvaView mIvaView) {
        this.target = containerView;
        this.argument = displayType;
        this.host = mIvaView;
    }

    @Override
    public void run() {
        // A fresh Message is created each run, so the task can be posted more than once.
        Message message = new Message();
        message.what = IvaView.MESSAGE_DELETE_LOVE_VIEW;
        message.obj = target;
        message.arg1 = argument;
        host.mHander.sendMessage(message);
    }
}
