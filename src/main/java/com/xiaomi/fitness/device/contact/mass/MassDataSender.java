/*
 * Sends a file to a device in bulk through the shared MassDataDispatcher. sendFile does its work
 * on one background thread: it takes the file's MD5 and length, packs the type and sub type into
 * one byte, and asks the dispatcher to prepare the transfer. If the prepare reply has status 0,
 * sending starts with the slice length and remaining length taken from that reply. If prepare
 * fails with error 1, the file is sent directly with the caller's segment length. Other failures
 * are reported to massDataCallback.onFail.
 */
package com.xiaomi.fitness.device.contact.mass;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xiaomi.wearable.utils.ByteUtil;
import com.xiaomi.fitness.common.utils.LockFileUtil;
import com.xiaomi.fitness.common.utils.MD5Util;
import com.xiaomi.fitness.device.contact.export.OnSyncCallback;
import com.xiaomi.fitness.device.contact.export.SyncResult;
import com.xiaomi.fitness.device.contact.mass.dispatcher.MassDataDispatcher;
import com.xiaomi.miwear.L;
import com.xiaomi.wear.protobuf.nano.MassProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;
import com.xiaomi.wearable.wear.api.MassDataCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MassDataSender {
    /**
     * 22 = 1 leading byte + 1 type byte + 16 MD5 bytes + 4 length bytes, which is the size
     * genDataHeader allocates.
     */
    private static final int DATA_HEADER_LENGTH = 22;
    public static final int ENCRYPT = 0;
    private static final String TAG = "MassDataSender";
    /**
     * sendFile tasks run one at a time, in the order they were submitted.
     */
    private final ExecutorService mSingleExecutors = Executors.newSingleThreadExecutor();
    /**
     * The sender does not create its own dispatcher; it uses the instance returned by getInstance.
     */
    private final MassDataDispatcher mDataDispatcher = MassDataDispatcher.getInstance();

    /**
     * Header layout, little-endian: byte 0 is always 0, byte 1 is the packed type, bytes 2–17 are
     * the MD5 of data, and bytes 18–21 are data.length. For 300 bytes of data the last four bytes
     * are 2C 01 00 00.
     */
    private static byte[] genDataHeader(int dataType, int dataSubType, byte[] data) {
        byte dataTypeByte = getDataTypeByte(dataType, dataSubType);
        L.i(TAG, "genDataHeader:dataTypeByte=" + ((int) dataTypeByte));
        byte[] hashWithMd5 = hashWithMd5(data);
        int length = data.length;
        ByteBuffer order = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        order.put((byte) 0);
        order.put(dataTypeByte);
        order.put(hashWithMd5);
        order.putInt(length);
        byte[] array = order.array();
        L.i(TAG, "genDataHeader: headerlength = " + array.length);
        return array;
    }

    // High nibble carries the data type, low nibble the sub type.
    private static byte getDataTypeByte(int dataType, int dataSubType) {
        // Example: dataType 2 with sub type 1 gives 1 + 32 = 33 (0x21). The split holds only for
        // values 0–15: type 1 with sub type 16 also gives 32, the same as type 2 with sub type 0.
        byte b = (byte) (dataSubType + (dataType * 16));
        L.i(TAG, "getDataTypeByte: " + ((int) b));
        return b;
    }

    private static byte[] getFileData(int length, String filePath) {
        File file = new File(filePath);
        // A missing file yields null instead of an exception.
        if (!file.exists()) {
            L.i(TAG, "file not exists: " + filePath);
            return null;
        }
        return LockFileUtil.readFile(file, length, 0, 1000L);
    }

    private static byte[] hashWithMd5(byte[] data) {
        try {
            // The MD5 digest is always 16 bytes. Null is returned only if the algorithm is
            // unavailable.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            L.w(TAG, "hashWithMd5", e);
            return null;
        }
    }

    private void sendMessage(int massId, int dataType, int dataSubType, String filePath, int segmentLength, MassDataCallback massDataCallback) {
        // Passes 0 as the last dispatcher argument; the prepared path passes the device's
        // remaining length instead.
        this.mDataDispatcher.sendMessage(massId, dataType, dataSubType, filePath, segmentLength, massDataCallback, 0);
    }

    /**
     * Static entry points that the anonymous OnSyncCallback in sendFile uses to reach this
     * sender's dispatcher and its direct-send path.
     */
    static MassDataDispatcher getDataDispatcher(MassDataSender massDataSender) {
        return massDataSender.mDataDispatcher;
    }

    static void sendMessageWithoutPrepare(MassDataSender massDataSender, int massId, int dataType, int dataSubType, String filePath, int segmentLength, MassDataCallback massDataCallback) {
        massDataSender.sendMessage(massId, dataType, dataSubType, filePath, segmentLength, massDataCallback);
    }

    public void sendFile(int massId, int dataType, int dataSubType, String filePath, int segmentLength, MassDataCallback massDataCallback) {
        this.mSingleExecutors.execute(() -> {
            // For a null or empty path nothing is done and massDataCallback is never called.
            if (!TextUtils.isEmpty(filePath)) {
                byte[] fileMD5Bytes = MD5Util.getFileMD5Bytes(new File(filePath));
                File file = new File(filePath);
                L.i(TAG, "sendFile: hash with md5 = " + ByteUtil.byteToString(fileMD5Bytes) + " , length = " + file.length());
                byte dataTypeByte = getDataTypeByte(dataType, dataSubType);
                L.i(TAG, "MassPrepare dataTypeByte  = " + ((int) dataTypeByte));
                // The prepare request carries the packed type byte, the file digest, the file
                // length cast to int, and 0.
                this.mDataDispatcher.prepareMass(dataTypeByte, fileMD5Bytes, (int) file.length(), 0, new OnSyncCallback() {
                    @Override // com.xiaomi.fitness.device.contact.export.OnSyncCallback
                    public void onSuccess(@Nullable String deviceId, int packetType, @Nullable SyncResult syncResult) {
                        try {
                            // The whole handler is inside try, so a null syncResult or any other
                            // exception is only logged, and massDataCallback hears nothing.
                            WearProtos.WearPacket packet = syncResult.getPacket();
                            if (packet != null && packet.getMass() != null) {
                                MassProtos.PrepareResponse massPrepareResponse = packet.getMass().getPrepareResponse();
                                // A reply without a prepare response ends here without notifying
                                // massDataCallback.
                                if (massPrepareResponse == null) {
                                    return;
                                }
                                // Status 0 means the device accepted the transfer. Its
                                // expectedSliceLength replaces the caller's segmentLength, and
                                // remainLength is passed on so the dispatcher can use it.
                                if (massPrepareResponse.prepareStatus == 0) {
                                    int remainLength = massPrepareResponse.getRemainedDataLength();
                                    int expectedSliceLength = massPrepareResponse.getExpectedSliceLength();
                                    L.i(MassDataSender.TAG, "MassPrepare response remainLength = " + remainLength + " expectedSliceLength = " + expectedSliceLength);
                                    MassDataSender.getDataDispatcher(MassDataSender.this).sendMessage(massId, dataType, dataSubType, filePath, expectedSliceLength, massDataCallback, remainLength);
                                    return;
                                }
                                L.i(MassDataSender.TAG, "MassPrepare prepareStatus error:  " + massPrepareResponse.prepareStatus);
                                // Any nonzero prepare status is passed to onFail with an empty
                                // message.
                                massDataCallback.onFail(massPrepareResponse.prepareStatus, "");
                            }
                        } catch (Exception e) {
                            L.i(MassDataSender.TAG, "onCallback: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override // com.xiaomi.fitness.device.contact.export.OnSyncCallback
                    public void onError(@Nullable String deviceId, int packetType, int errorCode) {
                        // Error 1 triggers a direct send that skips prepare, using the caller's
                        // own segmentLength and a remaining length of 0.
                        if (errorCode == 1) {
                            L.i(MassDataSender.TAG, "MassPrepare prepareStatus NOT_SUPPORT ");
                            MassDataSender.sendMessageWithoutPrepare(MassDataSender.this, massId, dataType, dataSubType, filePath, segmentLength, massDataCallback);
                            return;
                        }
                        // Other errors are logged and passed to massDataCallback.onFail.
                        L.i(MassDataSender.TAG, "MassPrepare prepareStatus send failed:  " + errorCode);
                        massDataCallback.onFail(errorCode, "");
                    }
                });
            }
        });
    }
}
