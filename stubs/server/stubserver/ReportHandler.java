// Stand-in for the app's fixed report hosts, reached through the JVM proxy setting: crash upload
// http://crash-report.example/report, warn log http://crash.appvendor.example/crash/report2 and the stat ping
// http://stat.example/s2.gif. What each receives is kept in the Store (crashReports, warnLogs, statPings: each ping
// with the path of its Cookie, which it also prints).
package stubserver;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ReportHandler {
    static final List<String> HOSTS = Arrays.asList("crash-report.example", "crash.appvendor.example", "stat.example");
    private final Store store;

    ReportHandler(Store store) {
        this.store = store;
    }

    void handle(Req r) throws IOException {
        if ("stat.example".equals(r.host) && "/s2.gif".equals(r.path)) {
            Map<String, String> ping = r.record();
            ping.put("path", r.cookie("path"));
            store.statPings.add(ping);
            System.out.println("stat.example received path=" + ping.get("path"));
            r.send(200, "image/gif", store.files.get("dot.gif"));
            return;
        }
        List<Map<String, String>> into = "crash-report.example".equals(r.host) && "/report".equals(r.path) ? store.crashReports
                : "crash.appvendor.example".equals(r.host) && "/crash/report2".equals(r.path) ? store.warnLogs : null;
        if (into == null) {
            r.send(404, "text/plain", ("no such report path: " + r.host + r.path).getBytes("UTF-8"));
            return;
        }
        into.add(r.record());
        r.envelope("0", "" + into.size(), "");
    }
}
