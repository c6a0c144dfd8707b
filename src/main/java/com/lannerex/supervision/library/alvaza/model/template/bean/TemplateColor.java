/*
 * Keeps a color as four float channels in the 0 to 1 range, converts them to and from a packed
 * Android color int, and maps the channels to and from JSON through readJson and toJson.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.Color;

import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateColor implements BaseInfo<Integer> {
    public float red;
    public float green;
    public float blue;
    public float alpha;
    private static final String KEY_RED = "red";
    private static final String KEY_GREEN = "green";
    private static final String KEY_BLUE = "blue";
    private static final String KEY_ALPHA = "alpha";
    private static final int COLOR_MAX = 255;

    @Override
    public Integer getData(String path) {
        // Each channel is scaled by 255 and rounded: red 0.5 gives round(127.5) = 128, and a NaN
        // channel from a missing key rounds to 0.
        return Color.argb(Math.round(alpha * COLOR_MAX), Math.round(red * COLOR_MAX), Math.round(green * COLOR_MAX),
                Math.round(blue * COLOR_MAX));
    }

    @Override
    public boolean setData(Integer info) {
        // info is unboxed here, so it must not be null.
        int color = info;
        // Example: an alpha of 128 becomes 128 / 255, about 0.502, which getData rounds back to
        // 128.
        alpha = Color.alpha(color) * 1.0f / COLOR_MAX;
        red = Color.red(color) * 1.0f / COLOR_MAX;
        green = Color.green(color) * 1.0f / COLOR_MAX;
        blue = Color.blue(color) * 1.0f / COLOR_MAX;
        return true;
    }

    @Override
    public boolean moveFile(String srcPath, String dstPath, String dirName) {
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        red = (float) json.optDouble(KEY_RED);
        green = (float) json.optDouble(KEY_GREEN);
        blue = (float) json.optDouble(KEY_BLUE);
        alpha = (float) json.optDouble(KEY_ALPHA);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!Float.isNaN(red)) json.put(KEY_RED, red);
            if (!Float.isNaN(green)) json.put(KEY_GREEN, green);
            if (!Float.isNaN(blue)) json.put(KEY_BLUE, blue);
            if (!Float.isNaN(alpha)) json.put(KEY_ALPHA, alpha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
