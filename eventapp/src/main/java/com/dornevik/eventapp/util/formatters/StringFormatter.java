/*
 * Collects key/value pairs in insertion order, then format replaces each literal "{key}" in the
 * template, one key at a time. toString delegates to format, so an instance can stand wherever
 * text is concatenated.
 */
package com.dornevik.eventapp.util.formatters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills {key} placeholders in a string: StringFormatter.from("Hi {name}").with("name", "Bob").format()
 */
public class StringFormatter {

    private final String template;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private StringFormatter(String template) {
        this.template = template;
    }

    public static StringFormatter from(String template) {
        return new StringFormatter(template);
    }

    public static StringFormatter fromResource(Context context, int resId) {
        return new StringFormatter(context.getString(resId));
    }

    /**
     * A repeated key replaces the earlier value but keeps its original position in the replacement
     * order.
     */
    public StringFormatter with(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String format() {
        String result = template == null ? "" : template;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Null values become empty text, and placeholders without a value stay as written. For
            // example, "Hi {name} {x}" with only name=Bob gives "Hi Bob {x}".
            result = result.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue() == null ? "" : entry.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return format();
    }
}
