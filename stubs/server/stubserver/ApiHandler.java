// Stand-in for the app's API host (/v1/...): answers in the envelope {"code","data","msg"} that InternetCallback
// unwraps; "100003" when the request's hmac matches no issued token (all but /v1/token/get). Every answer is
// computed from the Store and the request; login is the ucode/uauth cookie pair.
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApiHandler {
    static final int PAGE = 10;
    private final Store store;

    ApiHandler(Store store) {
        this.store = store;
    }

    void handle(Req r) throws IOException {
        try {
            if ("/v1/token/get".equals(r.path)) {
                r.envelope("0", new JSONObject().put("token", store.newToken()), "");
            } else if (!store.signed(r)) {
                r.envelope("100003", "", "token无效");
            } else {
                route(r);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void route(Req r) throws IOException, JSONException {
        String p = r.path;
        Store.User me = store.login(r);
        String who = me != null ? me.ucode : "jcode:" + r.cookie("jcode");
        if ("/v1/dic/common".equals(p)) {
            r.envelope("0", new JSONObject().put("modules", store.modules), "");
        } else if ("/v1/device/sex".equals(p)) {
            store.deviceSex.put(r.cookie("jcode"), r.param("sex_code"));
            r.envelope("0", new JSONObject().put("sex_code", r.param("sex_code")), "");
        } else if ("/v1/tie/list".equals(p)) {
            tieList(r, who);
        } else if ("/v1/tie/like".equals(p)) {
            Store.Post post = post(r.param("code"));
            if (post == null) {
                r.envelope("1", "", "帖子不存在");
            } else if (post.likers.contains(who) || post.dislikers.contains(who)) {
                r.envelope("1", "", post.likers.contains(who) ? "你已赞过了" : "你已踩过了");
            } else {
                if ("dislike".equals(r.param("action"))) {
                    post.dislikers.add(who);
                    post.dislikeNum++;
                } else {
                    post.likers.add(who);
                    post.likeNum++;
                }
                r.envelope("0", new JSONObject().put("like_num", "" + post.likeNum).put("dislike_num", "" + post.dislikeNum), "");
            }
        } else if ("/v1/tie/close".equals(p)) {
            Store.Post post = post(r.param("code"));
            if (post == null) {
                r.envelope("1", "", "帖子不存在");
            } else {
                post.closed = true;
                r.envelope("0", new JSONObject().put("code", post.code), "");
            }
        } else if ("/v1/tie/info".equals(p)) {
            tieInfo(r, who);
        } else if ("/v1/tiecomment/list".equals(p)) {
            int page = Math.max(1, toInt(r.q("page"), 1));
            r.envelope("0", commentPage(r, r.q("code"), page, who), "");
        } else if ("/v1/tiecomment/add".equals(p)) {
            Store.Post post = post(r.param("code"));
            if (me == null) {
                r.envelope("1", "", "请先登录");
            } else if (post == null) {
                r.envelope("1", "", "帖子不存在");
            } else {
                Store.Comment c = new Store.Comment();
                c.code = "c" + (store.comments.size() + 1);
                c.tie = post.code;
                c.user = me.ucode;
                c.content = r.param("content");
                c.replyCode = r.params.containsKey("reply_code") ? r.param("reply_code") : "0";
                c.time = Store.now();
                store.comments.add(c);
                List<Store.Comment> all = commentsOf(post.code);
                r.envelope("0", new JSONArray().put(comment(r, c, all, who)), "");
            }
        } else if ("/v1/tiecomment/like".equals(p)) {
            Store.Comment c = null;
            for (Store.Comment each : store.comments) {
                c = each.code.equals(r.param("code")) ? each : c;
            }
            if (c == null) {
                r.envelope("1", "", "评论不存在");
            } else if (!c.likers.add(who)) {
                r.envelope("1", "", "你已赞过了");
            } else {
                c.likeNum++;
                r.envelope("0", new JSONObject().put("like_num", "" + c.likeNum), "");
            }
        } else if ("/v1/passport/reg".equals(p)) {
            register(r);
        } else if ("/v1/passport/login".equals(p)) {
            Store.User found = null;
            for (Store.User u : store.users.values()) {
                found = u.mobile.equals(r.param("mobile")) && u.passwd.equals(r.param("passwd")) ? u : found;
            }
            if (found == null) {
                r.envelope("1", "", "手机号或密码错误");
            } else {
                r.envelope("0", new JSONObject().put("ucode", found.ucode).put("uauth", found.uauth), "");
            }
        } else if (p.startsWith("/v1/user/") || "/v1/tie/post".equals(p)) {
            if (me == null) {
                r.envelope("1", "", "请先登录");
            } else {
                userArea(r, me, who);
            }
        } else if ("/v1/share/statistic".equals(p)) {
            store.shares.add(r.record());
            Store.Post post = post(r.param("code"));
            if (post != null) {
                post.shareNum++;
            }
            r.envelope("0", new JSONObject().put("share_num", post == null ? "0" : "" + post.shareNum), "");
        } else if ("/v1/version/upgrade".equals(p)) {
            String[] device = r.cookie("device").split("#");
            JSONObject v = store.version;
            if (compareVersions(v.getString("code"), device.length > 2 ? device[2] : "0") > 0) {
                r.envelope("0", new JSONObject().put("code", v.getString("code")).put("content", v.getString("content"))
                        .put("url", r.base() + "/file/" + v.getString("file")).put("appNum", v.getString("appNum"))
                        .put("play", v.getString("play")).put("cishu", v.getString("cishu")), "");
            } else {
                r.envelope("0", new JSONArray(), "");
            }
        } else {
            r.envelope("1", "", "接口不存在: " + p);
        }
    }

    /** Posts of a plate newer (action=new) or older (action=old) than t, newest first. */
    private void tieList(Req r, String who) throws IOException, JSONException {
        boolean older = "old".equals(r.q("action"));
        long t = toLong(r.q("t"), older ? Long.MAX_VALUE : 0);
        List<Store.Post> chosen = new ArrayList<Store.Post>();
        for (Store.Post post : sorted()) {
            if (post.plates.contains(r.q("code")) && (older ? post.upTime < t : post.upTime > t) && chosen.size() < PAGE) {
                chosen.add(post);
            }
        }
        JSONArray list = new JSONArray();
        for (Store.Post post : chosen) {
            list.put(new JSONObject().put("tie", tie(r, post, who)).put("user", user(r, store.users.get(post.user)))
                    .put("share", share(r, post)));
        }
        String max = chosen.isEmpty() ? r.q("t") : "" + chosen.get(0).upTime;
        String min = chosen.isEmpty() ? r.q("t") : "" + chosen.get(chosen.size() - 1).upTime;
        r.envelope("0", new JSONObject().put("list", list).put("t_range", new JSONObject().put("max", max).put("min", min))
                .put("t", "" + Store.now()), "");
    }

    private void tieInfo(Req r, String who) throws IOException, JSONException {
        Store.Post post = post(r.q("code"));
        if (post == null) {
            r.envelope("1", "", "帖子不存在");
            return;
        }
        post.clickNum++;
        JSONArray hot = new JSONArray();
        JSONArray recommend = new JSONArray();
        List<Store.Post> byLikes = sorted();
        Collections.sort(byLikes, new Comparator<Store.Post>() {
            public int compare(Store.Post a, Store.Post b) {
                return b.likeNum - a.likeNum;
            }
        });
        for (Store.Post other : byLikes) {
            if (other == post) {
                continue;
            }
            if (other.img != null && hot.length() < 4) {
                JSONObject item = new JSONObject().put("code", other.code).put("info", other.info)
                        .put("img", new JSONArray().put(new JSONObject().put("url", r.base() + "/file/" + other.img)
                                .put("type", Store.type(store.files.get(other.img)))));
                if (other.video != null) {
                    item.put("video", video(r, other));
                }
                hot.put(item);
            } else if (other.img == null && recommend.length() < 3) {
                recommend.put(new JSONObject().put("code", other.code).put("info", other.info).put("like_num", "" + other.likeNum));
            }
        }
        r.envelope("0", new JSONObject().put("tie", tie(r, post, who)).put("user", user(r, store.users.get(post.user)))
                .put("share", share(r, post))
                .put("recommend_list", new JSONArray().put(new JSONObject().put("hot", hot).put("recommend", recommend)))
                .put("comment_list", commentPage(r, post.code, 1, who)), "");
    }

    private void register(Req r) throws IOException, JSONException {
        boolean taken = false;
        for (Store.User u : store.users.values()) {
            taken = taken || u.mobile.equals(r.param("mobile"));
        }
        if (r.param("captcha").length() == 0) {
            r.envelope("1", "", "验证码错误");
        } else if (taken) {
            r.envelope("1", "", "该手机号已注册");
        } else {
            Store.User u = new Store.User();
            u.ucode = "u" + (store.users.size() + 1);
            u.uauth = UUID.randomUUID().toString().substring(0, 6);
            u.mobile = r.param("mobile");
            u.passwd = r.param("passwd");
            String mobile = u.mobile;
            u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            u.head = store.defaultHead;
            u.sexCode = "1";
            store.users.put(u.ucode, u);
            r.envelope("0", new JSONObject().put("ucode", u.ucode).put("uauth", u.uauth), "");
        }
    }

    /** /v1/user/... and /v1/tie/post, for a logged-in user. */
    private void userArea(Req r, Store.User me, String who) throws IOException, JSONException {
        String p = r.path;
        byte[] picture = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if ("/v1/user/editBasic".equals(p)) {
            if (r.params.containsKey("nickname")) {
                me.nickname = r.param("nickname");
            }
            if (r.params.containsKey("sex_code")) {
                me.sexCode = r.param("sex_code");
            }
        } else if ("/v1/user/editHead".equals(p) && picture != null) {
            me.head = store.addUpload(picture);
        } else if ("/v1/tie/post".equals(p)) {
            Store.Post post = new Store.Post();
            int max = 0;
            for (String code : store.posts.keySet()) {
                max = Math.max(max, toInt(code, 0));
            }
            post.code = "" + (max + 1);
            post.plates.add(store.publishPlate);
            post.user = me.ucode;
            post.title = "";
            post.info = r.param("content");
            post.img = picture == null ? null : store.addUpload(picture);
            List<Store.Post> open = sorted();
            post.upTime = Math.max(Store.now(), open.isEmpty() ? 0 : open.get(0).upTime + 1);
            store.posts.put(post.code, post);
            r.envelope("0", new JSONObject().put("code", post.code), "");
            return;
        } else if ("/v1/user/tieList".equals(p)) {
            int page = Math.max(1, toInt(r.q("page"), 1));
            List<Store.Post> mine = new ArrayList<Store.Post>();
            for (Store.Post post : sorted()) {
                if (post.user.equals(me.ucode)) {
                    mine.add(post);
                }
            }
            JSONArray list = new JSONArray();
            Calendar day = Calendar.getInstance();
            for (Store.Post post : mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE))) {
                day.setTimeInMillis(post.upTime * 1000);
                JSONObject tie = tie(r, post, who).put("up_time_format", new JSONObject()
                        .put("day", "" + day.get(Calendar.DAY_OF_MONTH)).put("month", "" + (day.get(Calendar.MONTH) + 1)));
                list.put(new JSONObject().put("tie", tie).put("user", user(r, me)));
            }
            r.envelope("0", list, "");
            return;
        } else if (!"/v1/user/basic".equals(p)) {
            r.envelope("1", "", "/v1/user/editHead".equals(p) ? "没有收到图片" : "接口不存在: " + p);
            return;
        }
        r.envelope("0", new JSONObject().put("nickname", me.nickname).put("img", r.base() + "/file/" + me.head)
                .put("sex_code", me.sexCode), "");
    }

    /** Open posts, newest first. */
    private List<Store.Post> sorted() {
        List<Store.Post> open = new ArrayList<Store.Post>();
        for (Store.Post post : store.posts.values()) {
            if (!post.closed) {
                open.add(post);
            }
        }
        Collections.sort(open, new Comparator<Store.Post>() {
            public int compare(Store.Post a, Store.Post b) {
                return Long.compare(b.upTime, a.upTime);
            }
        });
        return open;
    }

    private Store.Post post(String code) {
        Store.Post post = store.posts.get(code);
        return post == null || post.closed ? null : post;
    }

    private JSONObject tie(Req r, Store.Post post, String who) throws JSONException {
        JSONArray img = new JSONArray();
        if (post.img != null) {
            byte[] data = store.files.get(post.img);
            int[] size = Store.size(data);
            img.put(new JSONObject().put("url", r.base() + "/file/" + post.img).put("width", "" + size[0])
                    .put("height", "" + size[1]).put("type", Store.type(data)));
        }
        return new JSONObject().put("code", post.code).put("title", post.title).put("info", post.info)
                .put("comment_num", "" + commentsOf(post.code).size()).put("channel", post.plates.get(0))
                .put("up_time", "" + post.upTime).put("click_num", "" + post.clickNum).put("like_num", "" + post.likeNum)
                .put("dislike_num", "" + post.dislikeNum).put("share_num", "" + post.shareNum)
                .put("is_like", post.likers.contains(who) ? "2" : "1").put("is_dislike", post.dislikers.contains(who) ? "2" : "1")
                .put("img", img).put("video", post.video == null ? new JSONArray() : video(r, post));
    }

    private JSONArray video(Req r, Store.Post post) throws JSONException {
        return new JSONArray().put(new JSONObject().put("url", r.base() + "/file/" + post.video).put("timelen", post.timelen));
    }

    private JSONObject user(Req r, Store.User u) throws JSONException {
        return new JSONObject().put("nickname", u.nickname).put("img", r.base() + "/file/" + u.head);
    }

    private JSONObject share(Req r, Store.Post post) throws JSONException {
        String title = post.title.length() > 0 ? post.title : post.info.substring(0, Math.min(20, post.info.length()));
        return new JSONObject().put("title", title).put("info", post.info)
                .putOpt("img", post.img == null ? null : r.base() + "/file/" + post.img) // none without a picture
                .put("url", r.base() + "/h5/tie/infoshare?code=" + post.code);
    }

    private List<Store.Comment> commentsOf(String tie) {
        List<Store.Comment> list = new ArrayList<Store.Comment>();
        for (Store.Comment c : store.comments) {
            if (c.tie.equals(tie)) {
                list.add(c);
            }
        }
        return list;
    }

    private JSONArray commentPage(Req r, String tie, int page, String who) throws JSONException {
        List<Store.Comment> all = commentsOf(tie);
        JSONArray list = new JSONArray();
        for (Store.Comment c : all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))) {
            list.put(comment(r, c, all, who));
        }
        return list;
    }

    /** A comment with its floor (place among the post's comments) and the comment it replies to. */
    private JSONObject comment(Req r, Store.Comment c, List<Store.Comment> all, String who) throws JSONException {
        Store.User u = store.users.get(c.user);
        JSONArray reply = new JSONArray();
        for (Store.Comment replied : all) {
            if (replied.code.equals(c.replyCode)) {
                Store.User ru = store.users.get(replied.user);
                reply.put(new JSONObject().put("floor_num", "" + (all.indexOf(replied) + 1)).put("content", replied.content)
                        .put("user_nickname", ru.nickname).put("user_head", r.base() + "/file/" + ru.head));
            }
        }
        return new JSONObject().put("code", c.code).put("content", c.content).put("floor_num", "" + (all.indexOf(c) + 1))
                .put("like_num", "" + c.likeNum).put("is_like", c.likers.contains(who) ? "2" : "1")
                .put("user_nickname", u.nickname).put("user_head", r.base() + "/file/" + u.head).put("reply_info", reply);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
