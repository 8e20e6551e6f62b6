package xh.basic.tool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilString {
	/**
	 * A JSON array gives one map per object, a JSON object a one-map list; nested values stay JSON
	 * text so they can be fed back in. Anything else gives an empty list.
	 */
	public static ArrayList<Map<String, String>> getListMapByJson(Object json) {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// toString() lets callers pass a String or a parsed JSON value; null throws here and
			// gives the empty list.
			Object value = new JSONTokener(json.toString()).nextValue();
			// A lone value is wrapped so both shapes share one loop; a lone scalar is then skipped
			// below.
			JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				// Elements that are not objects (numbers, strings, nested arrays) are dropped, not
				// turned into empty maps.
				if (object == null) {
					continue;
				}
				Map<String, String> map = new LinkedHashMap<String, String>();
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object member = object.get(key);
					// JSON null becomes "" so callers need no null check; numbers and booleans
					// become their text, e.g. 1.5 gives "1.5".
					map.put(key, member == JSONObject.NULL ? "" : member.toString());
				}
				list.add(map);
			}
		} catch (Exception e) {
			// null, empty or invalid JSON: the empty list
		}
		// Maps added before an exception stay in the returned list.
		return list;
	}
}
