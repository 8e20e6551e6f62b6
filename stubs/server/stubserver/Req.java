// Stand-in servers' view of one HTTP request as the app's UtilInternet sends it: query, cookies (the signed Cookie
// header of InternetCallback), a form body (URL-encoded) or a multipart body (uploadImg_ files), and the answer.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

final class Req {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    final HttpExchange exchange;
    final String method, host, path, body;
    final String hostHeader;
    final Map<String, String> query = new LinkedHashMap<String, String>();
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, String> cookies = new LinkedHashMap<String, String>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        String h = exchange.getRequestHeaders().getFirst("Host");
        hostHeader = h == null ? "127.0.0.1" : h;
        host = hostHeader.split(":")[0].toLowerCase();
        // Query values are appended by the app without encoding, so they are taken as they come.
        split(exchange.getRequestURI().getRawQuery(), "&", query, false);
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) { // the app sends UTF-8, which the JDK's server reads as Latin-1
                split(new String(header.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), ";", cookies, false);
            }
        }
        byte[] raw = readAll(exchange.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else {
            split(body, "&", params, true);
        }
    }

    private static void split(String text, String separator, Map<String, String> into, boolean decode) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split(separator)) {
            int i = pair.indexOf('=');
            if (i > 0) {
                String value = pair.substring(i + 1);
                into.put(pair.substring(0, i).trim(), decode ? URLDecoder.decode(value, "UTF-8") : value);
            }
        }
    }

    /** Parts with a filename go to files (raw bytes), the others to params (UTF-8 text). */
    private void multipart(String latin1, String boundary) {
        for (String part : latin1.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** The params plus _path (request URI), _cookie (Cookie header) and _body (raw body), kept by the Store. */
    Map<String, String> record() {
        Map<String, String> record = new LinkedHashMap<String, String>(params);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        record.put("_path", exchange.getRequestURI().toString());
        record.put("_cookie", cookie == null ? "" : cookie);
        record.put("_body", body);
        return record;
    }

    String cookie(String key) {
        String value = cookies.get(key);
        return value == null ? "" : value;
    }

    String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    String q(String key) {
        String value = query.get(key);
        return value == null ? "" : value;
    }

    /** http://host:port as the client addressed this server; URLs of files and pages are built on it. */
    String base() {
        return "http://" + hostHeader;
    }

    void envelope(String code, Object data, String msg) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code).put("data", data).put("msg", msg);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        send(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
