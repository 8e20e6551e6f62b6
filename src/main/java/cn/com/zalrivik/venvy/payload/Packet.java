/*
 * Mutable pair of a type name and its payload; the one-argument constructor leaves data null.
 */
package cn.com.zalrivik.venvy.payload;

public final class Packet<T> {

    public String type;

    public T data;

    public Packet(String type) {
        this(type, null);
    }

    public Packet(String type, T data) {
        this.type = type;
        this.data = data;
    }
}
