// Stand-in for the video-overlay SDK's server-side data: registered videos with their chat bubbles, the tags of each
// video (by the video's file name), the dialog and window cards (dgs) with their vote and like counts, the live
// script, the served files, and what the SDK reported (tracks, impression pixels, socket events sent). Seeded from
// stubs/server/data/iva (system property stubiva.data); "{base}" in the data is this server's http://127.0.0.1:port.
package stubiva;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IvaStore {
    public static class Video {
        public String id, url, name;
        public int local;
        /** Chat bubbles {startTime, title}, seeded from bubbles.json by file name, then posted ones. */
        public final List<JSONObject> chats = new ArrayList<JSONObject>();
    }

    public final JSONObject app;
    /** Video file name -> its tags (IvaData). */
    public final Map<String, JSONArray> tags = new LinkedHashMap<String, JSONArray>();
    /** dg id -> CardData; vote and like counts change in place. */
    public final Map<String, JSONObject> cards = new LinkedHashMap<String, JSONObject>();
    public final JSONObject bubbles;
    /** Live tag id -> IvaData (newTag events). */
    public final Map<String, JSONObject> liveTags = new LinkedHashMap<String, JSONObject>();
    public final JSONArray liveScript;
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    public final Map<String, Video> videos = new LinkedHashMap<String, Video>();
    /** "dg/identity" per vote, "dg/action/identity" per like: each counts once. */
    public final Set<String> voters = new HashSet<String>();
    /** Each is the received params plus _kind (play, pause, drag, close, viewVideo, showTag, clickTag, clickLink, showDgTime). */
    public final List<Map<String, String>> tracks = new ArrayList<Map<String, String>>();
    /** Names of the impression pixels fetched (/px/NAME). */
    public final List<String> pixels = new ArrayList<String>();
    /** Socket frames sent, such as 42["newTag",{...}]. */
    public final List<String> sent = new ArrayList<String>();

    IvaStore(File dir, String base) throws IOException {
        try {
            for (File f : dir.listFiles()) {
                if (!f.getName().endsWith(".json")) {
                    files.put(f.getName(), Files.readAllBytes(f.toPath()));
                }
            }
            app = json(dir, "app.json", base);
            JSONObject byName = json(dir, "tags.json", base);
            for (Iterator<String> it = byName.keys(); it.hasNext(); ) {
                String name = it.next();
                tags.put(name, byName.getJSONArray(name));
            }
            JSONObject dgs = json(dir, "dgs.json", base);
            for (Iterator<String> it = dgs.keys(); it.hasNext(); ) {
                String id = it.next();
                cards.put(id, dgs.getJSONObject(id));
            }
            bubbles = json(dir, "bubbles.json", base);
            JSONObject live = json(dir, "live.json", base);
            JSONArray list = live.getJSONArray("tags");
            for (int i = 0; i < list.length(); i++) {
                liveTags.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
            }
            liveScript = live.getJSONArray("script");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject json(File dir, String name, String base) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8).replace("{base}", base));
    }

    /** The video of this URL, registered on first sight; its name is the last path segment. */
    Video register(String url, int local) throws JSONException {
        for (Video v : videos.values()) {
            if (v.url.equals(url)) {
                v.local = local;
                return v;
            }
        }
        Video v = new Video();
        v.id = "v" + (videos.size() + 1);
        v.url = url;
        v.local = local;
        String path = url.split("[?#]")[0];
        v.name = path.substring(path.lastIndexOf('/') + 1);
        JSONArray seed = bubbles.optJSONArray(v.name);
        for (int i = 0; seed != null && i < seed.length(); i++) {
            v.chats.add(new JSONObject(seed.getJSONObject(i).toString()));
        }
        videos.put(v.id, v);
        return v;
    }

    /** Counts optionId of card dgId, a vote option or a like action, once per identity; false when not counted. */
    boolean vote(String dgId, String optionId, String identity) throws JSONException {
        JSONObject card = cards.get(dgId);
        if (card == null) {
            return false;
        }
        JSONArray actions = card.optJSONArray("actions");
        for (JSONArray list : new JSONArray[]{options(card), actions}) {
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item.optString("id").equals(optionId)) {
                    String key = list == actions ? "count" : "voteCount";
                    if (!voters.add(dgId + "/" + (list == actions ? optionId + "/" : "") + identity)) {
                        return false;
                    }
                    item.put(key, String.valueOf(toInt(item.optString(key)) + 1));
                    return true;
                }
            }
        }
        return false;
    }

    /** The vote options of a card: its items, else voteOptions.items (the list VoteWidget shows). */
    static JSONArray options(JSONObject card) {
        JSONArray items = card.optJSONArray("items");
        if (items != null && items.length() > 0) {
            return items;
        }
        JSONObject voteOptions = card.optJSONObject("voteOptions");
        return voteOptions == null ? null : voteOptions.optJSONArray("items");
    }

    /** The live "vote" event data for the vote tag tagId showing card dgId: {voteId, tagId, options}. */
    JSONObject voteEvent(String tagId, String dgId) throws JSONException {
        JSONObject card = cards.get(dgId);
        return new JSONObject().put("voteId", tagId).put("tagId", card.optString("tagId")).put("options", options(card));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
