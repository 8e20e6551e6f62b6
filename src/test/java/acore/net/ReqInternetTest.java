/*
 * Runs ReqInternet against a local HttpServer on a free loopback port that answers fixed bodies by
 * path and records each path and the last request body. Each test issues a request with a Result
 * callback, then polls with await, which idles the main looper so posted callbacks run, until
 * loaded has set a flag. The tests pin which flag each outcome maps to, that a stale-token code
 * triggers a token fetch, and how an upload is encoded.
 */
package acore.net;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import acore.util.StringManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The response envelope and the flag scale, as ReqInternet and InternetCallback see them from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ReqInternetTest {
    HttpServer server;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile so the test thread sees the body written by a handler thread.
     */
    volatile byte[] lastBody;

    static class Result extends InternetCallback {
        /**
         * -1 means loaded has not run; every flag the tests expect is at least 20, so await stops
         * at the first loaded call.
         */
        int flag = -1;
        Object obj;

        Result() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void loaded(int flag, String url, Object obj) {
            this.flag = flag;
            this.obj = obj;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for changeUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                requests.add(path);
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream is = ex.getRequestBody();
                byte[] buf = new byte[4096];
                // Reads the whole request body; a read returning 0 or -1 ends the loop.
                for (int n; (n = is.read(buf)) > 0; ) {
                    in.write(buf, 0, n);
                }
                lastBody = in.toByteArray();
                int status = 200;
                String body;
                if (path.equals("/v1/ok")) {
                    body = "{\"code\":\"0\",\"data\":{\"a\":\"1\"},\"msg\":\"\"}";
                } else if (path.equals("/v1/err")) {
                    body = "{\"code\":\"5\",\"data\":\"\",\"msg\":\"bad thing\"}";
                } else if (path.equals("/v1/stale")) {
                    body = "{\"code\":\"100003\",\"data\":\"\",\"msg\":\"token invalid\"}";
                } else if (path.equals("/v1/token/get")) {
                    body = "{\"code\":\"0\",\"data\":{\"token\":\"t1\"},\"msg\":\"\"}";
                } else if (path.equals("/v1/fail")) {
                    status = 500;
                    body = "oops";
                } else {
                    body = "<html>not json</html>";
                }
                byte[] out = body.getBytes("UTF-8");
                ex.sendResponseHeaders(status, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // Points the app's hosts at this server, so API_HOST + path, as get builds it, reaches the
        // handler above.
        StringManager.changeUrl("http://127.0.0.1", "http://127.0.0.1", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static Result await(Result r) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s, after which the result returns with flag still
        // -1.
        for (int i = 0; i < 1000 && r.flag < 0; i++) {
            Thread.sleep(10);
            // Callbacks posted to the main looper only run when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    Result get(String path) throws InterruptedException {
        Result r = new Result();
        ReqInternet.in().doGet(StringManager.API_HOST + path, r);
        return await(r);
    }

    @Test
    public void envelopeAndFlagScale() throws Exception {
        Result ok = get("/v1/ok");
        // The flag scale as asserted: 50 for code 0, 40 for a nonzero code with msg as obj, 39 for
        // a body that is not JSON, 30 for an HTTP error status, 20 for no connection.
        assertEquals(50, ok.flag);
        assertEquals("1", StringManager.getListMapByJson(ok.obj).get(0).get("a"));

        Result err = get("/v1/err");
        assertEquals(40, err.flag);
        assertEquals("bad thing", err.obj);

        Result notJson = get("/v1/html");
        assertEquals(39, notJson.flag);

        Result status = get("/v1/fail");
        assertEquals(30, status.flag);
        assertTrue(status.obj.toString().contains("500"));

        int port;
        // Opening and closing a ServerSocket on port 0 yields a port with, almost surely, no
        // listener, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Result refused = new Result();
        ReqInternet.in().doGet("http://127.0.0.1:" + port + "/v1/ok", refused);
        assertEquals(20, await(refused).flag);
    }

    @Test
    public void staleTokenIsFetchedAgain() throws Exception {
        Result stale = get("/v1/stale");
        assertEquals(40, stale.flag);
        assertEquals("token invalid", stale.obj);
        // The token fetch may still be running after the callback has fired, so the test waits up
        // to 3 s more for LoadManager.token.
        for (int i = 0; i < 300 && !"t1".equals(acore.logic.load.LoadManager.token); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(requests.contains("/v1/token/get"));
        assertEquals("t1", acore.logic.load.LoadManager.token);
    }

    @Test
    public void uploadArrivesAsMultipartFile() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream fo = new FileOutputStream(picture)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fo);
        }
        Result r = new Result();
        // The uploadImg_ prefix marks a value as a file path; the assertions expect it to arrive
        // as a multipart part named imgs_1 with a filename.
        ReqInternet.in().doPost(StringManager.API_HOST + "/v1/ok", "content=hello&uploadImg_imgs_1=" + picture.getAbsolutePath(), r);
        assertEquals(50, await(r).flag);
        // ISO-8859-1 maps each byte to one char, so the PNG bytes cannot break the text search.
        String body = new String(lastBody, "ISO-8859-1");
        assertTrue(body.contains("name=\"content\""));
        assertTrue(body.contains("hello"));
        assertTrue(body.contains("name=\"imgs_1\"; filename="));
    }
}
