/*
 * A HashMap that serializes itself as a JSON object, with toString returning toJson's text.
 */
package com.draretro.fun.utility.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.JsonEncoder;
import app.ads.JsonSerializable;

public class JSONObject extends HashMap implements Map, JsonSerializable {

    @Override
    public String toJson() {
        return JSONObject.mapToJson(this);
    }

    @Override
    public String toString() {
        return this.toJson();
    }

    public static String mapToJson(Map map) {
        if (map == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        // Entries follow HashMap iteration order, not insertion order.
        Iterator iter = map.entrySet().iterator();

        sb.append('{');
        while (iter.hasNext()) {
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            Map.Entry entry = (Map.Entry) iter.next();
            // Keys go through String.valueOf, so any key type becomes its string form, and a null
            // key becomes the text null.
            toJson(String.valueOf(entry.getKey()), entry.getValue(), sb);
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Appends one quoted, escaped key, a colon and the value encoded by JsonEncoder to the shared
     * buffer; callers use the buffer, not the returned string.
     */
    private static String toJson(String key, Object value, StringBuffer sb) {
        sb.append('\"');
        if (key == null) {
            sb.append("null");
        } else {
            JsonEncoder.escape(key, sb);
        }
        sb.append('\"').append(':');
        sb.append(JsonEncoder.toJsonString(value));
        return sb.toString();
    }
}
