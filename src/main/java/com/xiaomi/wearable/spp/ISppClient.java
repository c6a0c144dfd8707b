/*
 * Contract for a connection client that connects with a listener, sends raw bytes or
 * callback-tracked data, hands incoming bytes to a receiver set by setDataReceiver, and notifies
 * registered status listeners.
 */
package com.xiaomi.wearable.spp;

import androidx.annotation.NonNull;

public interface ISppClient {

    void destroy();

    void close();

    int getVersion();

    String getVersionName();

    int getConnectionType();

    boolean isConnected();

    void connect(boolean useDefault, @NonNull SppConnectListener listener);

    void disconnect();

    void write(byte[] data);

    void sendData(byte[] data, SppDataSendCallBack sendCallBack);

    void setDataReceiver(SppDataReceiver listener);

    void registerStatusChangeListener(SppConnectStatusChangeListener listener);

    void removeStatusChangeListener(SppConnectStatusChangeListener listener);

    long getLastConnectTime();
}
