/*
 * Session info passed between phone and glasses as JSON bytes: the token fields live in an
 * optional TokenResultWrapper, alongside uid and serial number. Token getters return "" when no
 * wrapper exists, and the token setters create one on first use, so empty and partly filled
 * objects read consistently. deserialize and serialize catch their failures, returning an empty
 * object or null instead of throwing. isValid reports whether the apdid token is non-blank.
 */
package com.pelrilia.glasses.gate.apdid.model;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.ant.blueshield.apdid.IAPDIDModule;
import com.pelrilia.glasses.gate.utils.LogUtils;
import com.pelrilia.glasses.gate.utils.StringUtils;

public class AntUserSessionInfo {
    private static final String TAG = "AntUserSessionInfo";
    /**
     * Null until a constructor or a token setter supplies one; the getters treat null as
     * all-empty.
     */
    private TokenResultWrapper tokenResultWrapper;
    private String uid = "";
    private String serialNumber = "";

    public AntUserSessionInfo() {
    }

    public AntUserSessionInfo(String apdidToken, String apdid, String umidToken, String utdid, String uid, String serialNumber) {
        this.tokenResultWrapper = new TokenResultWrapper(apdidToken, apdid, umidToken, utdid);
        this.uid = uid;
        this.serialNumber = serialNumber;
    }

    /**
     * A null result leaves the wrapper unset, so every token getter returns "".
     */
    public AntUserSessionInfo(IAPDIDModule.TokenResult tokenResult) {
        if (tokenResult == null) {
            return;
        }
        this.tokenResultWrapper = TokenResultWrapper.fromTokenResult(tokenResult);
    }

    public AntUserSessionInfo(TokenResult tokenResult) {
        if (tokenResult == null) {
            return;
        }
        this.tokenResultWrapper = TokenResultWrapper.fromTokenResult(tokenResult);
    }

    public AntUserSessionInfo(TokenResultWrapper tokenResultWrapper) {
        if (tokenResultWrapper == null) {
            return;
        }
        this.tokenResultWrapper = tokenResultWrapper;
    }

    /**
     * Never returns null: null, zero-length or unparseable bytes all give a new empty object,
     * which the phone manager relies on when storing whatever the glasses send.
     */
    public static AntUserSessionInfo deserialize(byte[] data) {
        if (data == null || data.length == 0) {
            return new AntUserSessionInfo();
        }

        AntUserSessionInfo antUserSessionInfo;
        try {
            // fastjson fills the object through the setters, so parsed token fields land in a
            // wrapper that the setters create.
            antUserSessionInfo = JSON.parseObject(data, AntUserSessionInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "[deserialize] ", e);
            antUserSessionInfo = new AntUserSessionInfo();
        }

        return antUserSessionInfo;
    }

    /**
     * Returns null for null input or a failed conversion, so senders must handle null bytes.
     */
    public static byte[] serialize(AntUserSessionInfo antUserSessionInfo) {
        if (antUserSessionInfo == null) {
            return null;
        }

        byte[] buf;
        try {
            // fastjson writes through the getters, so the token fields appear at top level beside
            // uid and serialNumber rather than as a nested object.
            buf = JSON.toJSONBytes(antUserSessionInfo);
        } catch (Exception e) {
            LogUtils.e(TAG, "[serialize] ", e);
            buf = null;
        }

        return buf;
    }

    public String getApdid() {
        if (tokenResultWrapper != null) {
            return tokenResultWrapper.getApdid();
        }
        return "";
    }

    public String getApdidToken() {
        if (tokenResultWrapper != null) {
            return tokenResultWrapper.getApdidToken();
        }
        return "";
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUmidToken() {
        if (tokenResultWrapper != null) {
            return tokenResultWrapper.getUmidToken();
        }
        return "";
    }

    public String getUtdid() {
        if (tokenResultWrapper != null) {
            return tokenResultWrapper.getUtdid();
        }
        return "";
    }

    /**
     * Example: an object with no wrapper has apdid token "", so it is not valid.
     */
    public Boolean isValid() {
        return !StringUtils.isBlank(getApdidToken());
    }

    public void setApdid(String apdid) {
        // Creating the wrapper lazily keeps any other token fields that are already set.
        if (this.tokenResultWrapper == null) {
            this.tokenResultWrapper = new TokenResultWrapper();
        }
        this.tokenResultWrapper.setApdid(apdid);
    }

    public void setApdidToken(String apdidToken) {
        if (this.tokenResultWrapper == null) {
            this.tokenResultWrapper = new TokenResultWrapper();
        }
        this.tokenResultWrapper.setApdidToken(apdidToken);
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUmidToken(String umidToken) {
        if (this.tokenResultWrapper == null) {
            this.tokenResultWrapper = new TokenResultWrapper();
        }
        this.tokenResultWrapper.setUmidToken(umidToken);
    }

    public void setUtdid(String utdid) {
        if (this.tokenResultWrapper == null) {
            this.tokenResultWrapper = new TokenResultWrapper();
        }
        this.tokenResultWrapper.setUtdid(utdid);
    }

    @Override
    public String toString() {
        return "AntUserSessionInfo{" +
                "tokenResultWrapper=" + tokenResultWrapper +
                ", uid='" + uid + '\'' +
                ", serialNumber=" + serialNumber +
                '}';
    }
}
