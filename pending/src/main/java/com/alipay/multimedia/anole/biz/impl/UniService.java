/*
 * RTC service over a native websocket client. connect validates and stores a clone of the request
 * parameters, then opens the connection with a callback adapter that turns native open, close,
 * ready, message, event and error callbacks into listener notifications. Sends and disconnect
 * address the native client by the stored session id, so connect must have stored mParams first;
 * until then they report or log and return.
 */
package com.alipay.multimedia.anole.biz.impl;

import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.multimedia.anole.api.data.ReqParams;
import com.alipay.multimedia.anole.biz.net.adaptor.TransportState;
import com.alipay.multimedia.common.utils.Logger;
import com.alipay.multimedia.nws.AnoleWebsocketClient;
import com.alipay.multimedia.nws.iAListener;

import java.util.HashMap;
import java.util.Map;

public class UniService extends BaseService {
    private static final String TAG = "UniService";
    private static final int NATIVE_EVENT_ACK = 1;

    public void connect(ReqParams reqParams) {
        logDebug("connect start");
        iAListener ialistener = null;
        // Failures are checked in order: null params, native library not loaded, then missing
        // server, session id or token. All of them are reported with a null session id.
        if (reqParams == null) {
            notifyError((String) null, -2, "params is null", (Map<String, String>) null);
        } else if (!AnoleWebsocketClient.isLoaded()) {
            notifyError((String) null, -1, "so is not loaded", (Map<String, String>) null);
        } else {
            this.mParams = ReqParams.cloneFrom(reqParams);
            if (!checkParams()) {
                notifyError((String) null, -2, "params is invalid", (Map<String, String>) null);
                return;
            }
            // The adapter is built only if a listener is registered at connect time; otherwise
            // null is passed to the native connect.
            if (this.mListener != null) {
                ialistener = new iAListener() {
                    public void onMessage(String str, int i, byte[] bArr, Map<String, String> map) {
                        // mListener is read again on each callback because unRegisterListener may
                        // clear it after connect.
                        if (UniService.this.mListener != null) {
                            UniService.this.mListener.onData(bArr, str, map);
                        }
                    }

                    public void onOpen(String str, Map<String, String> map) {
                        UniService.this.notifyState(TransportState.STATE_CONNECTED, map);
                    }

                    public void onClose(String str, int i, String str2, boolean z, Map<String, String> map) {
                        UniService.this.notifyState(TransportState.STATE_DISCONNECTED, map);
                    }

                    public void onEvnet(String str, int i, Map<String, String> map) {
                        // Only native event code 1 is forwarded, as an ack; other event codes are
                        // dropped.
                        if (1 == i && UniService.this.mListener != null) {
                            UniService.this.mListener.onAck(str, map);
                        }
                    }

                    public void onError(String str, int i, String str2) {
                        UniService.this.notifyError(str, i, str2, (Map<String, String>) null);
                    }

                    public void onReady(String str, Map<String, String> map) {
                        UniService.this.notifyState(TransportState.STATE_READY, map);
                    }
                };
            } else {
                logDebug("registerListener null");
            }
            // The native call receives the caller's reqParams, while mParams holds the clone.
            AnoleWebsocketClient.JToCconnect(reqParams, ialistener);
        }
    }

    public void disconnect() {
        if (this.mParams == null) {
            logDebug("disconnect and return");
            return;
        }
        logDebug("disconnect sessionId=" + this.mParams.getSessionId());
        AnoleWebsocketClient.JToCdisconnect(this.mParams.getSessionId());
    }

    public void sendData(byte[] bArr, Map<String, String> map) {
        HashMap hashMap = null;
        if (map != null && !map.isEmpty()) {
            hashMap = new HashMap(map);
        }
        if (this.mParams == null) {
            notifyError((String) null, -2, "params is null", map);
            return;
        }
        boolean hasType = hashMap != null && hashMap.containsKey("ADataType");
        AnoleDataType dataType = parseExtDataType(hashMap);
        if (dataType == AnoleDataType.UNKNOWN) {
            if (hasType) {
                notifyError(this.mParams.getSessionId(), -2, "doesn't support data type", map);
            }
            return;
        }
        // The copy, with ADataType removed, goes to the native send together with the command
        // value for the type.
        AnoleWebsocketClient.JToCsend(this.mParams.getSessionId(), bArr, AnoleCMD.convert(dataType).getValue(), hashMap);
    }

    public void sendTextData(String str, Map<String, String> map) {
        HashMap hashMap = null;
        if (map != null && !map.isEmpty()) {
            hashMap = new HashMap(map);
        }
        if (this.mParams == null) {
            notifyError((String) null, -2, "params is null", map);
            return;
        }
        boolean hasType = hashMap != null && hashMap.containsKey("ADataType");
        AnoleDataType dataType = parseExtDataType(hashMap);
        if (dataType == AnoleDataType.UNKNOWN) {
            if (hasType) {
                notifyError(this.mParams.getSessionId(), -2, "doesn't support data type", map);
            }
            return;
        }
        // Long texts are logged only by their tail
        String logText = str;
        // For example, a 300-character text logs substring(172, 299), the 127 characters before
        // the last one. Texts up to 256 characters are logged whole.
        if (str.length() > 256) {
            int length = str.length();
            logText = str.substring(length - 128, length - 1);
        }
        logDebug("sendTextData data=" + logText);
        // getBytes() encodes the text with the platform default charset.
        AnoleWebsocketClient.JToCsend(this.mParams.getSessionId(), str.getBytes(), AnoleCMD.convert(dataType).getValue(), hashMap);
    }

    /**
     * Ignored here: no transport setting is changed.
     */
    public void setSSLVerify(boolean z) {
    }

    public void unRegisterListener() {
        logDebug("unRegisterListener");
        super.unRegisterListener();
        // Besides clearing the listener, this removes the native callback adapter for the current
        // session when a session id is stored.
        if (this.mParams != null && this.mParams.getSessionId() != null) {
            AnoleWebsocketClient.removeIAListener(this.mParams.getSessionId());
        }
    }

    private static void logDebug(String str) {
        Logger.d(TAG, str);
    }
}
