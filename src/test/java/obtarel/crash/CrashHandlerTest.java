/*
 * Checks crash reports on the stub phone with a stub server. A handled crash is written as one
 * file in the crash folder under the SD dir; once background work settles, it is uploaded and the
 * file is removed. A stored report whose upload fails stays on disk. It goes out with its content
 * unchanged at the next upload, after the server is back on the same port.
 */
package obtarel.crash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import acore.util.FileManager;
import stubdevice.Phone;
import stubdevice.PhoneRun;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Crash reports: saved under the SD dir's crash/, uploaded, deleted once the report host accepts them. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static File crashDir() {
        // list() on this folder gives null if it does not exist, so the counts below need the
        // folder to have been created.
        return new File(FileManager.getSDDir() + CrashHandler.crashDir);
    }

    @Test
    public void crashIsSavedAndUploadedThenDeleted() throws Exception {
        Phone phone = PhoneRun.start(server);
        // the handler's saving and uploading part (the process kill after it is left out)
        ReflectionHelpers.callInstanceMethod(CrashHandler.getInstance(), "handleUncaught",
                ClassParameter.from(Thread.class, Thread.currentThread()),
                ClassParameter.from(Throwable.class, new IllegalStateException("boom")), ClassParameter.from(int.class, 0));
        // The file exists as soon as the handler returns; the upload only happens during the
        // settle.
        assertEquals(1, crashDir().list().length);
        phone.settle();
        assertEquals(0, crashDir().list().length);
        assertEquals(1, server.store.crashReports.size());
        assertTrue(server.store.crashReports.get(0).get("content").contains("IllegalStateException: boom"));
    }

    @Test
    public void storedReportIsKeptWhenTheUploadFailsAndResentAtTheNextStart() throws Exception {
        Phone phone = PhoneRun.start(server);
        File stored = new File(crashDir(), "1000.txt");
        crashDir().mkdirs();
        Files.write(stored.toPath(), "[{\"kind\":\"8\"}]".getBytes(StandardCharsets.UTF_8));
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        // With the server down the upload fails, and the file must stay.
        CrashHandler.uploadCrashLog();
        phone.settle();
        assertTrue(stored.exists());

        server = StubServer.start(port);
        CrashHandler.uploadCrashLog();
        phone.settle();
        assertFalse(stored.exists());
        // The stored text is sent unchanged as the report's content.
        assertEquals("[{\"kind\":\"8\"}]", server.store.crashReports.get(0).get("content"));
    }
}
