package cn.com.zalrivik.venvy.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.chat.ChatResponse;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaResult;
import cn.com.zalrivik.venvy.model.tag.TagResult;
import cn.com.zalrivik.venvy.model.theme.ThemeResult;
import cn.com.zalrivik.venvy.model.vote.TagData;

/*
 * Documents read here. Each key is the name of the getter that reads it (getStartTime -> "startTime");
 * numbers may come as JSON numbers or strings; absent or null keys stay unset.
 *   GET  /api/tags          {"status":0,"ivaList":[IvaData, ...]}
 *   GET  /api/bubbles/v2/   {"status":0,"data":{"total":N,"items":[TagItem, ...]}}
 *   POST /api/bubbles       {"status":0,"tagItem":TagItem}
 *   GET  /api/dgs/<id>      {"status":0,"data":CardData}
 *   GET  /api/apps/me       {"status":0,"data":{"theme":{"color":"#RRGGBB"}}}
 *   socket                  42["newTag",IvaData]  42["vote",TagData]
 * IvaData   {id, tagId, tagType, mode, displayMode, displayType, title, tipType, index,
 *            tagInfo:{id, type, images:[{url}], links:[{url}]}, icon:{imageUrl}, banner:{url},
 *            images:{startImage:{url}, endImage:{url}}, style:IvaStyle, styles:[IvaStyle, ...]}
 * IvaStyle  {x, y, startTime, duration, time, left, top, width, widthRatio, heightRatio, showTitle, delay}
 * TagItem   {startTime, title}
 * CardData  {id, tagId, title, description, images:[ImageInfo], links:[{url}], actions:[{id, name, count}],
 *            linkInfo:{link, fallbackLink}, detail:{description, buttonText, link, cardImages:[ImageInfo]},
 *            voteOptions:{items:[VoteItem]}, items:[VoteItem], content:{title, couponCode, buttonText, images:[ImageInfo]}}
 * ImageInfo {url, firstProbe:{url}, secondProbe:{url}}
 * VoteItem  {id, title, voteCount}
 * TagData   {voteId, tagId, options:[VoteItem]}
 */
public final class JsonParser {

    public static ChatResponse parseChat(String json) throws JSONException {
        return read(new JSONObject(json), ChatResponse.class);
    }

    public static IvaResult parseIvaResult(String json) throws JSONException {
        return read(new JSONObject(json), IvaResult.class);
    }

    public static TagResult parseTag(String json) throws JSONException {
        return read(new JSONObject(json), TagResult.class);
    }

    public static ThemeResult parseTheme(String json) throws JSONException {
        return read(new JSONObject(json), ThemeResult.class);
    }

    /** Reads the tag of a socket event array ["newTag",{...}]. */
    public static IvaData parseIvaData(String socketArray) throws JSONException {
        // Index 0, the event name, is not checked; element 1 must be a JSON object or this throws.
        return read(new JSONArray(socketArray).getJSONObject(1), IvaData.class);
    }

    /** Reads the counts of a socket event array ["vote",{...}]. */
    public static TagData parseVote(String socketArray) throws JSONException {
        return read(new JSONArray(socketArray).getJSONObject(1), TagData.class);
    }

    /** Fills each field of a new bean from the key of its name. */
    private static <T> T read(JSONObject json, Class<T> type) throws JSONException {
        try {
            // The bean class needs a no-argument constructor this code may call; otherwise the
            // failure surfaces as JSONException.
            T bean = type.newInstance();
            // Only fields declared on the class itself are filled, not inherited ones; each field
            // name is the JSON key, so renaming a field changes what it reads.
            for (Field field : type.getDeclaredFields()) {
                String key = field.getName();
                // isNull is true for a missing key and for JSON null, so such fields keep their
                // default value.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.isNull(key)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    // optString gives a number's text form, so 5 becomes "5".
                    field.set(bean, json.optString(key));
                } else if (fieldType == int.class) {
                    // getInt accepts a number or a numeric string; a fractional value is truncated
                    // and any other text throws.
                    field.setInt(bean, json.getInt(key));
                } else if (fieldType == List.class) {
                    // The field must declare its element type as a bean class, and every array
                    // element must be a JSON object.
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    JSONArray array = json.getJSONArray(key);
                    List<Object> items = new ArrayList<Object>();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(read(array.getJSONObject(i), itemType));
                    }
                    field.set(bean, items);
                } else {
                    // Every other field type, including long, boolean and double primitives, is
                    // read as a nested object.
                    field.set(bean, read(json.getJSONObject(key), fieldType));
                }
            }
            return bean;
        } catch (InstantiationException e) {
            throw new JSONException(e.toString());
        } catch (IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }
}
