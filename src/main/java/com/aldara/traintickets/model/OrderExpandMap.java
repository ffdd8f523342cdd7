/*
 * A map of order request fields that can also be flattened into parallel key and value arrays.
 * Call initKeyValues after the map is filled, because keys and values are snapshots that later
 * puts do not update.
 */
package com.aldara.traintickets.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;

/**
 * 抓取订单表象时候存储请求字段
 */

public class OrderExpandMap extends HashMap<String, Object> implements Serializable {
    /**
     * These arrays change only through initKeyValues or the setters, never through map edits.
     */
    String[] keys;
    String[] values;

    public void initKeyValues() {
        Iterator<String> iterator = keySet().iterator();
        StringBuffer keyBuffer = new StringBuffer();
        List<String> valList = new ArrayList<String>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keyBuffer.append(key);
            keyBuffer.append(",");
            // A null value becomes "null".
            valList.add(String.valueOf(get(key)));
        }
        // Strips the trailing comma, then splits. For example, keys a and b give "a,b," then "a,b"
        // then [a, b]. An empty map makes lastIndexOf return -1 and substring throw. Keys must
        // contain no comma, or keys[i] stops matching values[i].
        keys = keyBuffer.substring(0, keyBuffer.lastIndexOf(",")).split(",");
        values = valList.toArray(new String[valList.size()]);
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
