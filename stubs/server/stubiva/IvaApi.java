// Stand-in for the video-overlay SDK's HTTP API (iva-api / service / api / vote-service hosts, all on this one server):
// video registration, theme, tags, dgs, votes and likes, chat bubbles, tracks, the server time (GET /, in place of the
// time site), and the images and impression pixels the data points at. Answers are {"status":0,...} computed from the
// IvaStore and the request; params are the query and the form body together.
package stubiva;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IvaApi implements HttpHandler {
    static final List<String> TRACKS = Arrays.asList("play", "pause", "drag", "close", "viewVideo", "showTag", "clickTag",
            "clickLink", "showDgTime");
    /** utctime further than this from the server clock is answered with status 103. */
    static final long SKEW_MS = 10 * 60 * 1000L;
    private final IvaStore store;
    private final LiveSocket live;

    IvaApi(IvaStore store, LiveSocket live) {
        this.store = store;
        this.live = live;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> p = new LinkedHashMap<String, String>();
            split(exchange.getRequestURI().getRawQuery(), p);
            split(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
            synchronized (store) {
                route(exchange, path, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p) throws IOException, JSONException {
        if ("/".equals(path)) {
            send(ex, 200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        } else if ("/api/videos".equals(path)) {
            long utc = parseLong(get(p, "utctime"));
            String url = decode64(get(p, "url"));
            if (Math.abs(System.currentTimeMillis() - utc) > SKEW_MS) {
                answer(ex, 103, "msg", "utctime out of range");
            } else if (url == null || url.length() == 0) {
                answer(ex, 1, "msg", "no url");
            } else {
                answer(ex, 0, "msg", new JSONObject().put("_id", store.register(url, IvaStore.toInt(get(p, "local"))).id));
            }
        } else if ("/api/apps/me".equals(path)) {
            answer(ex, 0, "data", new JSONObject().put("theme", store.app.getJSONObject("theme")));
        } else if ("/api/tags".equals(path)) {
            IvaStore.Video v = store.videos.get(get(p, "v"));
            if (v == null) {
                answer(ex, 1, "msg", "no such video");
            } else {
                JSONArray list = store.tags.get(v.name);
                answer(ex, 0, "ivaList", list == null ? new JSONArray() : list);
            }
        } else if (path.startsWith("/api/bubbles/v2")) {
            bubbles(ex, p);
        } else if ("/api/bubbles".equals(path)) {
            IvaStore.Video v = store.videos.get(get(p, "v"));
            if (v == null || get(p, "title").trim().length() == 0) {
                answer(ex, 1, "msg", v == null ? "no such video" : "empty title");
            } else {
                JSONObject item = new JSONObject().put("startTime", String.valueOf(IvaStore.toInt(get(p, "time")))).put("title", get(p, "title"));
                v.chats.add(item);
                answer(ex, 0, "tagItem", item);
            }
        } else if ("/api/dgs/vote".equals(path)) {
            String dg = get(p, "dgId");
            if (!store.vote(dg, get(p, "optionId"), get(p, "venvy_identity"))) {
                answer(ex, 1, "msg", store.cards.containsKey(dg) ? "not counted" : "no such dg");
            } else {
                System.out.println("overlay server: counted " + get(p, "optionId") + " of " + dg);
                JSONObject card = store.cards.get(dg);
                if (IvaStore.options(card) != null) {
                    live.pushToVideo(get(p, "videoId"), "vote", store.voteEvent(get(p, "tagId"), dg).toString());
                }
                answer(ex, 0, "data", card);
            }
        } else if (path.startsWith("/api/dgs/")) {
            JSONObject card = store.cards.get(URLDecoder.decode(path.substring("/api/dgs/".length()), "UTF-8"));
            if (card == null) {
                answer(ex, 1, "msg", "no such dg");
            } else {
                answer(ex, 0, "data", card);
            }
        } else if (path.startsWith("/api/tracks/") && TRACKS.contains(path.substring("/api/tracks/".length()))) {
            Map<String, String> record = new LinkedHashMap<String, String>(p);
            record.put("_kind", path.substring("/api/tracks/".length()));
            store.tracks.add(record);
            System.out.println("overlay server: track " + record.get("_kind"));
            answer(ex, 0, "msg", "ok");
        } else if (path.startsWith("/px/")) {
            store.pixels.add(path.substring(4));
            send(ex, 204, "image/gif", new byte[0]);
        } else if (path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
            String name = path.substring(7);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "text/html; charset=utf-8";
            send(ex, 200, type, store.files.get(name));
        } else {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Page pn (ps items) of the video's bubbles in time order, with the total. */
    private void bubbles(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
        IvaStore.Video v = store.videos.get(get(p, "v"));
        if (v == null) {
            answer(ex, 1, "msg", "no such video");
            return;
        }
        List<JSONObject> sorted = new ArrayList<JSONObject>(v.chats);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return IvaStore.toInt(a.optString("startTime")) - IvaStore.toInt(b.optString("startTime"));
            }
        });
        int ps = IvaStore.toInt(get(p, "ps")) > 0 ? IvaStore.toInt(get(p, "ps")) : 1000;
        int from = Math.max(0, IvaStore.toInt(get(p, "pn"))) * ps;
        JSONArray items = new JSONArray();
        for (int i = from; i < sorted.size() && i < from + ps; i++) {
            items.put(sorted.get(i));
        }
        answer(ex, 0, "data", new JSONObject().put("total", sorted.size()).put("items", items));
    }

    private static void answer(HttpExchange ex, int status, String key, Object value) throws IOException, JSONException {
        send(ex, 200, "application/json; charset=utf-8",
                new JSONObject().put("status", status).put(key, value).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void split(String text, Map<String, String> into) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
