/*
 * RxJava mapper that casts its input to a List, throwing ClassCastException otherwise, and returns
 * Gson's JSON text for it.
 */
package material.json;

import com.google.gson.Gson;

import java.util.List;

import io.reactivex.functions.Function;

public final class StringListJsonMapper<T, R> implements Function {
    public static final StringListJsonMapper INSTANCE = new StringListJsonMapper<>();

    @Override
    public Object apply(Object it) {
        List list = (List) it;
        return new Gson().toJson(list);
    }
}
