/*
 * Holds a mutable snapshot of scanner state: camera exposure, ISO, zoom and focus readings, device
 * stability and brightness, the last tap position, the current focus state and whether a code was
 * seen. Callers push changes through updateState with a string key. The key is mapped to a State
 * constant, and the band its numeric value falls in picks which updater writes the field. A value
 * whose runtime type does not match the wrapper type a constant expects is ignored. reset restores
 * the device, camera and tap fields to defaults but leaves curState, the recognition flags and the
 * ISO, exposure and focus distance readings as they were.
 */
package com.alipay.ma.common.result;

import android.graphics.Point;

import com.alipay.ma.MaLogger;
import com.alipay.ma.decode.MaDecode;

public class ScanDeviceInfo {
    public static final String TAG = "ScanDeviceInfo";
    public long exposureTime;
    public long exposureTimeMax;
    public long exposureTimeMin;
    public boolean flash;
    public float focusDistance;
    public boolean focusing;
    public int focusingSharpness;
    public int gray;
    public boolean hasCode;
    public boolean hasCodeArea;
    public boolean isCamera2;
    public int iso;
    public int isoDark;
    public int isoMax;
    public int isoMin;
    public float light;
    public int scanSceneType;
    public boolean stability;
    /**
     * Either null or a two-element array {x, y} copied from the last TOUCH point; cleared by reset
     * and by the S_NORMAL, S_CANCELING and S_ANT_FOCUSING states.
     */
    public int[] tapPos;
    public boolean touchFocusingEffective;
    public float zoomValue;
    public boolean zooming;
    /**
     * Starts at S_NORMAL and changes only through updateWithState; reset leaves it alone.
     */
    public State curState = State.S_NORMAL;

    /**
     * Each constant pairs a string key used by updateState with a numeric value. The *_MAX
     * constants mark the upper bound of a band: up to 100 for focus states, 19999 for device,
     * 29999 for camera, 39999 for user and 49999 for recognition. TOTAL is the fallback for
     * unknown keys and lies above every band.
     */
    public enum State {
        S_NORMAL("s_normal", 0),
        S_FOCUSING("s_focusing", 1),
        S_FOCUSED("s_focused", 2),
        S_CANCELING("s_canceling", 3),
        S_ANT_FOCUSING("s_ant_focusing", 4),
        S_STATE_MAX("state_max", 100),
        STABLE("stable", 10000),
        GRAY_VAL("gray", 10001),
        LIGHT_VAL("light", 10002),
        SCENE_VAL("scene", 10003),
        DEVICE_MAX("device_max", 19999),
        FLASH("flash", 20000),
        ZOOMING("zooming", 20001),
        ZOOM_VAL("zoom", 20002),
        FOCUSING("focusing", 20003),
        FOCUS_POS("focus_pos", 20004),
        ISO_DARK("iso_dark", 20005),
        ISO("iso", 20006),
        ISO_MIN("iso_min", 20007),
        ISO_MAX("iso_max", 20008),
        EXPOSURE_TIME("exposure_time", 20009),
        EXPOSURE_TIME_MIN("exposure_time_min", 20010),
        EXPOSURE_TIME_MAX("exposure_time_max", 20011),
        TOUCH_FOCUSING_EFFECTIVE("touch_focusing_effective", 20012),
        FOCUSING_SHARPNESS("focusing_sharpness", 20013),
        FOCUS_DISTANCE("focus_distance", 20014),
        CAMERA_MAX("camera_max", 29999),
        TOUCH("touch", 30003),
        USER_MAX("user_max", 39999),
        HAS_CODE("hasCode", 40001),
        HAS_CODE_AREA("hasCodeArea", 40002),
        RECOGNIZE_MAX("recognize_max", 49999),
        TOTAL("total", 1234567890);
        
        public String key;
        public int value;

        private State(String key, int value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Linear search for the key of the constant with this value; returns null when no constant
         * has it, for example 5.
         */
        public static String int2String(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state.key;
                }
            }
            return null;
        }

        /**
         * Exact, case-sensitive key match. An unknown or null string yields TOTAL rather than
         * null, so callers can read .value without a null check.
         */
        public static State string2State(String str) {
            for (State state : values()) {
                if (state.key.equals(str)) {
                    return state;
                }
            }
            return TOTAL;
        }
    }

    /**
     * isCamera2 is recomputed from MaDecode.cameraAPI at each reset and is true only when that
     * value equals "camera2". Calling equals on the literal also tolerates a null cameraAPI.
     */
    private void resetCameraState() {
        this.flash = false;
        this.zooming = false;
        this.zoomValue = 1.0f;
        this.focusing = false;
        this.touchFocusingEffective = true;
        this.focusingSharpness = -1;
        this.isoDark = 0;
        this.isCamera2 = "camera2".equals(MaDecode.cameraAPI);
    }

    private void resetDeviceState() {
        this.stability = true;
        this.gray = -1;
        this.scanSceneType = 0;
        this.light = -1.0f;
    }

    private void resetUserOperation() {
        this.tapPos = null;
    }

    /**
     * Sets at most one field, chosen by the constant and only when the value's wrapper type
     * matches exactly. For example, an Integer passed for EXPOSURE_TIME, which expects Long,
     * changes nothing.
     */
    private void updateCameraState(State state, Object value) {
        if (value == null) {
            return;
        }
        if (state == State.FLASH && (value instanceof Boolean)) {
            this.flash = ((Boolean) value).booleanValue();
        } else if (state == State.ZOOMING && (value instanceof Boolean)) {
            this.zooming = ((Boolean) value).booleanValue();
        } else if (state == State.ZOOM_VAL && (value instanceof Float)) {
            this.zoomValue = ((Float) value).floatValue();
        } else if (state == State.FOCUSING && (value instanceof Boolean)) {
            this.focusing = ((Boolean) value).booleanValue();
        } else if (state == State.ISO_DARK && (value instanceof Integer)) {
            this.isoDark = ((Integer) value).intValue();
        } else if (state == State.ISO && (value instanceof Integer)) {
            this.iso = ((Integer) value).intValue();
        } else if (state == State.ISO_MIN && (value instanceof Integer)) {
            this.isoMin = ((Integer) value).intValue();
        } else if (state == State.ISO_MAX && (value instanceof Integer)) {
            this.isoMax = ((Integer) value).intValue();
        } else if (state == State.EXPOSURE_TIME && (value instanceof Long)) {
            this.exposureTime = ((Long) value).longValue();
        } else if (state == State.FOCUS_DISTANCE && (value instanceof Float)) {
            this.focusDistance = ((Float) value).floatValue();
        } else if (state == State.EXPOSURE_TIME_MIN && (value instanceof Long)) {
            this.exposureTimeMin = ((Long) value).longValue();
        } else if (state == State.EXPOSURE_TIME_MAX && (value instanceof Long)) {
            long maxTime = ((Long) value).longValue();
            this.exposureTimeMax = maxTime;
            // cap the maximum exposure time
            if (maxTime > 100000000) {
                this.exposureTimeMax = 100000000L;
            }
        } else if (state == State.TOUCH_FOCUSING_EFFECTIVE && (value instanceof Boolean)) {
            this.touchFocusingEffective = ((Boolean) value).booleanValue();
        } else if (state == State.FOCUSING_SHARPNESS && (value instanceof Integer)) {
            this.focusingSharpness = ((Integer) value).intValue();
        }
    }

    /**
     * Uses the same type-matched dispatch as the camera updater, for the stability, gray, light
     * and scene fields.
     */
    private void updateDeviceState(State state, Object value) {
        if (value == null) {
            return;
        }
        if (state == State.STABLE && (value instanceof Boolean)) {
            this.stability = ((Boolean) value).booleanValue();
        } else if (state == State.GRAY_VAL && (value instanceof Integer)) {
            this.gray = ((Integer) value).intValue();
        } else if (state == State.LIGHT_VAL && (value instanceof Float)) {
            this.light = ((Float) value).floatValue();
        } else if (state == State.SCENE_VAL && (value instanceof Integer)) {
            this.scanSceneType = ((Integer) value).intValue();
        }
    }

    /**
     * A TOUCH with a Point stores a fresh array of its coordinates. Any other non-null value,
     * including a non-Point for TOUCH, clears tapPos instead, and a null value leaves it
     * unchanged.
     */
    private void updateUserOperation(State state, Object value) {
        if (value == null) {
            return;
        }
        if (state == State.TOUCH && (value instanceof Point)) {
            int[] pos = new int[2];
            Point point = (Point) value;
            pos[0] = point.x;
            pos[1] = point.y;
            this.tapPos = pos;
            return;
        }
        resetUserOperation();
    }

    public void reset() {
        resetDeviceState();
        resetCameraState();
        resetUserOperation();
    }

    /**
     * Also reached through updateState. A null or non-Boolean value fails the instanceof test, so
     * no separate null check is needed.
     */
    public void updateRecognizeState(State state, Object value) {
        if (state == State.HAS_CODE && (value instanceof Boolean)) {
            this.hasCode = ((Boolean) value).booleanValue();
        } else if (state == State.HAS_CODE_AREA && (value instanceof Boolean)) {
            this.hasCodeArea = ((Boolean) value).booleanValue();
        }
    }

    public void updateState(String stateStr, Object value) {
        // Logs before the null check, so a null key is still recorded.
        MaLogger.d(TAG, "updateState:" + stateStr + ", " + value);
        if (stateStr == null) {
            return;
        }
        State state = State.string2State(stateStr);
        // dispatch by the value range the state belongs to
        if (state.value <= State.S_STATE_MAX.value) {
            updateWithState(state);
        } else if (state.value <= State.DEVICE_MAX.value) {
            updateDeviceState(state, value);
        } else if (state.value <= State.CAMERA_MAX.value) {
            updateCameraState(state, value);
        } else if (state.value <= State.USER_MAX.value) {
            updateUserOperation(state, value);
        } else if (state.value <= State.RECOGNIZE_MAX.value) {
            updateRecognizeState(state, value);
        }
    }

    public void updateWithState(State state) {
        // S_FOCUSING and S_FOCUSED keep the tap position; the other listed states drop it before
        // curState changes.
        if (state == State.S_NORMAL || state == State.S_CANCELING || state == State.S_ANT_FOCUSING) {
            this.tapPos = null;
        }
        this.curState = state;
    }
}
