/*
 * Reassembles SppPackets from byte chunks and posts each parsed one to a Handler as a PACKET_MSG
 * message with the packet as obj. parseDataToPacket starts or extends the current packet's buffer,
 * runs parseData, then posts, waits up to 10 seconds for more bytes, or retries. Bytes following a
 * parsed frame seed a fresh packet, so one chunk can yield several packets.
 */
package com.xiaomi.wearable.spp;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.fitness.connect.BuildConfig;
import com.xiaomi.miot.ble.channel.Timer;
import com.xiaomi.wearable.core.CoreExtKt;

public class SppPacketProducer {

    private static final String TAG = "SppWorker";
    private static final int WAITING_NEXT_DATA_TIMEOUT = 10000;
    public static final int PACKET_MSG = 1;

    /**
     * True while no partial frame is pending, so the next chunk starts a new SppPacket instead of
     * extending the current one.
     */
    private volatile boolean mPacketReceiveComplete = true;

    /**
     * Bytes that followed the last parsed frame, held until they seed the next packet.
     */
    private volatile byte[] mRemainingData;
    private volatile SppPacket mSppPacket;

    /**
     * Runs on WorkerLooper; on expiry its callback discards the partial packet.
     */
    private final Timer mWaitingTimer = new Timer(WorkerLooper.get());
    private final Timer.TimerCallback receiveMsgTimeOutHandler = new Timer.TimerCallback(getClass().getSimpleName()) {
        @Override
        public void onTimerCallback() {
            CoreExtKt.logger.i(TAG, "time out reset sppPacket,thread:" + Thread.currentThread().getName());
            resetSppPacket();
        }

        @Override
        public void resetCallback() {
            mWaitingTimer.resetCallback();
        }
    };

    private Handler mWorkerHandler;

    public SppPacketProducer(@NonNull Handler mWorkerHandler) {
        this.mWorkerHandler = mWorkerHandler;
    }

    /**
     * When idle, seeds a new packet from leftover bytes with newData appended, or from newData
     * alone. Otherwise it appends newData to the pending packet. A null newData only logs.
     */
    private void createOrMergeSppPacket(byte[] newData) {
        CoreExtKt.logger.i(TAG, "createOrMergeSppPacket: ");
        if (mPacketReceiveComplete) {
            mPacketReceiveComplete = false;
            if (mRemainingData != null) {
                CoreExtKt.logger.i(TAG, "new sppPacket remaining length:" + mRemainingData.length + " thread:" + Thread.currentThread().getName());
                mSppPacket = new SppPacket(mRemainingData);
                if (newData != null) {
                    mSppPacket.merge(newData);
                }
                mRemainingData = null;
            } else {
                if (newData != null) {
                    CoreExtKt.logger.i(TAG, "new sppPacket remaining length:" + 0 + ",thread:" + Thread.currentThread().getName());
                    mSppPacket = new SppPacket(newData);
                } else {
                    CoreExtKt.logger.i(TAG, "createOrMergeSppPacket: new read data = null");
                }
            }
        } else {
            if (newData != null) {
                if (mSppPacket == null || mSppPacket.getRemainingData() == null) {
                    // Being mid-packet without a buffer is inconsistent; parseDataToPacket catches
                    // this and resets all state.
                    throw new NullPointerException("sppPacket can't be null or packetData can't be null");
                }
                CoreExtKt.logger.i(TAG, "sppPacket merge thread:" + Thread.currentThread().getName());
                mSppPacket.merge(newData);
                // Fresh bytes arrived, so the INCOMPLETE timeout is cancelled.
                if (mWaitingTimer.isRunning()) {
                    CoreExtKt.logger.i(TAG, "stop timer,thread:" + Thread.currentThread().getName());
                    mWaitingTimer.stop();
                }
            } else {
                CoreExtKt.logger.i(TAG, "createOrMergeSppPacket: read data = null");
            }
        }
    }

    /**
     * Packets are dropped once destroy has cleared the handler.
     */
    private void distributePacket(SppPacket sppPacket) {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(PACKET_MSG);
            msg.obj = sppPacket;
            handler.sendMessage(msg);
        }
    }

    /**
     * On SUCCESS, leftover bytes are detached before posting and parsed at once. RETRY recurses
     * too, and that ends because each RETRY shrinks the buffer.
     */
    private void doNextByParseResult(ParseResult resultCode) {
        CoreExtKt.logger.i(TAG, "doNextByParseResult() called with: resultCode = [" + resultCode + "]");
        switch (resultCode) {
            case SUCCESS:
                mPacketReceiveComplete = true;
                mRemainingData = null;
                if (mSppPacket.getRemainingData() != null && mSppPacket.getRemainingData().length > 0) {
                    mRemainingData = mSppPacket.getRemainingData();
                    mSppPacket.resetRemainingData();
                }
                CoreExtKt.logger.i(TAG, "parse data success,thread:" + Thread.currentThread().getName());
                distributePacket(mSppPacket);
                if (mRemainingData != null) {
                    parseDataToPacket(null);
                }
                break;
            case INCOMPLETE:
                mWaitingTimer.start(receiveMsgTimeOutHandler, WAITING_NEXT_DATA_TIMEOUT);
                break;
            case RETRY:
                parseDataToPacket(null);
                break;
        }
    }

    /**
     * After this, later parsed packets are not posted.
     */
    public void destroy() {
        mWaitingTimer.stop();
        mWorkerHandler = null;
    }

    /**
     * Any exception, including the one for an inconsistent state, drops all pending data.
     */
    public void parseDataToPacket(@Nullable byte[] newData) {
        try {
            createOrMergeSppPacket(newData);
            doNextByParseResult(mSppPacket.parseData());
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            CoreExtKt.logger.i(TAG, "loop parse error:" + e.getMessage());
            resetSppPacket();
        }
    }

    /**
     * Used on timeout and after parse errors; the next chunk then starts a fresh packet.
     */
    public void resetSppPacket() {
        if (mWaitingTimer.isRunning()) {
            mWaitingTimer.stop();
        }
        mPacketReceiveComplete = true;
        mSppPacket = null;
        mRemainingData = null;
    }
}
