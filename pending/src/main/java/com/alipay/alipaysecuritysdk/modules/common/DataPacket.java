/*
 * Wraps a byte payload, kept in the bytes field inherited from ByteBlock, together with the
 * ParamHolder it belongs to, readable through getSource.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public class DataPacket extends ByteBlock {
    public ParamHolder source;

    public DataPacket(ParamHolder pd, int tid, String httpReason, byte[] ret) {
        this.source = pd;
        this.bytes = ret;
    }

    public ParamHolder getSource() {
        return this.source;
    }
}
