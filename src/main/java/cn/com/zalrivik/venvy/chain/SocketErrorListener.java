/*
 * Error listener that ConnectCallback registers on the live socket. It ignores the event, so
 * socket errors trigger no handling here.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.emitter.EmitterListener;

final class SocketErrorListener implements EmitterListener {
    final ConnectCallback parent;

    SocketErrorListener(ConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Object... args) {
    }
}
