package com.xiaomi.miot.ble.channel;

import com.xiaomi.wearable.transport.ChannelCallback;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

/**
 * One GATT characteristic used as a message channel: send splits a message into frames that fit
 * the negotiated MTU and writes them one after another; onRead joins the notified frames back
 * into the message and hands it to onReceive. Frame: data type (1 byte), frame index and frame
 * count (2 bytes each, little endian), then the payload; with CRC32 verification the last frame
 * also carries the CRC32 of the whole message (4 bytes, little endian), and a message whose CRC
 * does not match is dropped.
 */
public abstract class Channel implements IChannelSender {
    private static final int HEADER = 5;
    private static final int ATT_HEADER = 3;

    private int mMtu = 23;
    private ByteArrayOutputStream mReceiving;
    private int mExpectedIndex;
    private int mSending;

    public abstract void onReceive(byte type, byte[] data);

    public abstract boolean useCrc32Verify();

    public abstract void write(byte[] data, ChannelCallback callback);

    public synchronized void setOptions(int mtu, boolean highVersion, boolean confirm) {
        mMtu = mtu;
    }

    /** Drops a half-received message and stops the frames of a message being sent. */
    public synchronized void reset() {
        mReceiving = null;
        mExpectedIndex = 0;
        mSending++;
    }

    @Override
    public void send(final byte type, final byte[] data, final ChannelCallback callback) {
        byte[] message = data;
        if (useCrc32Verify()) {
            message = new byte[data.length + 4];
            System.arraycopy(data, 0, message, 0, data.length);
            putInt(message, data.length, crc32(data));
        }
        final int size = Math.max(1, mMtu - ATT_HEADER - HEADER);
        final int total = Math.max(1, (message.length + size - 1) / size);
        if (total > 0xFFFF) {
            if (callback != null) {
                callback.onCallback(-2);
            }
            return;
        }
        final int generation;
        synchronized (this) {
            generation = mSending;
        }
        writeFrame(type, message, 0, total, size, generation, callback);
    }

    private void writeFrame(final byte type, final byte[] message, final int index, final int total,
                            final int size, final int generation, final ChannelCallback callback) {
        synchronized (this) {
            if (generation != mSending) {
                if (callback != null) {
                    callback.onCallback(-3);
                }
                return;
            }
        }
        int from = index * size;
        int length = Math.min(size, message.length - from);
        byte[] frame = new byte[HEADER + length];
        frame[0] = type;
        frame[1] = (byte) index;
        frame[2] = (byte) (index >> 8);
        frame[3] = (byte) total;
        frame[4] = (byte) (total >> 8);
        System.arraycopy(message, from, frame, HEADER, length);
        write(frame, code -> {
            if (code != 0 || index + 1 == total) {
                if (callback != null) {
                    callback.onCallback(code);
                }
            } else {
                writeFrame(type, message, index + 1, total, size, generation, callback);
            }
        });
    }

    /** One notified frame; a frame out of order drops the message in progress. */
    public void onRead(byte[] frame) {
        if (frame == null || frame.length < HEADER) {
            return;
        }
        byte type = frame[0];
        int index = (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8;
        int total = (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8;
        byte[] message;
        synchronized (this) {
            if (index == 0) {
                mReceiving = new ByteArrayOutputStream();
                mExpectedIndex = 0;
            }
            if (mReceiving == null || index != mExpectedIndex) {
                mReceiving = null;
                return;
            }
            mReceiving.write(frame, HEADER, frame.length - HEADER);
            mExpectedIndex++;
            if (index + 1 < total) {
                return;
            }
            message = mReceiving.toByteArray();
            mReceiving = null;
            mExpectedIndex = 0;
        }
        if (useCrc32Verify()) {
            if (message.length < 4) {
                return;
            }
            byte[] body = new byte[message.length - 4];
            System.arraycopy(message, 0, body, 0, body.length);
            if (getInt(message, body.length) != crc32(body)) {
                return;
            }
            message = body;
        }
        onReceive(type, message);
    }

    private static int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    private static void putInt(byte[] out, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            out[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static int getInt(byte[] in, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (in[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
