/*
 * Carries a booth result as public fields: return and sub codes with a message, a trace id, a push
 * flag and version, space code, booth token, a result flag and two content strings.
 */
package com.alipay.InnerBleApi.ble;

public class BoothResult {
    public String retCode;
    public String subCode;
    public String subMsg;
    public String rpcTraceid;
    public boolean isPush;
    public String pushVersion;
    public String spaceCode;
    public String boothToken;
    public boolean result;
    public String content;
    public String offscreenBoothContent;

    public BoothResult() {
        throw new RuntimeException("stub");
    }

    public void copy(BoothResult r) {
        throw new RuntimeException("stub");
    }

    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }
}
