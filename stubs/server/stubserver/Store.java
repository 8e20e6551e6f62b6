// Stand-in for the app server's database and file storage: plates, users, posts, comments, served files (pictures,
// video, APK), issued tokens, and what the stat/crash/warn-log hosts received. Seeded from the data directory
// (plates.json, users.json, posts.json, comments.json, version.json and the files they name).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    public static class User {
        public String ucode, uauth, mobile, passwd, nickname, head, sexCode;
    }

    public static class Post {
        public String code, user, title, info, img, video, timelen;
        public List<String> plates = new ArrayList<String>();
        public long upTime;
        public int clickNum, likeNum, dislikeNum, shareNum;
        public Set<String> likers = new HashSet<String>(), dislikers = new HashSet<String>();
        public boolean closed;
    }

    public static class Comment {
        public String code, tie, user, content, replyCode;
        public long time;
        public int likeNum;
        public Set<String> likers = new HashSet<String>();
    }

    public final JSONArray modules;
    public final String publishPlate, defaultHead;
    public final JSONObject version;
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    public final List<String> tokens = new ArrayList<String>();
    /** sex_code chosen on each device (jcode cookie). */
    public final Map<String, String> deviceSex = new LinkedHashMap<String, String>();
    /** Each is the received params plus _path, _cookie and _body. */
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> warnLogs = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> statPings = new CopyOnWriteArrayList<Map<String, String>>();
    private int uploads;

    Store(File dir) throws IOException {
        try {
            for (File f : dir.listFiles()) {
                if (f.isFile() && !f.getName().endsWith(".json")) {
                    files.put(f.getName(), Files.readAllBytes(f.toPath()));
                }
            }
            JSONObject plates = new JSONObject(text(dir, "plates.json"));
            modules = plates.getJSONArray("modules");
            publishPlate = plates.getString("publish_plate");
            defaultHead = plates.getString("default_head");
            version = new JSONObject(text(dir, "version.json"));
            long now = now();
            JSONArray list = new JSONArray(text(dir, "users.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                User u = new User();
                u.ucode = o.getString("ucode");
                u.uauth = o.getString("uauth");
                u.mobile = o.getString("mobile");
                u.passwd = o.getString("passwd");
                u.nickname = o.getString("nickname");
                u.head = o.getString("head");
                u.sexCode = o.getString("sex_code");
                users.put(u.ucode, u);
            }
            list = new JSONArray(text(dir, "posts.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Post p = new Post();
                p.code = o.getString("code");
                p.user = o.getString("user");
                p.title = o.getString("title");
                p.info = o.getString("info");
                p.img = o.optString("img", null);
                p.video = o.optString("video", null);
                p.timelen = o.optString("timelen", "");
                JSONArray plateCodes = o.getJSONArray("plates");
                for (int j = 0; j < plateCodes.length(); j++) {
                    p.plates.add(plateCodes.getString(j));
                }
                p.upTime = now - o.getInt("age_min") * 60L;
                p.clickNum = o.getInt("click_num");
                p.likeNum = o.getInt("like_num");
                p.dislikeNum = o.getInt("dislike_num");
                p.shareNum = o.getInt("share_num");
                posts.put(p.code, p);
            }
            list = new JSONArray(text(dir, "comments.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Comment c = new Comment();
                c.code = o.getString("code");
                c.tie = o.getString("tie");
                c.user = o.getString("user");
                c.content = o.getString("content");
                c.replyCode = o.optString("reply_code", "0");
                c.time = now - o.getInt("age_min") * 60L;
                c.likeNum = o.getInt("like_num");
                comments.add(c);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String text(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** Recomputes InternetCallback.computeHmac for each issued token; true when one matches the hmac cookie. */
    boolean signed(Req req) throws IOException {
        String hmac = req.cookie("hmac");
        if (hmac.length() == 0) {
            return false;
        }
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().contains("uploadImg") && !e.getKey().contains("imgs[") && e.getValue().trim().length() > 0) {
                pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(pairs, Collator.getInstance(Locale.ENGLISH));
        StringBuilder joined = new StringBuilder();
        for (String pair : pairs) {
            joined.append(joined.length() > 0 ? "&" : "").append(pair);
        }
        String encoded = URLEncoder.encode(joined.toString(), "UTF-8").replace("+", "%20").replace("*", "%2A");
        for (String token : tokens) {
            if (md5(md5(encoded + token) + req.path + req.cookie("t")).equals(hmac)) {
                return true;
            }
        }
        return false;
    }

    /** The user whose ucode and uauth cookies the request carries, or null. */
    User login(Req req) {
        User u = users.get(req.cookie("ucode"));
        return u != null && u.uauth.equals(req.cookie("uauth")) ? u : null;
    }

    /** Keeps an uploaded picture under a new name. */
    String addUpload(byte[] data) {
        String name = "up" + (++uploads) + "." + type(data);
        files.put(name, data);
        return name;
    }

    /** "gif", "png" or "jpg" by the file's signature. */
    static String type(byte[] d) {
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "gif";
        }
        return d.length > 3 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G' ? "png" : "jpg";
    }

    /** Width and height read from a PNG, GIF or JPEG header. */
    static int[] size(byte[] d) {
        String type = type(d);
        if ("png".equals(type)) {
            return new int[]{int32(d, 16), int32(d, 20)};
        }
        if ("gif".equals(type)) {
            return new int[]{(d[6] & 255) | (d[7] & 255) << 8, (d[8] & 255) | (d[9] & 255) << 8};
        }
        int i = 2;
        while (i + 9 < d.length && (d[i] & 255) == 0xFF) {
            int marker = d[i + 1] & 255;
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return new int[]{(d[i + 7] & 255) << 8 | (d[i + 8] & 255), (d[i + 5] & 255) << 8 | (d[i + 6] & 255)};
            }
            i += 2 + ((d[i + 2] & 255) << 8 | (d[i + 3] & 255));
        }
        return new int[]{0, 0};
    }

    private static int int32(byte[] d, int at) {
        return (d[at] & 255) << 24 | (d[at + 1] & 255) << 16 | (d[at + 2] & 255) << 8 | (d[at + 3] & 255);
    }

    static String md5(String text) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
