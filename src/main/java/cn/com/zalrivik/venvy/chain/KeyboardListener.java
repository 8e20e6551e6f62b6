/*
 * Forwards a cloud-bubble selection to the host's show-keyboard listener, and does nothing when
 * none is registered.
 */
package cn.com.zalrivik.venvy.chain;

final class KeyboardListener implements CloudbubbleSelectListener {
    final IvaView host;

    KeyboardListener(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onCloudbubbleSelected() {
        if (this.host.mShowKeyboardListener != null) {
            this.host.mShowKeyboardListener.onShowKeyboard();
        }
    }
}
