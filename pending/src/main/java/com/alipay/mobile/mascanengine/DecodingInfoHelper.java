/*
 * Turns per-frame decoder feedback into camera-side notifications. onGetDecodeInfo records on the
 * ScanDeviceInfo whether a code or a code area was seen, and can report code rectangles. It then
 * compares the device's current focus state with the state the decoder reports, and from that
 * reports a focus point, a lost focus, exposure values or a custom autofocus trigger.
 * Notifications go only to callbacks that implement IOnMaSDKDecodeInfo, and exceptions they throw
 * are logged, not rethrown. Nothing happens until setEnabled(true); destroy reports a lost focus
 * position if the device is still marked as focusing.
 */
package com.alipay.mobile.mascanengine;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alipay.ma.MaLogger;
import com.alipay.ma.common.result.ScanDeviceInfo;
import com.alipay.ma.decode.DecodeInfo;
import com.alipay.ma.decode.DecodeType;
import com.alipay.mobile.bqcscanservice.MPaasLogger;

import java.util.ArrayList;

public class DecodingInfoHelper {
    private static final String TAG = "DecodingInfoHelper";
    public static final String KEY_SHOW_CODE_AREAS = "show_code_areas";
    public static String KEY_USE_DECODE_INFO = "use_decode_info";

    /**
     * Off by default, so onGetDecodeInfo and destroy do nothing until setEnabled(true) is called.
     */
    private boolean mEnabled = false;
    /**
     * When false, no rectangle lists are passed to the callback from either needShowCodeAreas or
     * onGetDecodeInfo.
     */
    private boolean mShowCodeAreas;

    public void destroy(ScanDeviceInfo scanDeviceInfo, MaScanCallback callback) {
        if (mEnabled) {
            // Only a device still marked as focusing gets onLost2FPosition; a null callback or
            // device info skips it silently.
            if (callback != null && scanDeviceInfo != null && scanDeviceInfo.focusing) {
                invokeOnLost2FPosition(callback);
            }
        }
    }

    private void invokeOnGet2FPosition(Point point, Rect rect, MaScanCallback callback) {
        // A null point skips the call, while the rect is passed through as given.
        if (point != null) {
            if (callback instanceof IOnMaSDKDecodeInfo) {
                try {
                    ((IOnMaSDKDecodeInfo) callback).onGet2FPosition(point.x, point.y, rect);
                } catch (Exception e) {
                    MaLogger.e(TAG, "", e);
                }
            }
        }
    }

    private void invokeOnLost2FPosition(MaScanCallback callback) {
        if (callback instanceof IOnMaSDKDecodeInfo) {
            try {
                ((IOnMaSDKDecodeInfo) callback).onLost2FPosition();
            } catch (Exception e) {
                MaLogger.e(TAG, "invokeOnGet2FPosition: ", e);
            }
        }
    }

    private void invokeOnTriggerAntCustomAF(MaScanCallback callback) {
        if (callback instanceof IOnMaSDKDecodeInfo) {
            try {
                ((IOnMaSDKDecodeInfo) callback).onTriggerAntCustomAF();
            } catch (Exception e) {
                MaLogger.e(TAG, "", e);
            }
        }
    }

    private void invokeSetExposureCompensationStep(final MaScanCallback callback, final int step) {
        if (callback instanceof IOnMaSDKDecodeInfo) {
            try {
                ((IOnMaSDKDecodeInfo) callback).onGetExposureCompensationStep(step);
            } catch (Exception e) {
                MaLogger.e(TAG, "invokeSetExposureCompensationStep: ", e);
            }
        }
    }

    private void invokeSetExposureTimeAndIso(final MaScanCallback callback, final long exposureTime, final int iso) {
        if (callback instanceof IOnMaSDKDecodeInfo) {
            try {
                ((IOnMaSDKDecodeInfo) callback).onGetExposureTimeAndIso(exposureTime, iso);
            } catch (Exception e) {
                MaLogger.e(TAG, "invokeSetExposureTimeAndIso: ", e);
            }
        }
    }

    private void invokeShowMaAreas(MaScanCallback callback, ArrayList<Rect> rects, ArrayList<Integer> codeTypes) {
        if (callback instanceof IOnMaSDKDecodeInfo) {
            try {
                // Only non-empty lists of matching length are converted. Anything else, such as
                // three rects with two types, sends showMaAreas(null, null) instead.
                if (rects != null && !rects.isEmpty() && codeTypes != null && rects.size() == codeTypes.size()) {
                    ArrayList<String> codeTypesTransfer = new ArrayList<>();
                    for (int i = 0; i < codeTypes.size(); ++i) {
                        // Each integer type value becomes its DecodeType constant name at the same
                        // index as its rect.
                        codeTypesTransfer.add(DecodeType.getTypeFromValue(codeTypes.get(i).intValue()).name());
                    }
                    ((IOnMaSDKDecodeInfo) callback).showMaAreas(rects, codeTypesTransfer);
                } else {
                    ((IOnMaSDKDecodeInfo) callback).showMaAreas(null, null);
                }
            } catch (Exception e) {
                MaLogger.e(TAG, "invokeShowMaAreas:", e);
            }
        }
    }

    public boolean getShowCodeAreas() {
        return mShowCodeAreas;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Gated only by mShowCodeAreas, not by mEnabled, so decodeInfo must be non-null whenever area
     * display is on.
     */
    public void needShowCodeAreas(DecodeInfo decodeInfo, MaScanCallback callback) {
        if (mShowCodeAreas) {
            invokeShowMaAreas(callback, decodeInfo.codeRect, decodeInfo.codeType);
        }
    }

    public void onGetDecodeInfo(ScanDeviceInfo deviceInfo, DecodeInfo decodeInfo, MaScanCallback callback) {
        if (MPaasLogger.isDebuggable()) {
            MaLogger.d(TAG, "[DEBUG]onGetDecodeInfo: decodeInfo=" + decodeInfo + ", deviceInfo="
                    + deviceInfo + ", mEnable=" + mEnabled);
        }
        if (mEnabled) {
            if (deviceInfo != null && decodeInfo != null) {
                // The code flags are written before any focus handling, so they are updated even
                // when focusState maps to no known state.
                deviceInfo.updateState(ScanDeviceInfo.State.HAS_CODE.key, decodeInfo.hasCode);
                deviceInfo.updateState(ScanDeviceInfo.State.HAS_CODE_AREA.key, decodeInfo.codeRect != null && !decodeInfo.codeRect.isEmpty());

                if (mShowCodeAreas) {
                    invokeShowMaAreas(callback, decodeInfo.codeRect, decodeInfo.codeType);
                }

                // The decoder reports focus as an int; a value that int2String does not map yields
                // null and leaves the focus state untouched for this frame.
                final String inState = ScanDeviceInfo.State.int2String(decodeInfo.focusState);
                if (inState != null) {
                    if (MPaasLogger.isDebuggable()) {
                        MaLogger.d(TAG, "[DEBUG] onGetDecodeInfo: curState=" + deviceInfo.curState.key
                                + ", inState=" + inState);
                    }

                    // Checked in order. NORMAL or FOCUSED moving to FOCUSING marks the device
                    // focusing and reports the focus point. FOCUSING, ANT_FOCUSING or FOCUSED
                    // moving to CANCELING reports the lost position. FOCUSED staying FOCUSED
                    // reports exposure, and FOCUSING moving to ANT_FOCUSING triggers the custom
                    // autofocus. Other pairs only reach the state update below.
                    if ((deviceInfo.curState == ScanDeviceInfo.State.S_NORMAL
                            || deviceInfo.curState == ScanDeviceInfo.State.S_FOCUSED)
                            && TextUtils.equals(ScanDeviceInfo.State.S_FOCUSING.key, inState)) {
                        deviceInfo.updateState(ScanDeviceInfo.State.FOCUSING.key, true);
                        invokeOnGet2FPosition(decodeInfo.focusPoint, decodeInfo.focusArea, callback);
                    } else if ((deviceInfo.curState == ScanDeviceInfo.State.S_FOCUSING
                            || deviceInfo.curState == ScanDeviceInfo.State.S_ANT_FOCUSING
                            || deviceInfo.curState == ScanDeviceInfo.State.S_FOCUSED)
                            && TextUtils.equals(ScanDeviceInfo.State.S_CANCELING.key, inState)) {
                        invokeOnLost2FPosition(callback);
                    } else if (deviceInfo.curState == ScanDeviceInfo.State.S_FOCUSED && TextUtils.equals(ScanDeviceInfo.State.S_FOCUSED.key, inState)) {
                        long exptime = decodeInfo.exposureTime;
                        int iso = decodeInfo.iso;
                        // Exposure time and ISO win when both are positive. For example,
                        // exposureTime 20000 with iso 0 falls through to the compensation step,
                        // and a step of 0 sends nothing.
                        if (exptime > 0 && iso > 0) {
                            invokeSetExposureTimeAndIso(callback, exptime, iso);
                        } else {
                            int expStep = decodeInfo.expCompensationStep;
                            if (expStep != 0) {
                                invokeSetExposureCompensationStep(callback, expStep);
                            }
                        }
                    } else if (deviceInfo.curState == ScanDeviceInfo.State.S_FOCUSING
                            && TextUtils.equals(ScanDeviceInfo.State.S_ANT_FOCUSING.key, inState)) {
                        invokeOnTriggerAntCustomAF(callback);
                    } else if (TextUtils.equals(ScanDeviceInfo.State.S_ANT_FOCUSING.key, inState)) {
                        // Not to do something
                    }

                    // Runs for every mapped state, after the branches have read curState, so each
                    // branch above compares against the state held before this frame.
                    deviceInfo.updateState(inState, null);
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Takes effect from the next onGetDecodeInfo or needShowCodeAreas call.
     */
    public void setShowCodeArea(boolean show) {
        mShowCodeAreas = show;
    }
}
