/*
 * Open listener that ConnectCallback registers on the live socket. The open event is accepted and
 * ignored, with nothing sent or changed.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.emitter.EmitterListener;

final class SocketOpenListener implements EmitterListener {
    final ConnectCallback parent;

    SocketOpenListener(ConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Object... args) {
    }
}
