/*
 * Fans one event or request out to every client callback held in a RemoteCallbackList of one of
 * four binder callback interfaces, and for requests hands back a value. Every method has the same
 * shape: beginBroadcast fixes a count, each item is called inside its own try so a failing client
 * is logged and the loop moves on, and finishBroadcast runs in finally. Methods that return a
 * value keep the result of the last client whose call succeeded, or a fixed default when the list
 * is empty or every call fails. The class holds no state besides the log tag; callers own the
 * lists and must not already be mid-broadcast on the same list.
 */
package com.alipay.android.glass2pay.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.android.glassapi.IBindStatusCallBack;
import com.alipay.android.glassapi.IBindingCallBack;
import com.alipay.android.glassapi.IGlassSDKCallback;
import com.alipay.android.glassapi.IScanPayCallbck;
import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.Map;

public class RemoteCallbackUtil {

    private static final String TAG = "RemoteCallbackUtil";

    /**
     * Hands the same byte buffer and audio format values to each IGlassSDKCallback client. The
     * cost logged in finally is in milliseconds and covers the whole fan-out, including clients
     * whose call threw.
     */
    public static void playUltraSound(RemoteCallbackList<IGlassSDKCallback> callbackList, byte[] byData, int bit, int sample, int channelCount) {
        // beginBroadcast must be matched by exactly one finishBroadcast, which the finally block
        // guarantees even if something other than RemoteException escapes the loop.
        int nCount = callbackList.beginBroadcast();
        long time = SystemClock.elapsedRealtime();
        try {
            for (int i = 0; i < nCount; i++) {
                // Per-client try so one dead or failing client does not stop delivery to the rest.
                try {
                    callbackList.getBroadcastItem(i).playUltraSound(byData, bit, sample, channelCount);
                } catch (RemoteException e) {
                    Log.w(TAG, "playUltraSound", e);
                }
            }
        } finally {
            // Without this, the next beginBroadcast on the same list would fail because this
            // broadcast would still be open.
            callbackList.finishBroadcast();
            Log.i(TAG, "playUltraSound callback, count=" + nCount + ", cost=" + (SystemClock.elapsedRealtime() - time));
        }
    }

    /**
     * Same fan-out as playUltraSound with no arguments; also logs count and elapsed milliseconds
     * once the broadcast is closed.
     */
    public static void interruptUltraSound(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        int nCount = callbackList.beginBroadcast();
        long time = SystemClock.elapsedRealtime();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).interruptUltraSound();
                } catch (RemoteException e) {
                    Log.w(TAG, "interruptUltraSound", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
            Log.i(TAG, "interruptUltraSound callback, count=" + nCount + ", cost=" + (SystemClock.elapsedRealtime() - time));
        }
    }

    public static void onBindingFailed(RemoteCallbackList<IBindingCallBack> callbackList, String errorCode) {
        int nCount = callbackList.beginBroadcast();
        // Logged before the loop, so an empty list still leaves a record with count=0.
        Log.i(TAG, "onBindingFailed callback, errorCode=" + errorCode + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onBindingFailed(errorCode);
                } catch (RemoteException e) {
                    Log.w(TAG, "onBindingFailed", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Notifies every binding client of success; failures are only logged and nothing is returned.
     */
    public static void onBindingSuccess(RemoteCallbackList<IBindingCallBack> callbackList) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onBindingSuccess callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onBindingSuccess();
                } catch (RemoteException e) {
                    Log.w(TAG, "onBindingSuccess", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Code and message are logged once, then passed unchanged to each client.
     */
    public static void onErrorEvent(RemoteCallbackList<IGlassSDKCallback> callbackList, String errorCode, String errorMsg) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onErrorEvent callback code:" + errorCode + ",message=" + errorMsg + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onErrorEvent(errorCode, errorMsg);
                } catch (RemoteException e) {
                    Log.w(TAG, "onErrorEvent", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Returns the answer of the last client whose call succeeded, not a combination of answers.
     * With answers true then false it returns false; with true then a RemoteException it returns
     * true; with no clients it returns false.
     */
    public static boolean onWearDetection(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        boolean bReturn = false;
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    // Overwritten on each success, so the order of broadcast items decides the
                    // result.
                    bReturn = callbackList.getBroadcastItem(i).onWearDetection();
                } catch (RemoteException e) {
                    Log.w(TAG, "onWearDetection", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return bReturn;
    }

    /**
     * Forwards the message id unchanged; only failures are logged.
     */
    public static void onStartRecording(RemoteCallbackList<IGlassSDKCallback> callbackList, String msgId) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onStartRecording(msgId);
                } catch (RemoteException e) {
                    Log.w(TAG, "onStartRecording", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Same pattern as onStartRecording, with no arguments.
     */
    public static void onStopRecording(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onStopRecording();
                } catch (RemoteException e) {
                    Log.w(TAG, "onStopRecording", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Asks each client to start playback through two calls and returns the id from the last call
     * that succeeded.
     */
    public static String onStartPlayback(RemoteCallbackList<IGlassSDKCallback> callbackList, String msg, Map<String, Object> mapExt) {
        int nCount = callbackList.beginBroadcast();
        // Empty string, not null, when there are no clients or every call fails.
        String msgId = "";
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    // If this call throws, the Ext call below is skipped for this client and msgId
                    // keeps whatever an earlier client returned.
                    msgId = callbackList.getBroadcastItem(i).onStartPlayback(msg);
                    // Goes to the same client right after the plain call and overwrites its id; if
                    // only this call throws, the plain call's id is kept.
                    msgId = callbackList.getBroadcastItem(i).onStartPlaybackExt(msg, mapExt);
                } catch (RemoteException e) {
                    Log.w(TAG, "onStartPlayback", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return msgId;
    }

    /**
     * Passes the result on to every client; dataJson is written to the log in full before
     * delivery.
     */
    public static void onViIntentResult(RemoteCallbackList<IGlassSDKCallback> callbackList, String bizType, String dataJson, Map<String, Object> extInfo) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onViIntentResult callback bizType:" + bizType + ",dataJson=" + dataJson + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onViIntentResult(bizType, dataJson, extInfo);
                } catch (RemoteException e) {
                    Log.w(TAG, "onViIntentResult", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Delivers the binding scheme and trace id to each binding client; the scheme itself appears
     * in the log.
     */
    public static void onGetBindingSchemeSuccess(RemoteCallbackList<IBindingCallBack> callbackList, String scheme, String traceId) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onGetBindingSchemeSuccess callback bindingScheme=" + scheme + " count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onGetBindingSchemeSuccess(scheme, traceId);
                } catch (RemoteException e) {
                    Log.w(TAG, "onGetBindingSchemeSuccess", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * extInfo is logged through string concatenation, which uses the map's toString.
     */
    public static void onEvent(RemoteCallbackList<IGlassSDKCallback> callbackList, String code, String msg, Map<String, Object> extInfo) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onEvent callback code:" + code + ",message=" + msg + ",extInfo=" + extInfo + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onEvent(code, msg, extInfo);
                } catch (RemoteException e) {
                    Log.w(TAG, "onEvent", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Result code and memo are logged once, then given to each scan-pay client.
     */
    public static void onPayResult(RemoteCallbackList<IScanPayCallbck> callbackList, String resultCode, String memo) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onPayResult callback resultCode:" + resultCode + ",memo=" + memo + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onPayResult(resultCode, memo);
                } catch (RemoteException e) {
                    Log.w(TAG, "onPayResult", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * scanResult is logged via its toString before being handed to each client.
     */
    public static void onScanSuccess(RemoteCallbackList<IScanPayCallbck> callbackList, AlipayScanResult scanResult) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onScanSuccess callback scanResult:" + scanResult + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onScanSuccess(scanResult);
                } catch (RemoteException e) {
                    Log.w(TAG, "onScanSuccess", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Delivers the numeric scan error code to every scan-pay client.
     */
    public static void onScanFailed(RemoteCallbackList<IScanPayCallbck> callbackList, int errorCode) {
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onScanFailed callback errorCode:" + errorCode + ", count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onScanFailed(errorCode);
                } catch (RemoteException e) {
                    Log.w(TAG, "onScanFailed", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Progress value and message go to each client; unlike most notify methods here, only failures
     * are logged.
     */
    public static void onScanProcess(RemoteCallbackList<IScanPayCallbck> callbackList, int process, String message) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onScanProcess(process, message);
                } catch (RemoteException e) {
                    Log.w(TAG, "onScanProcess", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Returns the string from the last client whose call succeeded; stays null when the list is
     * empty or all calls fail.
     */
    public static String getBindFromV1(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        String v1Info = null;
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "getBindFromV1 callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    v1Info = callbackList.getBroadcastItem(i).getBindFromV1();
                } catch (RemoteException e) {
                    Log.w(TAG, "getBindFromV1", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return v1Info;
    }

    /**
     * Delivers bind status and its map to every status client.
     */
    public static void onGetBindStatus(RemoteCallbackList<IBindStatusCallBack> callbackList, boolean isBind, Map<String, Object> map) {
        // Taken before beginBroadcast, so the logged cost also includes opening the broadcast.
        long time = SystemClock.elapsedRealtime();
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onGetBindStatus callback:" + isBind + ", callback count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.getBroadcastItem(i).onGetBindStatus(isBind, map);
                } catch (RemoteException e) {
                    Log.w(TAG, "onGetBindStatus", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
            Log.i(TAG, "onGetBindStatus, cost=" + (SystemClock.elapsedRealtime() - time));
        }
    }

    /**
     * Removes each client that was registered when the broadcast began. beginBroadcast works on a
     * snapshot, so unregistering during the loop does not shift the indices still to be read.
     */
    public static void unregisterInitCallback(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.unregister(callbackList.getBroadcastItem(i));
                } catch (Throwable th) {
                    Log.w(TAG, "unregister unregisterInitCallback", th);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Same removal pass for binding callbacks.
     */
    public static void unregisterBindingCallback(RemoteCallbackList<IBindingCallBack> callbackList) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.unregister(callbackList.getBroadcastItem(i));
                } catch (Throwable th) {
                    Log.w(TAG, "unregister unregisterBindingCallback", th);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Same removal pass for scan-pay callbacks.
     */
    public static void unregisterScanPayCallback(RemoteCallbackList<IScanPayCallbck> callbackList) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.unregister(callbackList.getBroadcastItem(i));
                } catch (Throwable th) {
                    Log.w(TAG, "unregister unregisterScanPayCallback", th);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Same removal pass for bind-status callbacks.
     */
    public static void unregisterGetStatusCallback(RemoteCallbackList<IBindStatusCallBack> callbackList) {
        int nCount = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    callbackList.unregister(callbackList.getBroadcastItem(i));
                } catch (Throwable th) {
                    Log.w(TAG, "unregister unregisterGetStatusCallback", th);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * Returns the map from the last binding client whose call succeeded.
     */
    public static Map<String, Object> onGetBindExtInfo(RemoteCallbackList<IBindingCallBack> callbackList, Map<String, Object> map, String extInfo) {
        // A fresh empty map is the result when there are no clients or every call fails; it is
        // replaced outright, never merged, by a client's answer.
        Map<String, Object> glassInfo = new HashMap<>();
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "onGetBindExtInfo callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    glassInfo = callbackList.getBroadcastItem(i).onGetBindExtInfo(map, extInfo);
                } catch (RemoteException e) {
                    Log.w(TAG, "onGetBindExtInfo", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return glassInfo;
    }

    /**
     * Sends the request to every client and returns the response from the last successful one, or
     * null.
     */
    public static DeviceResponseData sendDeviceLink(RemoteCallbackList<IGlassSDKCallback> callbackList, DeviceRequireData deviceRequireData) {
        DeviceResponseData ret = null;
        long time = SystemClock.elapsedRealtime();
        try {
            // Unlike most methods here, beginBroadcast sits inside the try, so finishBroadcast
            // also runs if it throws.
            int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    ret = callbackList.getBroadcastItem(i).sendDeviceLink(deviceRequireData);
                } catch (RemoteException e) {
                    Log.w(TAG, "sendDeviceLink", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
            // Reads deviceRequireData.traceId, so a null request throws here after the broadcast
            // has been closed.
            Log.i(TAG, "sendDeviceLink traceId=" + deviceRequireData.traceId + ", cost=" + (SystemClock.elapsedRealtime() - time));
        }
        return ret;
    }

    /**
     * Returns the int from the last client whose call succeeded, or -1 when there are none or all
     * fail.
     */
    public static int sendDeviceLinkAsync(RemoteCallbackList<IGlassSDKCallback> callbackList, String resultJsonStr) {
        int ret2 = -1;
        long time = SystemClock.elapsedRealtime();
        try {
            int count = callbackList.beginBroadcast();
            // Calls length on resultJsonStr, so it must not be null; this line records only its
            // size, while the finally line records the full text.
            Log.i(TAG, "sendDeviceLinkAsync count=" + count + ",data=" + resultJsonStr.length());
            for (int i = 0; i < count; i++) {
                try {
                    ret2 = callbackList.getBroadcastItem(i).sendDeviceLinkAsync(resultJsonStr);
                } catch (RemoteException e) {
                    Log.w(TAG, "sendDeviceLink", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
            // Logs the complete payload along with the elapsed milliseconds.
            Log.i(TAG, "sendDeviceLinkAsync data=" + resultJsonStr + ", cost=" + (SystemClock.elapsedRealtime() - time));
        }
        return ret2;
    }

    /**
     * Asks each client to stop advertising; result is the last successful answer, false by
     * default.
     */
    public static boolean stopBluetoothAdvertising(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        boolean bReturn = false;
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "stopBluetoothAdvertising callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    bReturn = callbackList.getBroadcastItem(i).stopBluetoothAdvertising();
                } catch (RemoteException e) {
                    Log.w(TAG, "stopBluetoothAdvertising", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return bReturn;
    }

    /**
     * Every argument is forwarded unchanged, so with two clients both are asked to advertise the
     * same data; the boolean comes from the last one that answered.
     */
    public static boolean startBluetoothAdvertising(RemoteCallbackList<IGlassSDKCallback> callbackList, boolean includeTxPowerLevel, int manufactureId, byte[] manufactureData, boolean includeDeviceName, String serviceUUID) {
        boolean bReturn = false;
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "startBluetoothAdvertising callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    bReturn = callbackList.getBroadcastItem(i).startBluetoothAdvertising(includeTxPowerLevel, manufactureId, manufactureData, includeDeviceName, serviceUUID);
                } catch (RemoteException e) {
                    Log.w(TAG, "startBluetoothAdvertising", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return bReturn;
    }

    /**
     * Same fan-out for a scan request with service UUID, data and mask; false when no client
     * answers.
     */
    public static boolean startBluetoothScan(RemoteCallbackList<IGlassSDKCallback> callbackList, String serviceUUID, byte[] data, byte[] mask) {
        boolean bReturn = false;
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "startBluetoothScan callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    bReturn = callbackList.getBroadcastItem(i).startBluetoothScan(serviceUUID, data, mask);
                } catch (RemoteException e) {
                    Log.w(TAG, "startBluetoothScan", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return bReturn;
    }

    /**
     * Asks each client to stop scanning; the answer of the last successful client is returned.
     */
    public static boolean stopBluetoothScan(RemoteCallbackList<IGlassSDKCallback> callbackList) {
        boolean bReturn = false;
        int nCount = callbackList.beginBroadcast();
        Log.i(TAG, "stopBluetoothScan callback, count=" + nCount);
        try {
            for (int i = 0; i < nCount; i++) {
                try {
                    bReturn = callbackList.getBroadcastItem(i).stopBluetoothScan();
                } catch (RemoteException e) {
                    Log.w(TAG, "stopBluetoothScan", e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
        return bReturn;
    }
}
