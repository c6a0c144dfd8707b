/*
 * Media service bound to one session id that forwards start, data processing and close to the
 * native AnoleMediaClient under that id.
 */
package com.alipay.multimedia.anole.biz.impl;

import android.text.TextUtils;

import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.multimedia.anole.api.service.iAnoleMediaService;
import com.alipay.multimedia.common.utils.Logger;
import com.alipay.multimedia.nws.AnoleMediaClient;

import java.util.Map;

public class MediaService implements iAnoleMediaService {
    private static final String TAG = "MediaService";
    private final String mSessionId;

    /**
     * A null session id is only logged and the object is still built; close and processMediaData
     * then log and do nothing.
     */
    public MediaService(String str) {
        this.mSessionId = str;
        if (str == null) {
            logError("sessionId is empty");
        }
    }

    public void close(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.mSessionId)) {
            AnoleMediaClient.close(this.mSessionId);
        } else {
            logError("close fail, sessionId is null");
        }
    }

    /**
     * Returns null when the session id is empty or bArr is null. Otherwise the data type is
     * converted to a command value and the native result is returned.
     */
    public byte[] processMediaData(byte[] bArr, AnoleDataType anoleDataType, Map<String, String> map) {
        if (TextUtils.isEmpty(this.mSessionId)) {
            logError("sessionId is empty");
            return null;
        } else if (bArr == null) {
            logError("input data is empty");
            return null;
        } else {
            return AnoleMediaClient.processData(this.mSessionId, bArr, AnoleCMD.convert(anoleDataType).getValue(), map);
        }
    }

    public void start(Map<String, String> map) {
        AnoleMediaClient.start(this.mSessionId);
    }

    private void logError(String str) {
        Logger.e(TAG, str);
    }
}
