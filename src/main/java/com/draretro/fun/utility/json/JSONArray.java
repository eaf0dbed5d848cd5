/*
 * An ArrayList that serializes itself as a JSON array, with toString returning the same text as
 * toJson.
 */
package com.draretro.fun.utility.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ads.JsonEncoder;
import app.ads.JsonSerializable;

public class JSONArray extends ArrayList implements List, JsonSerializable {
    public static String listToJson(List list) {
        // A null list yields the four-character text null, not an empty array.
        if (list == null) {
            return "null";
        }
        boolean first = true;
        StringBuffer sb = new StringBuffer();
        Iterator iterator = list.iterator();

        sb.append('[');
        while (iterator.hasNext()) {
            // Commas go only between elements, so a list of 1 and null gives the encoded 1, a
            // comma, then null, inside brackets.
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }
            Object value = iterator.next();
            if (value == null) {
                sb.append("null");
                continue;
            }
            sb.append(JsonEncoder.toJsonString(value));
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public String toJson() {
        return JSONArray.listToJson(this);
    }

    @Override
    public String toString() {
        return this.toJson();
    }
}
