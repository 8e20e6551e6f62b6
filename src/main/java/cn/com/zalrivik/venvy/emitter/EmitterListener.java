package cn.com.zalrivik.venvy.emitter;

/**
 * Told of an event of the socket client, on the client's event thread.
 */
public interface EmitterListener {
    /**
     * The args depend on the event: "message" passes one String and "error" one Exception.
     */
    void call(Object... args);
}
