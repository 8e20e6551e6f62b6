// Stand-in for the video-overlay SDK's live socket server (engine.io v3 over a websocket, socket.io event packets, path
// /socket.io-client/?type=live&video=ID): on connect it sends the open packet and "40", answers each ping "2" with
// "3", and plays the live script of the data (live.json: newTag, hideTag and vote events at their times after the
// connect). Votes posted for a video and push() from the Java API go out as 42["event",data] too. Like an engine.io
// server, it closes a socket that sent no ping for pingInterval + pingTimeout.
package stubiva;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LiveSocket extends WebSocketServer {
    private final IvaStore store;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, ScheduledFuture<?>> heartbeats = new ConcurrentHashMap<WebSocket, ScheduledFuture<?>>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "iva-live-script");
            t.setDaemon(true);
            return t;
        }
    });

    LiveSocket(IvaStore store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts and waits until the port is bound. */
    void open() throws InterruptedException {
        start();
        started.await();
    }

    void close() throws InterruptedException {
        timer.shutdownNow();
        stop(1000);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(final WebSocket conn, ClientHandshake handshake) {
        String query = handshake.getResourceDescriptor();
        String video = "";
        for (String pair : query.substring(query.indexOf('?') + 1).split("&")) {
            if (pair.startsWith("video=")) {
                video = pair.substring(6);
            }
        }
        conn.setAttachment(video);
        synchronized (store) {
            try {
                conn.send("0" + new JSONObject().put("sid", UUID.randomUUID().toString()).put("upgrades", new JSONArray())
                        .put("pingInterval", store.app.optLong("pingInterval", 25000)).put("pingTimeout", store.app.optLong("pingTimeout", 60000)));
                conn.send("40");
                heartbeat(conn);
                for (int i = 0; i < store.liveScript.length(); i++) {
                    final JSONObject step = store.liveScript.getJSONObject(i);
                    timer.schedule(new Runnable() {
                        public void run() {
                            play(conn, step);
                        }
                    }, step.getLong("at"), TimeUnit.MILLISECONDS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** One step of the live script: {at, event, tag[, dg, option, identity]}; a vote step counts its option first. */
    private void play(WebSocket conn, JSONObject step) {
        if (!conn.isOpen()) {
            return;
        }
        synchronized (store) {
            try {
                String event = step.getString("event");
                String tag = step.getString("tag");
                if ("newTag".equals(event)) {
                    send(conn, event, store.liveTags.get(tag).toString());
                } else if ("hideTag".equals(event)) {
                    send(conn, event, JSONObject.quote(tag));
                } else if ("vote".equals(event)) {
                    if (step.has("option")) {
                        store.vote(step.getString("dg"), step.getString("option"), step.getString("identity"));
                    }
                    send(conn, event, store.voteEvent(tag, step.getString("dg")).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Only a ping restarts the close timer here. An engine.io v3 server restarts it on any
        // packet the client sends, so in this stub a client that sends events but no pings is
        // closed after pingInterval + pingTimeout.
        if (message.startsWith("2")) {
            conn.send("3" + message.substring(1));
            heartbeat(conn);
        }
    }

    /** (Re)starts the wait for the socket's next ping; when it runs out, the socket is closed. */
    private void heartbeat(final WebSocket conn) {
        long wait;
        synchronized (store) {
            wait = store.app.optLong("pingInterval", 25000) + store.app.optLong("pingTimeout", 60000);
        }
        ScheduledFuture<?> last = heartbeats.put(conn, timer.schedule(new Runnable() {
            public void run() {
                conn.close();
            }
        }, wait, TimeUnit.MILLISECONDS));
        if (last != null) {
            last.cancel(false);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        ScheduledFuture<?> last = heartbeats.remove(conn);
        if (last != null) {
            last.cancel(false);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    /** Sends 42[event,json] to every open socket (video null) or to those of one video. */
    void pushToVideo(String video, String event, String json) {
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen() && (video == null || video.equals(conn.getAttachment()))) {
                send(conn, event, json);
            }
        }
    }

    private void send(WebSocket conn, String event, String json) {
        String frame = "42[" + JSONObject.quote(event) + "," + json + "]";
        synchronized (store) {
            store.sent.add(frame);
        }
        conn.send(frame);
    }
}
