/*
 * Declares the socket contract for a device link: connect and disconnect, read and write streams,
 * connection state and last connect time, plus a listener for connect results and error codes.
 */
package com.xiaomi.wearable.spp.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IBluetoothSocket {
    int SOCKET_TYPE_MIUI = 1;
    int SOCKET_TYPE_SYSTEM = 2;

    void close() throws IOException;

    void connect();

    void disconnect();

    OutputStream getInnerOutputStream() throws IOException;

    InputStream getInputStream();

    long getLastConnectTime();

    OutputStream getOutputStream();

    boolean isConnected();

    public interface SocketConnectListener {
        void onSocketConnectResult(boolean connected);

        void onSocketError(int errorCode);
    }
}
