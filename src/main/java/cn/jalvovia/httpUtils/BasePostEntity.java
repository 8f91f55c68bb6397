/*
 * Base type for request payloads; toMap turns the fields of whatever subclass is used into an
 * ordered string-to-string map, going through Gson's JSON tree.
 */
package cn.jalvovia.httpUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasePostEntity implements Serializable {

    /**
     * A fixed value stops Java serialization from deriving one from the class shape, so adding
     * methods here does not break reading earlier streams.
     */
    private static final long serialVersionUID = 2895146521702870678L;

    /**
     * 将当前实例作为key-value转换为hashMap
     */
    public HashMap<String,String> toMap() {
        // Subclass fields are included because toJsonTree uses the runtime class. Null fields are
        // dropped under Gson's default settings.
        Gson gson = new GsonBuilder().create();
        JsonObject obj = gson.toJsonTree(this).getAsJsonObject();
        // LinkedHashMap keeps the order in which Gson emitted the fields while still matching the
        // HashMap return type.
        HashMap<String,String> map = new LinkedHashMap<String,String>();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            // Primitives give unquoted text, so a field count=3 becomes "3", while arrays and
            // objects stay as JSON, so tags=["a"] becomes ["a"].
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }
}
