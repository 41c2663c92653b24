package com.sap.mdk.client.ui.styling;

import android.graphics.Color;
import android.graphics.Typeface;

import org.json.JSONObject;

/**
 * One style class of the host's style sheet: its name and its properties ("background-color",
 * "font-color", "font-size", "font-style", "font-weight", ...). Getters give null for a property the
 * style doesn't set or can't be parsed.
 */
public class Style {
    private final String _name;
    private final JSONObject _json;

    public Style(String name, JSONObject json) {
        _name = name;
        _json = json != null ? json : new JSONObject();
    }

    public String getName() {
        return _name;
    }

    public Integer getBackgroundColor() {
        return getColor("background-color");
    }

    public Integer getFontColor() {
        return getColor("font-color");
    }

    /** The font size in dp. */
    public Float getFontSize() {
        String value = getString("font-size");
        if (value == null) {
            return null;
        }
        try {
            // Sizes may come as "14" or "14px"; both mean 14.
            return Float.parseFloat(value.replaceAll("[a-zA-Z\\s]", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC from "font-style" and "font-weight". */
    public Integer getFontStyle() {
        String style = getString("font-style");
        String weight = getString("font-weight");
        if (style == null && weight == null) {
            return null;
        }
        boolean italic = style != null && (style.contains("italic") || style.contains("oblique"));
        boolean bold = (style != null && style.contains("bold"))
                || (weight != null && (weight.contains("bold") || isHeavy(weight)));
        if (bold && italic) {
            return Typeface.BOLD_ITALIC;
        }
        return bold ? Typeface.BOLD : (italic ? Typeface.ITALIC : Typeface.NORMAL);
    }

    String getString(String key) {
        String value = _json.optString(key, "").trim().toLowerCase();
        return value.isEmpty() ? null : value;
    }

    Integer getColor(String key) {
        String value = _json.optString(key, "").trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean isHeavy(String weight) {
        try {
            return Integer.parseInt(weight) >= 600;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
