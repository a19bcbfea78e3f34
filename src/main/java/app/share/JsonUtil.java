/*
 * Wraps Gson parsing so that bad input gives null for a single object, or an empty list for an
 * array, instead of throwing.
 */
package app.share;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class JsonUtil {
    public static final <T> T fromJson2(String str, Class<T> cls) {
        try {
            // Any exception, including a JSON syntax error or a type mismatch, becomes a null
            // return.
            return (T) new Gson().fromJson(str, (Class) cls);
        } catch (Exception unused) {
            return null;
        }
    }

    public static final <T> List<T> fromJsonList(String str, Class<T> cls) {
        try {
            Gson gson = new Gson();
            ArrayList arrayList = new ArrayList();
            // The whole string must be a JSON array. A non-array value, or any element that fails
            // to convert, returns the empty list and drops the elements already parsed.
            Iterator<JsonElement> it = new JsonParser().parse(str).getAsJsonArray().iterator();
            while (it.hasNext()) {
                arrayList.add(gson.fromJson(it.next(), (Class) cls));
            }
            return arrayList;
        } catch (Exception unused) {
            return (List) EmptyList.INSTANCE;
        }
    }
}
