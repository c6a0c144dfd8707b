/*
 * Holds one point of a speed curve, a speed at a time factor, and converts it between a
 * SpeedCurvePoint and JSON. No files are involved, so moveFile always succeeds.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.alvaza.models.SpeedCurvePoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变速.
 */
public class CurvedSpeed implements BaseInfo<SpeedCurvePoint> {
    private static final String KEY_SPEED = "speed";
    private static final String KEY_TIME_FACTOR = "timeFactor";
    public float speed;
    public float timeFactor;

    @Override
    public SpeedCurvePoint getData(String filedToResolve) {
        // A new point is made on every call, with timeFactor first and speed second.
        return new SpeedCurvePoint(timeFactor, speed);
    }

    @Override
    public boolean setData(SpeedCurvePoint point) {
        if (point == null) {
            return false;
        }
        speed = point.speed;
        timeFactor = point.timeFactor;
        return true;
    }

    @Override
    public boolean moveFile(String filedSource, String filedToMove, String newLocalPath) {
        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // Missing keys give NaN, which toJson then leaves out.
        speed = (float) jsonObject.optDouble(KEY_SPEED);
        timeFactor = (float) jsonObject.optDouble(KEY_TIME_FACTOR);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json rejects NaN in put, so NaN values are skipped rather than aborting the
            // object.
            if (!Float.isNaN(speed)) {
                jsonObject.put(KEY_SPEED, speed);
            }
            if (!Float.isNaN(timeFactor)) {
                jsonObject.put(KEY_TIME_FACTOR, timeFactor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
