// The start of the stand-in phone (run by stubs/run): starts the stand-in servers on free loopback ports, points the
// app at them, launches the app and runs the script's commands (phone.script, else standard input).
package stubdevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import acore.logic.XHClick;
import cn.com.zalrivik.venvy.net.HttpClient;
import stubiva.IvaServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("phone.script", "");
        ShadowLog.stream = new PrintStream(System.out, true, "UTF-8") { // the phone's log, less the test runner's lifecycle lines
            @Override
            public void println(String line) {
                if (!line.startsWith("D/LifecycleMonitor")) {
                    super.println(line);
                }
            }
        };
        StubServer server = StubServer.start();
        try (BufferedReader in = new BufferedReader(script.isEmpty() ? new InputStreamReader(System.in, "UTF-8") : new FileReader(script))) {
            Phone phone = start(server);
            boolean none = true;
            if (script.isEmpty() && System.console() != null) {
                // at a terminal: the splash is waited out and the screen shown before the first typed command
                phone.waitMs(3500);
                phone.screen();
                none = false;
            }
            for (String line; (line = in.readLine()) != null; none = false) {
                phone.command(line);
            }
            if (none) {
                phone.waitMs(3500);
                phone.screen();
            }
        } finally {
            server.stop();
        }
    }

    /** The overlay SDK's stand-in server, started with the first phone. */
    public static IvaServer iva;

    /** The phone's network settings point at the servers, then the app starts from its launcher. */
    public static Phone start(StubServer server) throws Exception {
        if (iva == null) {
            iva = IvaServer.start();
        }
        // the overlay SDK's own host setting
        HttpClient.baseUrl = "http://127.0.0.1:" + iva.port();
        final int fixedHosts = server.port();
        ProxySelector.setDefault(new ProxySelector() {
            // the app's fixed http hosts go to the first server; a URL that names its port, to that port on this machine
            @Override
            public List<Proxy> select(URI uri) {
                if (!"http".equals(uri.getScheme()) || uri.getHost().equals("localhost") || uri.getHost().startsWith("127.")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", uri.getPort() > 0 ? uri.getPort() : fixedHosts)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // a new process: the stat timer that the sandbox kept from an earlier test pings with this test's Application
        ReflectionHelpers.setField(XHClick.statRunnable, "context", RuntimeEnvironment.getApplication());
        Phone phone = new Phone(System.out);
        phone.pointAppAt("http://127.0.0.1", server.port());
        phone.launch();
        return phone;
    }
}
