/*
 * Receives decoded packets; decodeText stops reading further pieces once onPacket returns false.
 */
package cn.com.zalrivik.venvy.payload;

public interface PacketCallback<T> {

    boolean onPacket(Packet<T> packet);
}
