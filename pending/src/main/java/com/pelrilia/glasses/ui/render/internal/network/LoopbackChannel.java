/*
 * Connects two in-process endpoints through a pair of shared blocking queues, so that text sent by
 * one endpoint reaches the other endpoint's listener without any real network. LoopbackChannelPair
 * builds both channels and wires each channel's send queue as the other's receive queue. connect
 * starts a dedicated handler thread that polls the receive queue and hands each message to the
 * listener, and disconnect stops that loop and joins the thread. sendData needs a connected
 * channel, tags each message with a per-channel sequential id and enqueues it unless sending was
 * switched off, in which case the id is still returned but the message is dropped. Messages sent
 * while the peer is disconnected wait in the queue until the peer connects.
 */
package com.pelrilia.glasses.ui.render.internal.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Loopback channel implementation for testing.
 * A pair of channels exchanges messages through in-memory message queues.
 */
public class LoopbackChannel implements INetworkChannel {
    private static final String TAG = "LoopbackChannel";

    private final String channelName;
    private final String peerChannelName;
    private final boolean isPhoneSide;

    /**
     * Shared with the peer as its receiveQueue, so anything put here is delivered by the peer's
     * receive loop, not this one.
     */
    private final BlockingQueue<Message> sendQueue;
    private final BlockingQueue<Message> receiveQueue;

    /**
     * Flipped only with compareAndSet in connect and disconnect, so repeated calls to either are
     * no-ops and fire no extra state callbacks.
     */
    private final AtomicBoolean isConnected;
    /**
     * Per-channel counter starting at 0; the first id from the phone side is "Loopback-Phone-1",
     * then "Loopback-Phone-2", and so on.
     */
    private final AtomicLong sequenceGenerator;
    /**
     * Keeps the receive loop alive; clearing it makes the loop exit within one 100 ms poll
     * timeout.
     */
    private final AtomicBoolean isRunning;

    private ReceiveListener receiveListener;

    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Volatile so a change made through setShouldSendMessages on one thread is seen by sendData on
     * another.
     */
    private volatile boolean shouldSendMessages = true;

    /**
     * Immutable envelope carried through the queues; its timestamp is taken when the message is
     * created, not when it is delivered.
     */
    private static class Message {
        final String data;
        final String messageId;
        final String fromChannel;
        final String toChannel;
        final long timestamp;

        Message(String data, String messageId, String fromChannel, String toChannel) {
            this.data = data;
            this.messageId = messageId;
            this.fromChannel = fromChannel;
            this.toChannel = toChannel;
            this.timestamp = System.currentTimeMillis();
        }
    }

    private LoopbackChannel(String channelName, String peerChannelName, boolean isPhoneSide,
                            BlockingQueue<Message> sendQueue, BlockingQueue<Message> receiveQueue) {
        this.channelName = channelName;
        this.peerChannelName = peerChannelName;
        this.isPhoneSide = isPhoneSide;
        this.sendQueue = sendQueue;
        this.receiveQueue = receiveQueue;
        this.isConnected = new AtomicBoolean(false);
        this.sequenceGenerator = new AtomicLong(0);
        this.isRunning = new AtomicBoolean(false);
    }

    /**
     * Ids are unique only within one channel, because the prefix is this channel's name.
     */
    private String generateMessageId() {
        long sequence = sequenceGenerator.incrementAndGet();
        return channelName + "-" + sequence;
    }

    /**
     * Runs as a single posted runnable, so it occupies the handler thread's looper until isRunning
     * is cleared or the thread is interrupted. A message polled while no listener is set is taken
     * off the queue and not delivered.
     */
    private void messageReceiveLoop() {
        while (isRunning.get()) {
            try {
                // Blocking wait for message, with timeout
                Message message = receiveQueue.poll(100, TimeUnit.MILLISECONDS);
                if (message != null && receiveListener != null) {
                    notifyReceivedMessage(message);
                }
            } catch (InterruptedException e) {
                Log.w(TAG, "Message receive loop interrupted", e);
                break;
            }
        }
    }

    /**
     * The verbose check avoids building the log string when verbose logging is off.
     */
    private void notifyReceivedMessage(Message message) {
        if (receiveListener != null) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, channelName + " received data, length: " + message.data.length() +
                        ", messageId: " + message.messageId);
            }
            receiveListener.onDataReceived(message.data, message.messageId);
        }
    }

    /**
     * compareAndSet makes sure only one handler thread and loop exist per connected period.
     */
    private void startMessageLoop() {
        if (isRunning.compareAndSet(false, true)) {
            handlerThread = new HandlerThread(channelName + "-Handler");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    messageReceiveLoop();
                }
            });
        }
    }

    /**
     * quitSafely alone would not end the loop, because the loop runnable is still executing;
     * clearing isRunning first lets it return within about 100 ms, so join(1000) normally finishes
     * in time.
     */
    private void stopMessageLoop() {
        isRunning.set(false);
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                handlerThread.join(1000);
            } catch (InterruptedException e) {
                Log.w(TAG, "Failed to stop handler thread", e);
            }
            handlerThread = null;
            handler = null;
        }
    }

    @Override
    public void connect() throws Exception {
        if (isConnected.compareAndSet(false, true)) {
            startMessageLoop();
            Log.i(TAG, channelName + " connected");
            if (receiveListener != null) {
                receiveListener.onConnectionStateChanged(true);
            }
        }
    }

    @Override
    public void destroy() {
        Log.i(TAG, "Destroying " + channelName);
        disconnect();
        receiveListener = null;
    }

    @Override
    public void disconnect() {
        if (isConnected.compareAndSet(true, false)) {
            stopMessageLoop();
            Log.i(TAG, channelName + " disconnected");
            if (receiveListener != null) {
                receiveListener.onConnectionStateChanged(false);
            }
        }
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    public String getDebugInfo() {
        // queueSize counts inbound messages that this channel's loop has not yet taken.
        return String.format("LoopbackChannel{name='%s', connected=%s, queueSize=%d, shouldSend=%s}",
                channelName, isConnected.get(), receiveQueue.size(), shouldSendMessages);
    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    @Override
    public String sendData(String data) throws Exception {
        if (!isConnected.get()) {
            throw new Exception("Channel not connected");
        }

        String messageId = generateMessageId();
        final Message message = new Message(data, messageId, channelName, peerChannelName);

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, channelName + " sending data, length: " + data.length() +
                    ", messageId: " + messageId + ", shouldSend: " + shouldSendMessages);
        }

        // When sending is disabled the caller still gets an id and no error, so the loss is
        // visible only in the log.
        if (shouldSendMessages) {
            sendQueue.offer(message);
        } else {
            Log.d(TAG, channelName + " message sending blocked by test control, messageId: " + messageId);
        }

        return messageId;
    }

    @Override
    public void sendDataAsync(String data, final SendCallback callback) {
        try {
            String messageId = sendData(data);
            if (callback != null) {
                callback.onSuccess(messageId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Async send failed", e);
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public void setReceiveListener(ReceiveListener listener) {
        this.receiveListener = listener;
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, channelName + " receive listener set: " + (listener != null));
        }
    }

    /**
     * Affects only messages sent from this channel; the peer's direction is controlled separately.
     */
    public void setShouldSendMessages(boolean shouldSendMessages) {
        this.shouldSendMessages = shouldSendMessages;
        Log.i(TAG, channelName + " message sending control set to: " + shouldSendMessages);
    }

    public boolean shouldSendMessages() {
        return shouldSendMessages;
    }

    public static class LoopbackChannelPair {
        public final LoopbackChannel phoneChannel;
        public final LoopbackChannel glassesChannel;

        public LoopbackChannelPair() {
            // The sendQueue of a Channel is the receiveQueue of its "peer".
            BlockingQueue<Message> phoneToGlassesQueue = new LinkedBlockingQueue<>();
            BlockingQueue<Message> glassesToPhoneQueue = new LinkedBlockingQueue<>();

            // The phone writes into phoneToGlassesQueue, which is the queue the glasses channel
            // polls; the second queue is wired the same way in the opposite direction.
            phoneChannel = new LoopbackChannel("Loopback-Phone", "Loopback-Glasses", true,
                    phoneToGlassesQueue, glassesToPhoneQueue);

            glassesChannel = new LoopbackChannel("Loopback-Glasses", "Loopback-Phone", false,
                    glassesToPhoneQueue, phoneToGlassesQueue);
        }
    }
}
