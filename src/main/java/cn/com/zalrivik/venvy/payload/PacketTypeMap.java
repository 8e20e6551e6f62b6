/*
 * Maps each engine.io packet type name to its numeric code, from open as 0 through noop as 6.
 */
package cn.com.zalrivik.venvy.payload;

import java.util.HashMap;

/**
 * engine.io packet types and their codes.
 */
final class PacketTypeMap extends HashMap<String, Integer> {

    PacketTypeMap() {
        put("open", 0);
        put("close", 1);
        put("ping", 2);
        put("pong", 3);
        put("message", 4);
        put("upgrade", 5);
        put("noop", 6);
    }
}
