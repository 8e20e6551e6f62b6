// Stand-in for the app's servers: its API host and web host (one port, paths decide), the fixed stat, crash and
// warn-log hosts and the version demo's download host, which the app reaches through the JVM's proxy selector
// (absolute-form requests, answered by Host). State lives in Store, seeded from stubs/server/data (system property
// stubserver.data).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StubServer implements HttpHandler {
    public final Store store;
    private final HttpServer server;
    private final ApiHandler api;
    private final WebHandler web;
    private final ReportHandler reports;

    private StubServer(File dataDir, int port) throws IOException {
        store = new Store(dataDir);
        api = new ApiHandler(store);
        web = new WebHandler(store);
        reports = new ReportHandler(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(new File(System.getProperty("stubserver.data", "stubs/server/data")), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            synchronized (store) {
                if (ReportHandler.HOSTS.contains(req.host)) {
                    reports.handle(req);
                } else if (req.path.startsWith("/v1/")) {
                    api.handle(req);
                } else {
                    web.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
