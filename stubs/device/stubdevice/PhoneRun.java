// The start of the stand-in phone (run by stubs/run): starts the stand-in servers on free loopback ports, points the
// app at them, launches the app and runs the script's commands (phone.script, else standard input).
package stubdevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import cn.com.zalrivik.venvy.net.HttpClient;
import stubiva.IvaServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("phone.script", "");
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
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Phone phone = new Phone(System.out);
        phone.pointAppAt("http://127.0.0.1", server.port());
        phone.launch();
        return phone;
    }
}
