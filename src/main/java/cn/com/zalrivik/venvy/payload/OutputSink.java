/*
 * Receiver the encoders hand their encoded output to.
 */
package cn.com.zalrivik.venvy.payload;

public interface OutputSink<T> {

    void accept(T packet);
}
