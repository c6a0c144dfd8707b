/*
 * Acts as a TCP client. connect opens a socket from a background thread, and a dedicated receive
 * thread then reads newline-delimited text, reposting listener callbacks onto the main looper.
 * Outgoing strings are written with a trailing newline inside a CompletableFuture while the caller
 * waits up to five seconds, and sendDataAsync wraps that blocking call. Two flags coordinate the
 * threads: isRunning stops connect from starting twice and is cleared by destroy, while
 * isConnected marks an open socket and ends the read loop. Listeners build up in a list through
 * setReceiveListener, and counters plus clientInfo feed the status getters.
 */
package com.pelrilia.glasses.ui.render.internal.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TCP channel that connects as a client to an SDL server at 10.0.2.2:9999
 * and exchanges line-delimited messages.
 */
public class TcpServerChannel implements INetworkChannel {
    
    private static final String TAG = "TcpServerChannel";
    /**
     * connectToServer always uses this port; the constructor's port argument does not change it.
     */
    private static final int TCP_PORT = 9999;
    
    private final String sessionId;
    /**
     * Written by the connection thread, the receive thread and callers. Being atomic, each thread
     * sees the latest value.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    
    // SDK acts as TCP CLIENT connecting to SDL server
    private Socket socket;
    private Thread connectionThread;
    private Thread receiveThread;
    
    // Registered receive listeners
    private final List<ReceiveListener> receiveListeners = new ArrayList<>();
    private ReceiveListener receiveListener; // Legacy single listener
    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread,
     * whatever thread produced the event.
     */
    private Handler mainHandler;
    
    // Connection info
    private String clientInfo = "无连接";
    /**
     * messagesSent is incremented under a lock on this instance, and messagesReceived only on the
     * receive thread. Both feed "msg_N" ids with the same prefix, so a sent id and a received id
     * can be equal, for example msg_1.
     */
    private long messagesSent = 0;
    private long messagesReceived = 0;
    
    /**
     * Constructor for TcpServerChannel (SDK as client)
     * @param sessionId Session identifier for channel naming
     * @param port Port, only logged; the client always connects to 10.0.2.2:9999
     */
    public TcpServerChannel(String sessionId, int port) {
        this.sessionId = sessionId;
        this.mainHandler = new Handler(Looper.getMainLooper());
        Log.i(TAG, "TcpServerChannel created for session: " + sessionId + ", port: " + port);
    }
    
    /**
     * Runs on connectionThread. The Socket constructor blocks until the connection succeeds or
     * throws.
     */
    private void connectToServer() {
        try {
            // SDL server is on Android host machine, SDK is on emulator
            // 10.0.2.2 is the special IP that emulator uses to access host's localhost
            socket = new Socket("10.0.2.2", TCP_PORT);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            
            clientInfo = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
            // Set before listeners are notified and before the receive thread starts, so the read
            // loop condition holds on its first check.
            isConnected.set(true);
            
            Log.i(TAG, "Connected to SDL server: " + clientInfo);
            
            // Notify connection state change on main thread
            Log.i(TAG, "Notifying connection state change to " + receiveListeners.size() + " listeners");
            
            // Notify all registered listeners
            for (final ReceiveListener currentListener : receiveListeners) {
                // Each listener gets its own post with its own try, so an exception in one
                // listener does not block the others.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentListener.onConnectionStateChanged(true);
                        } catch (Exception e) {
                            Log.e(TAG, "Error notifying listener", e);
                        }
                    }
                });
            }
            
            // Also notify the legacy single listener
            if (receiveListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "Calling onConnectionStateChanged(true) on main thread (legacy)");
                        receiveListener.onConnectionStateChanged(true);
                    }
                });
            }
            
            // Start receiving data
            receiveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handleIncomingData();
                }
            }, "TcpReceiveThread");
            // Started only after a successful connect. On failure no reader runs, and isRunning
            // stays true, so later connect calls return early until destroy clears it.
            receiveThread.start();
            
        } catch (IOException e) {
            // Covers refused connections, unreachable hosts and similar socket errors; listeners
            // are told the state is false.
            Log.e(TAG, "Failed to connect to server: " + e.getMessage(), e);
            isConnected.set(false);
            // Notify connection failed
            for (final ReceiveListener listener : receiveListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onConnectionStateChanged(false);
                        } catch (Exception ex) {
                            Log.e(TAG, "Error notifying listener disconnect", ex);
                        }
                    }
                });
            }
            
            // Also notify legacy listener
            if (receiveListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiveListener.onConnectionStateChanged(false);
                    }
                });
            }
        }
    }
    
    /**
     * Runs on the receive thread until the loop ends, then always disconnects through the finally
     * block.
     */
    private void handleIncomingData() {
        try {
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(socket.getInputStream()));
            
            // Set read timeout to detect dead connections
            socket.setSoTimeout(30000);  // 30 seconds timeout
            
            // The loop ends when destroy clears isRunning, when disconnect clears isConnected and
            // closes the socket (which makes readLine throw), or when the server closes the
            // stream. Each readLine waits at most 30 seconds before timing out and rechecking the
            // flags.
            while (isRunning.get() && isConnected.get()) {
                try {
                    // Read line-delimited messages from SDL server
                    String receivedData = reader.readLine();
                    
                    // readLine returns null only at end of stream, meaning the server closed its
                    // side.
                    if (receivedData == null) {
                        // Server closed connection
                        Log.w(TAG, "Server closed connection");
                        break;
                    }
                    
                    // Counts every line, including ACK, CONNECTED and PING, so data ids skip
                    // numbers. For example, ACK, PING and then a data line give the data line
                    // msg_3.
                    messagesReceived++;
                    Log.d(TAG, "Received from server: " + receivedData);
                    
                    // Handle different message types from SDL
                    if (receivedData.startsWith("ACK:")) {
                        // Simple acknowledgment from server
                        Log.d(TAG, "Received ACK from server");
                    } else if (receivedData.startsWith("CONNECTED:")) {
                        // Connection confirmation
                        Log.i(TAG, "Received connection confirmation: " + receivedData);
                    } else if (receivedData.equals("PING")) {
                        // Heartbeat ping
                        Log.d(TAG, "Received heartbeat, sending PONG");
                        // Goes through the blocking sendData on this receive thread, which can
                        // stall reading for up to 5 seconds. With a null callback, a failed PONG
                        // is silently ignored.
                        sendDataAsync("PONG", null);
                    } else {
                        // Regular data message from SDL
                        final String messageId = "msg_" + messagesReceived;
                        
                        // Notify all listeners of received data
                        for (final ReceiveListener currentListener : receiveListeners) {
                            // Only the list listeners receive data; the single-listener field is
                            // not notified on this path.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        currentListener.onDataReceived(receivedData, messageId);
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error notifying data listener", e);
                                    }
                                }
                            });
                        }
                    }
                    
                } catch (SocketTimeoutException e) {
                    // Timeout is expected, just check if still connected
                    Log.d(TAG, "Socket timeout, connection still alive");
                    // This catch has to sit inside the loop, ahead of the outer IOException catch,
                    // because SocketTimeoutException is an IOException. Otherwise one quiet
                    // 30-second gap would end the connection.
                    continue;
                }
            }
            
        } catch (IOException e) {
            Log.e(TAG, "Error receiving data: " + e.getMessage(), e);
            isConnected.set(false);
        } finally {
            // Any exit from the loop (end of stream, error, or flags cleared) closes the socket
            // and tells listeners the state is false.
            disconnect();
        }
    }
    
    @Override
    public void connect() {
        // Checks isRunning, not isConnected, so even a failed attempt blocks any retry until
        // destroy.
        if (isRunning.get()) {
            Log.w(TAG, "TCP client already running");
            return;
        }
        
        isRunning.set(true);
        
        // Start connection thread to 10.0.2.2:9999
        connectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectToServer();
            }
        });
        // Returns immediately, and isConnected becomes true later on the background thread. A
        // sendData called right after connect therefore throws "TCP client not connected".
        connectionThread.start();
        
        Log.i(TAG, "TCP client connecting to 10.0.2.2:" + TCP_PORT);
    }
    
    @Override
    public void destroy() {
        // Cleared first so that the read loop, woken by the socket close, exits instead of looping
        // again.
        isRunning.set(false);
        
        disconnect();
        
        // Usually null by now because disconnect already closed and cleared it; this catches a
        // socket set by a connect still in progress.
        if (socket != null) {
            try {
                socket.close();
                Log.i(TAG, "TCP client stopped");
            } catch (IOException e) {
                Log.e(TAG, "Error closing socket", e);
            }
            socket = null;
        }
        
        // Interrupting does not unblock a classic java.net.Socket read or connect; the socket
        // close above is what wakes them.
        if (connectionThread != null) {
            connectionThread.interrupt();
            connectionThread = null;
        }
        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }
    }
    
    @Override
    public void disconnect() {
        // Cleared before the close so the receive thread's loop condition fails once readLine
        // throws.
        isConnected.set(false);
        
        // Disconnect from SDL server
        if (socket != null) {
            try {
                // Closing makes a readLine blocked on the receive thread throw, which ends
                // handleIncomingData.
                socket.close();
                Log.i(TAG, "TCP client disconnected");
            } catch (IOException e) {
                Log.e(TAG, "Error closing socket", e);
            }
            socket = null;
        }
        
        // Notify disconnection
        for (final ReceiveListener listener : receiveListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onConnectionStateChanged(false);
                    } catch (Exception ex) {
                        Log.e(TAG, "Error notifying listener disconnect", ex);
                    }
                }
            });
        }
        // Unlike the list listeners, this one is called directly on the thread that called
        // disconnect, not posted to the main thread.
        if (receiveListener != null) {
            receiveListener.onConnectionStateChanged(false);
        }
        
        clientInfo = "无连接";
    }
    
    @Override
    public String getChannelName() {
        return "TcpServerChannel_" + sessionId;
    }
    
    @Override
    public boolean isConnected() {
        return isConnected.get();
    }
    
    /**
     * Removes a receive listener.
     */
    public void removeReceiveListener(ReceiveListener listener) {
        // Uses equals-based removal. If the removed listener was the single-listener field, that
        // field moves to the first remaining list entry, or to null.
        receiveListeners.remove(listener);
        if (receiveListener == listener) {
            receiveListener = receiveListeners.isEmpty() ? null : receiveListeners.get(0);
        }
        Log.d(TAG, "Removed receive listener, total listeners: " + receiveListeners.size());
    }
    
    @Override
    public String sendData(final String data) throws Exception {
        Log.d(TAG, "sendData called, isConnected=" + isConnected.get() + ", socket=" + (socket != null ? "VALID" : "NULL"));
        
        // Checked on the caller's thread before any work is handed to another thread.
        if (!isConnected.get() || socket == null) {
            Log.w(TAG, "TCP client not connected - isConnected=" + isConnected.get() + ", socket=" + (socket != null ? "NOT NULL" : "NULL"));
            throw new Exception("TCP client not connected");
        }
        
        try {
            // Write on another thread and wait for the result
            return CompletableFuture.supplyAsync(() -> {
                try {
                    Log.d(TAG, "About to write data to socket, data length: " + data.length());
                    
                    // Add newline delimiter for line-based protocol
                    OutputStream outputStream = socket.getOutputStream();
                    // Encoded with the platform default charset. The newline is the message
                    // delimiter, so data that itself contains newlines arrives as several messages
                    // at the server.
                    byte[] bytesToSend = (data + "\n").getBytes();
                    outputStream.write(bytesToSend);
                    outputStream.flush();
                    String messageId;
                    // The lock makes concurrent sends get distinct ids; the first successful send
                    // returns msg_1.
                    synchronized (TcpServerChannel.this) {
                        messagesSent++;
                        
                        messageId = "msg_" + messagesSent;
                    }
                    Log.i(TAG, "✅ Sent message successfully, length=" + data.length() + ", messageId=" + messageId);
                    return messageId;
                } catch (IOException e) {
                    // CompletableFuture's get rethrows this as an ExecutionException, which the
                    // outer catch handles.
                    throw new RuntimeException("Network operation failed", e);
                }
            }).get(5, TimeUnit.SECONDS); // 5 second timeout for send operation
        } catch (Exception e) {
            Log.e(TAG, "Error in async network operation: " + e.getMessage());
            // Every failure, timeouts included, becomes a plain Exception carrying only the
            // message text; the original cause is not attached.
            throw new Exception("Failed to send data: " + e.getMessage());
        }
    }
    
    @Override
    public void sendDataAsync(String data, final SendCallback callback) {
        try {
            // Blocks the calling thread just like sendData, and the callback runs on that same
            // thread.
            String messageId = sendData(data);
            if (callback != null) {
                callback.onSuccess(messageId);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }
    
    @Override
    public void setReceiveListener(ReceiveListener listener) {
        // Add to listeners list
        if (listener != null && !receiveListeners.contains(listener)) {
            // Adds rather than replaces, ignoring null and any listener already present according
            // to equals.
            receiveListeners.add(listener);
            Log.d(TAG, "Added receive listener, total listeners: " + receiveListeners.size());
        }
    }
    
    /**
     * Get connection information
     */
    public String getConnectionInfo() {
        // Holds "host:port" while connected, and the initial text otherwise.
        return clientInfo;
    }
    
    /**
     * Get message statistics
     */
    public String getMessageStats() {
        // Reads both counters without locking, so a value can lag slightly behind the sending or
        // receiving thread.
        return "发送: " + messagesSent + " | 接收: " + messagesReceived;
    }
}
