/*
 * Checks three helpers. JsonParser is fed real answers from a running IvaServer, fetched with
 * HttpURLConnection. PayloadCodec must encode a packet and decode both well-formed and malformed
 * length-prefixed text. DateUtil.buildQuery and the IvaTypeUtil type predicates are also tested.
 * Only the first test starts a server.
 */
package cn.com.zalrivik.venvy.util;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.util.Base64;

import cn.com.zalrivik.venvy.codec.TextCodec;
import cn.com.zalrivik.venvy.model.chat.ChatResponse;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.vote.TagData;
import cn.com.zalrivik.venvy.payload.OutputSink;
import cn.com.zalrivik.venvy.payload.Packet;
import cn.com.zalrivik.venvy.payload.PacketCallback;
import cn.com.zalrivik.venvy.payload.PayloadCodec;
import stubiva.IvaServer;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    private String base;

    /**
     * Writes the body as UTF-8 only when one is given, so a GET sends none. A Scanner split on \A
     * returns the whole response as one token; an empty response makes next() throw.
     */
    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void parsesTheServersAnswers() throws Exception {
        IvaServer server = IvaServer.start();
        base = "http://127.0.0.1:" + server.port();
        try {
            // The video URL is sent as Base64 without line breaks, then URL-encoded, since Base64
            // can contain +, / and =.
            String url = Base64.encodeToString("http://cdn/v/clip.mp4".getBytes("UTF-8"), Base64.NO_WRAP);
            // The id in msg._id is used for every later request about this video.
            String v = new JSONObject(call("POST", "/api/videos", "utctime=" + System.currentTimeMillis() + "&url="
                    + URLEncoder.encode(url, "UTF-8"))).getJSONObject("msg").getString("_id");

            // The first tag is type 1 starting at 1000, the third has the sound tip, and the
            // fifth's first style is timed at 6000.
            List<IvaData> tags = JsonParser.parseIvaResult(call("GET", "/api/tags?v=" + v, null)).getIvaList();
            IvaData baike = tags.get(0);
            assertEquals("1", baike.getTagInfo().getType());
            assertEquals("1000", baike.getStyle().getStartTime());
            assertEquals("iva-tip-sound", tags.get(2).getTipType());
            assertEquals("6000", tags.get(4).getStyles().get(0).getTime());

            // Page 0 with page size 3 returns 3 items out of a total of 7.
            ChatResponse page = JsonParser.parseChat(call("GET", "/api/bubbles/v2/?v=" + v + "&pn=0&ps=3", null));
            assertEquals(7, page.getData().getTotal());
            assertEquals(3, page.getData().getItems().size());
            assertEquals("800", page.getData().getItems().get(0).getStartTime());
            // A posted bubble comes back as tagItem with the sent time 4200.
            ChatResponse sent = JsonParser.parseChat(call("POST", "/api/bubbles", "v=" + v + "&time=4200&title=hi"));
            assertEquals("4200", sent.getTagItem().getStartTime());

            assertEquals("3", JsonParser.parseTag(call("GET", "/api/dgs/dg-dialog", null)).getData().getVoteOptions().getItems().get(0).getVoteCount());
            assertEquals("#FF7A2F", JsonParser.parseTheme(call("GET", "/api/apps/me", null)).getData().getTheme().getColor());

            // parseIvaData takes an event array, name first and tag second, so the stored live tag
            // is wrapped that way.
            IvaData live = JsonParser.parseIvaData("[\"newTag\"," + server.store.liveTags.get("live-vote") + "]");
            assertEquals("5", live.getTagInfo().getType());
            assertEquals("0.3", live.getStyle().getWidthRatio());
            // The vote answer's option list is fed back inside a "vote" event; the single vote
            // shows as 1 on the first option and 0 on the second.
            JSONObject voted = new JSONObject(call("POST", "/api/dgs/vote",
                    "dgId=dg-live-vote&optionId=lv-a&venvy_identity=u1&tagId=live-vote&videoId=" + v)).getJSONObject("data");
            TagData counts = JsonParser.parseVote("[\"vote\",{\"voteId\":\"live-vote\",\"tagId\":\"live-vote\",\"options\":"
                    + voted.getJSONObject("voteOptions").getJSONArray("items") + "}]");
            assertEquals("1", counts.getOptions().get(0).getVoteCount());
            assertEquals("0", counts.getOptions().get(1).getVoteCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void packetsRoundTrip() throws Exception {
        final List<Object> out = new ArrayList<Object>();
        // Encoding a "message" packet puts a 4 in front of its data, so "2[…]" becomes "42[…]".
        PayloadCodec.encodePacket(new Packet<String>("message", "2[\"猫\"]"), new OutputSink() {
            public void accept(Object data) {
                out.add(data);
            }
        });
        assertEquals("42[\"猫\"]", out.get(0));
        final List<Packet<String>> got = new ArrayList<Packet<String>>();
        PacketCallback<String> collect = new PacketCallback<String>() {
            public boolean onPacket(Packet<String> packet) {
                return got.add(packet);
            }
        };
        String body = TextCodec.encode("42[\"猫\"]");
        // The decoder reads "length:body" records one after another, so the encoded message is
        // followed by "1:2", which decodes as a ping.
        PayloadCodec.decodeText(body.length() + ":" + body + "1:2", collect);
        assertEquals("message", got.get(0).type);
        assertEquals("2[\"猫\"]", got.get(0).data);
        assertEquals("ping", got.get(1).type);
        got.clear();
        // "9:42" declares nine characters but carries two, and "1:9" has a type the codec does not
        // know; two packets come out, the first of type error and the second with the data "parser
        // error".
        PayloadCodec.decodeText("9:42", collect);
        PayloadCodec.decodeText("1:9", collect);
        assertEquals(2, got.size());
        assertEquals("error", got.get(0).type);
        assertEquals("parser error", got.get(1).data);
    }

    @Test
    public void signsParamsInOrderAndSortsTypes() {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("dgId", "d1");
        p.put("optionId", "o2");
        p.put("utctime", "1700000000000");
        // Entries are joined as key=value with & in the LinkedHashMap's insertion order, without
        // sorting.
        assertEquals("dgId=d1&optionId=o2&utctime=1700000000000", DateUtil.buildQuery(p));

        // Among these samples isDgType holds only for 2 and 3, while isChainType holds for every
        // other value except 0 and 6; for example 104 is a chain type and 2 is not.
        for (int t : new int[] {0, 1, 2, 3, 4, 5, 6, 8, 104}) {
            assertEquals(t == 2 || t == 3, IvaTypeUtil.isDgType(t));
            assertEquals(t != 0 && t != 6 && !IvaTypeUtil.isDgType(t), IvaTypeUtil.isChainType(t));
        }
    }
}
