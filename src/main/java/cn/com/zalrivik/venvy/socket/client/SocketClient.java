/*
 * Speaks engine.io version 3 over a websocket and turns its packets into named events for
 * listeners added with on. Each text frame and each error is moved to the event thread before it
 * is decoded and routed by packet type. The open packet's JSON sets the interval of a daemon ping
 * timer, which disconnect or a close cancels. Listeners added after connect miss any events
 * emitted before they were added.
 */
package cn.com.zalrivik.venvy.socket.client;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cn.com.zalrivik.venvy.emitter.EmitterListener;
import cn.com.zalrivik.venvy.event.EventThread;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.payload.OutputSink;
import cn.com.zalrivik.venvy.payload.Packet;
import cn.com.zalrivik.venvy.payload.PayloadCodec;

/**
 * An engine.io (EIO=3) client over a websocket. It emits "open" on the server's open packet,
 * "message" with the text of each message packet and "error"; it pings at the server's interval
 * and answers the server's pings.
 */
public class SocketClient {
    /**
     * Kept in the order added; a listener added twice is called twice.
     */
    private final Map<String, List<EmitterListener>> listeners = new HashMap<String, List<EmitterListener>>();
    private final Connection connection;
    private Timer pingTimer;

    public SocketClient(String uri, SocketOptions options) throws URISyntaxException {
        // A leading http becomes ws, so https turns into wss; the engine.io version and the
        // websocket transport follow the caller's query.
        String base = HttpClient.resolve(uri).replaceFirst("^http", "ws");
        connection = new Connection(new URI(base + options.path + "/?" + options.query + "&EIO=3&transport=websocket"));
    }

    public SocketClient on(String event, EmitterListener listener) {
        if (!listeners.containsKey(event)) {
            listeners.put(event, new ArrayList<EmitterListener>());
        }
        listeners.get(event).add(listener);
        return this;
    }

    public void connect() {
        connection.connect();
    }

    /**
     * Synchronized with startPing, so creating and cancelling the timer never interleave.
     */
    public synchronized void disconnect() {
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        connection.close();
    }

    private void emit(String event, Object... args) {
        List<EmitterListener> eventListeners = listeners.get(event);
        if (eventListeners != null) {
            for (EmitterListener listener : eventListeners) {
                listener.call(args);
            }
        }
    }

    private void send(String type, String data) {
        PayloadCodec.encodePacket(new Packet<String>(type, data), new OutputSink<String>() {
            @Override
            public void accept(String packet) {
                connection.send(packet);
            }
        });
    }

    /**
     * The first ping goes out one interval after open, then one each interval; a daemon timer
     * thread does not keep the process alive.
     */
    private synchronized void startPing(long interval) {
        pingTimer = new Timer(true);
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                send("ping", null);
            }
        }, interval, interval);
    }

    private void onPacket(Packet<String> packet) {
        if ("open".equals(packet.type)) {
            try {
                // Non-JSON open data is caught, so no ping timer starts, yet open is still
                // emitted; a missing pingInterval means 25000 ms.
                startPing(new JSONObject(packet.data).optLong("pingInterval", 25000));
            } catch (Exception e) {
                e.printStackTrace();
            }
            emit("open");
        } else if ("ping".equals(packet.type)) {
            // The pong echoes the ping's data.
            send("pong", packet.data);
        } else if ("message".equals(packet.type)) {
            // Other types, such as close, pong and noop, are ignored.
            emit("message", packet.data);
        }
    }

    private final class Connection extends WebSocketClient {

        Connection(URI uri) {
            super(uri);
        }

        /**
         * Open is emitted for the engine.io open packet, not for this handshake.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(final String text) {
            EventThread.post(new Runnable() {
                @Override
                public void run() {
                    onPacket(PayloadCodec.parsePacket(text));
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // A close from either side stops pings but emits no event.
            if (pingTimer != null) {
                pingTimer.cancel();
            }
        }

        @Override
        public void onError(final Exception error) {
            EventThread.post(new Runnable() {
                @Override
                public void run() {
                    emit("error", error);
                }
            });
        }
    }
}
