/*
 * Converts untyped JSON to plain Java values and back, by recursion. read returns a List for an
 * array and an order-keeping map for an object; scalars become String, Long or Double, Boolean, or
 * null. It calls itself once for each element. write walks Maps, Lists and scalars in the same
 * way. Both methods must leave the reader or writer just past the value they handled, so each
 * container is opened before its loop and closed after it.
 */
package com.velnovel.fengyouhui.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads untyped JSON into maps, lists, strings, booleans and numbers. A number written without a
 * fraction or exponent becomes a Long (Gson's default would make every number a Double, so 1
 * would come back as 1.0); any other number becomes a Double.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        // peek does not consume the token, so the switch can choose the matching next or begin
        // method.
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps insertion order, so keys come back in document order. A
                // repeated key keeps its later value, because put replaces.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns the number's literal text, so its form can be checked before
                // it is parsed.
                String number = in.nextString();
                // For example, 42 gives Long 42, 4.0 gives Double 4.0, and 1e3 gives Double
                // 1000.0. 9223372036854775808, one past Long.MAX_VALUE, fails parseLong and
                // becomes a Double through the catch.
                if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
                    try {
                        return Long.parseLong(number);
                    } catch (NumberFormatException tooLarge) {
                        return Double.parseDouble(number);
                    }
                }
                return Double.parseDouble(number);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only when the reader is not at the start of a value, such as at a name,
                // the end of a container or the end of the document.
                throw new IllegalStateException("Unexpected token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a non-String key such as 5 becomes the name
                // "5".
                out.name(String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            out.endObject();
        } else if (value instanceof List) {
            out.beginArray();
            for (Object item : (List<?>) value) {
                write(out, item);
            }
            out.endArray();
        } else if (value instanceof Number) {
            // A Long read earlier is written without a fraction, so 1 round-trips as 1.
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            // Any other type is written as its toString text.
            out.value(String.valueOf(value));
        }
    }
}
