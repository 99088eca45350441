/*
 * Plain holder for one debug entry: a tag, a type and one string per KEY, kept in an EnumMap.
 */
package com.pelvivel.jk.weather.modules.debugtool.item;

import java.util.EnumMap;
import java.util.Map;

/**
 * One debug item: its tag and texts by key.
 */
public class DebugInfoItem {
    public enum KEY {
        COMMENT
    }

    public enum TYPE {
        COMMON
    }

    private String tag;
    private TYPE type;
    /**
     * getString returns null for a key that was never put, and putting a key again replaces its
     * text.
     */
    private final Map<KEY, String> strings = new EnumMap<>(KEY.class);

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public void putString(KEY key, String value) {
        strings.put(key, value);
    }

    public String getString(KEY key) {
        return strings.get(key);
    }
}
