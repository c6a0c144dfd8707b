/*
 * Base RTC service that keeps the request parameters, a state listener and a network transport,
 * and turns transport states and errors into listener callbacks. Subclasses fill mParams and
 * mNetTransport. sendData reads the data type from the caller's extra map, converts it to a
 * command and hands the bytes to the transport. connect and sendTextData do nothing here.
 */
package com.alipay.multimedia.anole.biz.impl;

import android.text.TextUtils;

import com.alipay.multimedia.anole.api.cb.iAnoleRTCStateListener;
import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.multimedia.anole.api.data.ReqParams;
import com.alipay.multimedia.anole.api.service.iAnoleRTCService;
import com.alipay.multimedia.anole.biz.net.adaptor.TransportState;
import com.alipay.multimedia.anole.biz.net.adaptor.iNetTransport;
import com.alipay.multimedia.common.utils.Logger;
import com.alipay.multimedia.common.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseService implements iAnoleRTCService {
    private static final String TAG = "BaseService";
    /**
     * Shared empty map passed to listeners in place of a null map, so notifyError and notifyState
     * never hand null to a callback.
     */
    private static final Map<String, String> sEmptyMap = new HashMap();
    protected iAnoleRTCStateListener mListener;
    protected iNetTransport mNetTransport = null;
    protected ReqParams mParams;

    /**
     * True only when params are set and server, session id and token are all non-empty; a null or
     * empty value in any of them fails the check.
     */
    protected boolean checkParams() {
        ReqParams reqParams = this.mParams;
        if (reqParams == null) {
            return false;
        }
        if (TextUtils.isEmpty(reqParams.getRtcServer()) || TextUtils.isEmpty(this.mParams.getSessionId()) || TextUtils.isEmpty(this.mParams.getToken())) {
            return false;
        }
        return true;
    }

    public void connect(ReqParams reqParams) {
    }

    public void disconnect() {
        // The close runs on a sub thread, so this returns before the transport is closed.
        // Nothing is closed if no transport has been set.
        ThreadUtils.runOnSubThread(new Runnable() {
            public void run() {
                iNetTransport inettransport = BaseService.this.mNetTransport;
                if (inettransport != null) {
                    inettransport.close();
                }
            }
        });
    }

    /**
     * str is the session id, i the error code and str2 the message. The error is always logged,
     * but it reaches the listener only if one is registered.
     */
    protected void notifyError(String str, int i, String str2, Map<String, String> map) {
        logDebug("notifyError" + ",code=" + i + ",msg=" + str2 + ",sessionId=" + str);
        iAnoleRTCStateListener ianolertcstatelistener = this.mListener;
        if (ianolertcstatelistener != null) {
            if (map == null) {
                map = sEmptyMap;
            }
            ianolertcstatelistener.onError(i, str2, str, map);
        }
    }

    protected void notifyState(TransportState transportState, Map<String, String> map) {
        // ACK states are not logged; every other state is. The log line and each callback read the
        // session id from mParams, so mParams must be set before this is called.
        if (transportState != TransportState.STATE_ACK) {
            logDebug("notifyState" + " state=" + transportState.getValue() + ",msg=" + transportState.getMsg() + ",sessionId=" + this.mParams.getSessionId());
        }
        iAnoleRTCStateListener ianolertcstatelistener = this.mListener;
        if (ianolertcstatelistener == null) {
            logDebug("state listener is null");
            return;
        }
        if (map == null) {
            map = sEmptyMap;
        }
        if (transportState == TransportState.STATE_READY) {
            ianolertcstatelistener.onReady(this.mParams.getSessionId(), map);
        } else if (transportState == TransportState.STATE_WAITING || transportState == TransportState.STATE_CONNECTING) {
            ianolertcstatelistener.onWaitting(this.mParams.getSessionId(), map);
        } else if (transportState == TransportState.STATE_DISCONNECTED) {
            ianolertcstatelistener.onDisconnect(this.mParams.getSessionId(), map);
        } else if (transportState == TransportState.STATE_CONNECTED) {
            ianolertcstatelistener.onConnected(this.mParams.getSessionId(), map);
        } else if (transportState == TransportState.STATE_ACK) {
            ianolertcstatelistener.onAck(this.mParams.getSessionId(), map);
        }
    }

    /**
     * Returns UNKNOWN and reports error -2 when the map is null or has no ADataType key. It
     * returns UNKNOWN and only logs when parsing or converting the value throws. On success the
     * key is removed from the map.
     */
    protected AnoleDataType parseExtDataType(Map<String, String> map) {
        AnoleDataType anoleDataType = AnoleDataType.UNKNOWN;
        if (map == null || !map.containsKey("ADataType")) {
            notifyError(this.mParams.getSessionId(), -2, "doesn't appoint data type", map);
            return anoleDataType;
        }
        try {
            AnoleDataType convertType = AnoleDataType.convertType(Integer.parseInt(map.get("ADataType")));
            map.remove("ADataType");
            return convertType;
        } catch (Exception e) {
            logDebug("parse data type error=" + e.getMessage());
            return AnoleDataType.UNKNOWN;
        }
    }

    public void registerListener(iAnoleRTCStateListener ianolertcstatelistener) {
        this.mListener = ianolertcstatelistener;
        if (this.mListener == null) {
            logDebug("registerListener null");
        }
    }

    public void sendData(byte[] bArr, Map<String, String> map) {
        // The caller's map is copied so that parseExtDataType can remove ADataType without
        // changing the caller's map; a null or empty map leaves hashMap null.
        HashMap hashMap = null;
        if (map != null && !map.isEmpty()) {
            hashMap = new HashMap(map);
        }
        boolean hasType = hashMap != null && hashMap.containsKey("ADataType");
        AnoleDataType dataType = parseExtDataType(hashMap);
        // An UNKNOWN type stops the send. A missing key was already reported by parseExtDataType,
        // so a second error is raised only when the key was present but unusable, for example
        // ADataType="abc".
        if (dataType == AnoleDataType.UNKNOWN) {
            if (hasType) {
                notifyError(this.mParams.getSessionId(), -2, "doesn't support data type", map);
            }
            return;
        }
        AnoleCMD convert = AnoleCMD.convert(dataType);
        iNetTransport inettransport = this.mNetTransport;
        // The transport receives the copy, which no longer holds ADataType.
        inettransport.sendData(bArr, convert, hashMap);
    }

    public void sendTextData(String str, Map<String, String> map) {
    }

    public void setSSLVerify(boolean z) {
        iNetTransport inettransport = this.mNetTransport;
        if (inettransport != null) {
            inettransport.setSSLVerify(z);
        }
    }

    public void unRegisterListener() {
        this.mListener = null;
    }

    private static void logDebug(String str) {
        Logger.d(TAG, str);
    }
}
