package com.xiaomi.wearable.core.client;

/** Gets the packets a device sends for one data type; true when the handler took the packet. */
public interface IDataHandler {
    boolean handleData(String did, int type, byte[] data);
}
