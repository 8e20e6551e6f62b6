// Stand-in for the video-overlay SDK's servers (iva-api.example, service.example, api.example, vote-service.example,
// the time site and the live socket) on one loopback port, which the SDK reaches through net.HttpClient.baseUrl =
// "http://127.0.0.1:" + port(). A front socket hands each connection to the HTTP API (IvaApi, JDK HttpServer) or, when
// its request asks "Upgrade: websocket", to the live socket (LiveSocket, Java-WebSocket); both listen on their own
// loopback ports behind it. State lives in IvaStore, seeded from stubs/server/data/iva (system property stubiva.data).
package stubiva;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class IvaServer {
    public final IvaStore store;
    private final ServerSocket front;
    private final HttpServer http;
    private final LiveSocket live;

    private IvaServer(File dataDir, int port) throws IOException, InterruptedException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        front = new ServerSocket(port, 50, loopback);
        store = new IvaStore(dataDir, "http://" + loopback.getHostAddress() + ":" + front.getLocalPort());
        live = new LiveSocket(store);
        live.open();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", new IvaApi(store, live));
        http.start();
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "iva-front");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on a free loopback port. */
    public static IvaServer start() throws IOException, InterruptedException {
        return start(0);
    }

    public static IvaServer start(int port) throws IOException, InterruptedException {
        return new IvaServer(new File(System.getProperty("stubiva.data", "stubs/server/data/iva")), port);
    }

    /** The one port of HTTP and the socket. */
    public int port() {
        return front.getLocalPort();
    }

    public void stop() throws IOException, InterruptedException {
        front.close();
        http.stop(0);
        live.close();
    }

    /** Sends 42[event,json] on every open live socket, e.g. push("hideTag", "\"live-baike\""). */
    public void push(String event, String json) {
        live.pushToVideo(null, event, json);
    }

    /** Sends one frame as it is on every open live socket, e.g. a packet the client can't parse. */
    public void send(String frame) {
        live.broadcast(frame);
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                Thread conn = new Thread(new Runnable() {
                    public void run() {
                        splice(client);
                    }
                }, "iva-conn");
                conn.setDaemon(true);
                conn.start();
            } catch (IOException e) {
                if (!front.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Reads the request head, connects to the back server it asks for, and copies bytes both ways until both end. */
    private void splice(final Socket client) {
        Socket back = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            StringBuilder head = new StringBuilder();
            in.mark(65536);
            for (int b; !head.toString().endsWith("\r\n\r\n") && head.length() < 65536 && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            in.reset();
            boolean socket = head.toString().toLowerCase().contains("\nupgrade: websocket");
            back = new Socket(InetAddress.getLoopbackAddress(), socket ? live.getPort() : http.getAddress().getPort());
            final Socket server = back;
            Thread reply = new Thread(new Runnable() {
                public void run() {
                    try {
                        copy(server.getInputStream(), server, client);
                    } catch (IOException e) {
                        close(server);
                    }
                }
            }, "iva-conn-reply");
            reply.setDaemon(true);
            reply.start();
            copy(in, client, back);
            reply.join();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(client);
            close(back);
        }
    }

    private static void copy(InputStream in, Socket from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        IvaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
