/*
 * Checks that the map parser turns whole JSON numbers into Long and fractional ones into Double,
 * also inside nested lists, and that the map serializer writes them back without a trailing .0.
 */
package com.velnovel.fengyouhui.utils.json;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void changeGsonToMapsKeepsWholeNumbersWhole() {
        Map<String, Object> map = JsonUtils.changeGsonToMaps("{\"id\":12,\"price\":1.5,\"tags\":[3,\"a\"],\"big\":12345678901234567890}");

        assertEquals(12L, map.get("id"));
        assertEquals(1.5, map.get("price"));
        List<?> tags = (List<?>) map.get("tags");
        assertEquals(3L, tags.get(0));
        assertEquals("a", tags.get(1));
        // 12345678901234567890 is above Long.MAX_VALUE, so it falls back to a Double and is
        // written back in exponent form.
        assertEquals(1.2345678901234567E19, map.get("big"));
        assertEquals("{\"id\":12,\"price\":1.5,\"tags\":[3,\"a\"],\"big\":1.2345678901234567E19}",
                JsonUtils.createMapGson().toJson(map, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
                }.getType()));
    }
}
