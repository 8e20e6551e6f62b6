/*
 * Starts the app against a StubServer, writes one line to the warn log file, calls
 * LogManager.sendWornLog and checks the server's record of what arrived.
 */
package acore.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The warn log upload: the SD dir's warn_log.txt goes to the warn-log host and is deleted once accepted. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void warnLogIsSentAndDeleted() throws Exception {
        Phone phone = PhoneRun.start(server);
        File log = new File(FileManager.getSDDir() + "warn_log.txt");
        // The SD dir may not exist yet in the test environment, so its folders are created before
        // the write.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "image load slow: pic1.png".getBytes(StandardCharsets.UTF_8));
        LogManager.sendWornLog();
        phone.settle();
        assertFalse(log.exists());
        Map<String, String> sent = server.store.warnLogs.get(0);
        assertEquals("loadImg", sent.get("type"));
        // The file's text arrives wrapped as a JSON array holding one object whose content field
        // is that text, sent with type loadImg.
        assertEquals("[{\"content\":\"image load slow: pic1.png\"}]", sent.get("content"));
    }
}
