/*
 * Wraps one shared Gson instance to parse JSON into a single object or into a list of objects, and
 * to serialize objects back to JSON.
 */
package android.pot.com.wukong.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 Gson 把 JSON 字符串转成模型对象或列表，或把对象转成 JSON 字符串。
 */
public class GsonUtil {
    /**
     * A single Gson instance is reused by every call; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** json 为数组；为空时返回空列表。 */
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Null or blank input returns the empty list instead of reaching the parser.
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        // Each array element is converted separately into cls. Input that is not a JSON array
        // makes getAsJsonArray throw.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static String getJsonStr(Object object) {
        return gson.toJson(object);
    }
}
