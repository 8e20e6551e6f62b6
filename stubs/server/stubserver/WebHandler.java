// Stand-in for the app's web host: the headline page /h5/news/tops, the post share page /h5/tie/infoshare?code=,
// the download page /h5/download/index (HTML built from the Store, links on this host), /file/NAME for the
// pictures, video and APKs the Store holds, and an app's download /app/download?b=PACKAGE (the version demo's
// http://www.recipeapp.example host): the APK whose manifest names that package.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

final class WebHandler {
    private final Store store;

    WebHandler(Store store) {
        this.store = store;
    }

    void handle(Req r) throws IOException {
        String base = r.base();
        if (r.path.startsWith("/file/")) {
            byte[] data = store.files.get(r.path.substring(6));
            if (data == null) {
                page(r, 404, "未找到", "<p>没有这个文件</p>");
            } else {
                r.send(200, mime(r.path), data);
            }
        } else if ("/app/download".equals(r.path)) {
            String apk = apkOf(r.q("b"));
            if (apk == null) {
                page(r, 404, "未找到", "<p>没有这个应用</p>");
            } else {
                r.send(200, mime(apk), store.files.get(apk));
            }
        } else if ("/h5/news/tops".equals(r.path)) {
            List<Store.Post> tops = new ArrayList<Store.Post>();
            for (Store.Post p : store.posts.values()) {
                if (!p.closed) {
                    tops.add(p);
                }
            }
            Collections.sort(tops, new Comparator<Store.Post>() {
                public int compare(Store.Post a, Store.Post b) {
                    return b.clickNum - a.clickNum;
                }
            });
            StringBuilder html = new StringBuilder("<ol>");
            for (Store.Post p : tops.subList(0, Math.min(10, tops.size()))) {
                html.append("<li><a href=\"").append(base).append("/h5/tie/infoshare?code=").append(p.code).append("\">")
                        .append(esc(p.info)).append("</a> ").append(p.clickNum).append("阅读</li>");
            }
            html.append("</ol><p><a href=\"").append(base).append("/h5/download/index\">下载不冷笑话</a></p>");
            page(r, 200, "奇趣头条", html.toString());
        } else if ("/h5/tie/infoshare".equals(r.path)) {
            Store.Post p = store.posts.get(r.q("code"));
            if (p == null || p.closed) {
                page(r, 404, "帖子不存在", "<p>帖子不存在或已删除</p>");
                return;
            }
            StringBuilder html = new StringBuilder("<p>").append(esc(store.users.get(p.user).nickname)).append("</p><p>")
                    .append(esc(p.info)).append("</p>");
            if (p.video != null) {
                html.append("<video src=\"").append(base).append("/file/").append(p.video).append("\" poster=\"").append(base)
                        .append("/file/").append(p.img).append("\" controls></video>");
            } else if (p.img != null) {
                html.append("<img src=\"").append(base).append("/file/").append(p.img).append("\">");
            }
            html.append("<p>赞 ").append(p.likeNum).append(" · 踩 ").append(p.dislikeNum).append("</p><ul>");
            for (Store.Comment c : store.comments) {
                if (c.tie.equals(p.code)) {
                    html.append("<li>").append(esc(store.users.get(c.user).nickname)).append("：").append(esc(c.content)).append("</li>");
                }
            }
            html.append("</ul><p><a href=\"").append(base).append("/h5/news/tops\">更多头条</a> <a href=\"").append(base)
                    .append("/h5/download/index\">下载不冷笑话</a></p>");
            page(r, 200, p.title.length() > 0 ? p.title : "不冷笑话", html.toString());
        } else if ("/h5/download/index".equals(r.path)) {
            try {
                page(r, 200, "下载不冷笑话", "<p>内涵段子，搞笑图片，奇趣新闻</p><p><a href=\"" + base + "/file/"
                        + store.version.getString("file") + "\">下载 " + esc(store.version.getString("code")) + " 版</a></p><p><a href=\""
                        + base + "/h5/news/tops\">奇趣头条</a></p>");
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            page(r, 404, "未找到", "<p>" + esc(r.path) + "</p>");
        }
    }

    /** The Store's APK whose manifest names this package, or null. */
    private String apkOf(String pkg) throws IOException {
        for (Map.Entry<String, byte[]> f : store.files.entrySet()) {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(f.getValue()));
            for (ZipEntry e; f.getKey().endsWith(".apk") && (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("AndroidManifest.xml") && new Scanner(zip, "UTF-8").nextLine().contains(" package " + pkg + " ")) {
                    return f.getKey();
                }
            }
        }
        return null;
    }

    private static void page(Req r, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        r.send(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String mime(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }
}
