/*
 * Holds the four identifier strings of a session, each defaulting to "" so a default-built wrapper
 * yields empty strings rather than null. The two factories copy fields from the token-result types
 * of the two identity SDKs in use. AntUserSessionInfo wraps this holder, and the phone manager
 * builds one from each SDK token read.
 */
package com.pelrilia.glasses.gate.apdid.model;

import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.ant.blueshield.apdid.IAPDIDModule;

public class TokenResultWrapper {
    private String apdidToken = "";
    private String apdid = "";
    private String umidToken = "";
    private String utdid = "";

    public TokenResultWrapper() {
    }

    /**
     * Stores the arguments as given, so null arguments replace the empty defaults.
     */
    public TokenResultWrapper(String apdidToken, String apdid, String umidToken, String utdid) {
        this.apdidToken = apdidToken;
        this.apdid = apdid;
        this.umidToken = umidToken;
        this.utdid = utdid;
    }

    /**
     * A null input gives an all-empty wrapper; null fields in the source are copied as null over
     * the defaults.
     */
    public static TokenResultWrapper fromTokenResult(IAPDIDModule.TokenResult tokenResult) {
        TokenResultWrapper tokenResultWrapper = new TokenResultWrapper();
        if (tokenResult != null) {
            tokenResultWrapper.setApdidToken(tokenResult.apdidToken);
            tokenResultWrapper.setApdid(tokenResult.apdid);
            tokenResultWrapper.setUmidToken(tokenResult.umidToken);
            tokenResultWrapper.setUtdid(tokenResult.utdid);
        }
        return tokenResultWrapper;
    }

    /**
     * Reads the input's fields directly, so a null input throws; PhoneApdidManager.getTokenResult
     * catches that and falls back to an empty wrapper.
     */
    public static TokenResultWrapper fromTokenResult(TokenResult tokenResult) {
        TokenResultWrapper tokenResultWrapper = new TokenResultWrapper();
        tokenResultWrapper.setApdidToken(tokenResult.apdidToken);
        tokenResultWrapper.setApdid(tokenResult.apdid);
        tokenResultWrapper.setUmidToken(tokenResult.umidToken);
        return tokenResultWrapper;
    }

    public String getApdid() {
        return this.apdid;
    }

    public String getApdidToken() {
        return this.apdidToken;
    }

    public String getUmidToken() {
        return this.umidToken;
    }

    public String getUtdid() {
        return this.utdid;
    }

    public void setApdid(String apdid) {
        this.apdid = apdid;
    }

    public void setApdidToken(String apdidToken) {
        this.apdidToken = apdidToken;
    }

    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    /**
     * Printed in the log lines that show session info.
     */
    @Override
    public String toString() {
        return "TokenResultWrapper{" +
                "apdidToken='" + apdidToken + '\'' +
                ", apdid='" + apdid + '\'' +
                ", umidToken='" + umidToken + '\'' +
                ", utdid='" + utdid + '\'' +
                '}';
    }
}
