/*
 * Queues files for transfer to a wearable device and sends each file as a chain of small segments.
 * sendMessage cuts the unsent tail of a file into pieces of up to BYTE_10M bytes and appends them
 * to a shared list. splitAndSendPendingData reads the piece at the head of that list on a
 * background thread, puts a 22-byte header before the first piece and a whole-file CRC32 after the
 * last one, and has MassDataSplitter cut it into numbered segments. sendNextSegment sends one
 * segment, waits for its callback, then sends the next. onThisMsgFinished removes the piece,
 * reports to the caller on the main thread and starts the next piece. isSendingMsg ensures
 * sendMessage starts a new chain only while none is running.
 */
package com.xiaomi.fitness.device.contact.mass.dispatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xiaomi.wearable.utils.ByteUtil;
import com.xiaomi.wearable.utils.CRCUtil;
import com.xiaomi.fitness.common.utils.LockFileUtil;
import com.xiaomi.fitness.common.utils.MD5Util;
import com.xiaomi.fitness.device.contact.export.OnSyncCallback;
import com.xiaomi.fitness.device.manager.OnDeviceStatusListener;
import com.xiaomi.miwear.L;
import com.xiaomi.wear.protobuf.nano.MassProtos;
import com.xiaomi.wear.protobuf.nano.WearProtos;
import com.xiaomi.wearable.core.ICallback;
import com.xiaomi.wearable.core.WearApiResult;
import com.xiaomi.wearable.core.client.IMiWearCoreClient;
import com.xiaomi.wearable.wear.api.MassDataCallback;
import com.xiaomi.wearable.wear.api.MassDataErrorCode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MassDataDispatcher implements OnDeviceStatusListener {
    public static final int ENCRYPT = 0;
    /**
     * 10,485,760 bytes, which is the largest piece splitDataToPendingMessage creates.
     */
    public static final int BYTE_10M = 1024 * 1024 * 10;
    /**
     * 1 encryption byte, 1 type byte, 16 MD5 bytes and a 4-byte length, as written by getHeader.
     */
    public static final int DATA_HEADER_LENGTH = 22;

    private static final String TAG = "MassDataDispatcher";
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static MassDataDispatcher sInstance;

    /**
     * One piece of at most BYTE_10M bytes of a file. start and length give its position in the
     * file, and isFirst and isLast mark the pieces that get the header and the CRC. data is null
     * until readData runs and is then replaced as the header and CRC are added.
     */
    public static class PendingMessage {
        public final int massId;
        public final String dataId;
        public final int segmentLength;
        public final int dataType;
        public final int dataSubType;
        public final int index;
        public final int start;
        public final int length;
        public final boolean isFirst;
        public final boolean isLast;
        public final int sentLength;  // 已经发送的累计长度
        public final int fileSegmentSize; // 文件按10M切片后的片段数
        /**
         * Set by updateTotalSegmentCount once all pieces of the file are queued, and the same for
         * each of them; the splitter writes it into every segment.
         */
        public int totalSegmentSize;  // 后计算
        public final int priority;
        public byte[] data;
        private int dataTotalLength = 0;
        public boolean isCanceled = false;
        /**
         * Set by MassDataSplitter to the last segment index used before this piece, so progress
         * within the piece can be turned into file-wide progress.
         */
        public int  lastPendingMessageIndex;

        public final MassDataCallback callback;

        public PendingMessage(int massId, int index, int dataType, int dataSubType, String dataId, int segmentLength,
                              int priority, MassDataCallback callback, int start, int length, boolean isFirst,
                              boolean isLast, int sentLength, int fileSegmentSize) {
            this.massId = massId;
            this.index = index;
            this.dataType = dataType;
            this.dataSubType = dataSubType;
            this.dataId = dataId;
            this.isLast = isLast;
            this.isFirst = isFirst;
            this.segmentLength = segmentLength;
            this.callback = callback;
            this.start = start;
            this.length = length;
            this.sentLength = sentLength;
            this.fileSegmentSize = fileSegmentSize;
            this.priority = priority;
        }

        /**
         * Replaces data with the header followed by the piece bytes. If the path is missing or is
         * a directory, data is left unchanged.
         */
        public void appendDataHeader() {
            File file = new File(dataId);
            if (!file.exists() || file.isDirectory()) {
                L.i(TAG, "file data is null");
                return;
            }
            byte[] genDataHeader = getHeader();
            ByteBuffer buffer = ByteBuffer.allocate(genDataHeader.length + data.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(genDataHeader);
            buffer.put(data);
            data = buffer.array();
        }

        /**
         * The CRC comes from CRCUtil.getFileCRC32, given the header, sentLength and the path. Its
         * int value becomes 4 bytes through ByteUtil.fromInt and goes after the data, which is why
         * getFileSliceSegmentSize adds 4 for the last piece.
         */
        public void appendDataTailCRC() {
            // 末尾加32位的文件CRC校验码(表示整个数据的CRC)
            byte[] crc32 = ByteUtil.fromInt((int) CRCUtil.getFileCRC32(getHeader(), sentLength, dataId));
            int newDataLen = data.length + crc32.length;
            ByteBuffer buffer = ByteBuffer.allocate(newDataLen);
            buffer.put(data);
            buffer.put(crc32);

            L.i(TAG, "appendDataTailCRC: " + data.length);
            data = buffer.array();
        }

        public byte getDataTypeBytes() {
            return getDataTypeByte(dataType, dataSubType);
        }

        /**
         * Predicts how many segments MassDataSplitter will make of this piece, counting the header
         * and CRC bytes; each segment carries segmentLength - 4 data bytes. Example: segmentLength
         * 4096 and a first 10 MiB piece gives 10485782 / 4092 = 2562.5, so 2563.
         */
        public int getFileSliceSegmentSize() {
            int sliceSegmentSize = segmentLength - MassDataSplitter.LENGTH_SHORTEST_FIXED_SEGMENT;
            int realDataLength = length;

            if (isFirst) {
                realDataLength += DATA_HEADER_LENGTH;
            }
            if (isLast) {
                realDataLength += 4; //加CRC校验值
            }
            int count = (int) Math.ceil(realDataLength * 1.0f / sliceSegmentSize);
            L.i(TAG, "getFileSliceSegmentSize() returned: " + count);
            return count;
        }

        /**
         * 获取头部头部信息
         * 1字节的加密类型		--	0x00
         * 1字节的数据类型
         * 16字节的文件MD5
         * 4字节的数据长度
         */
        public byte[] getHeader() {
            byte dataTypeByte = getDataTypeByte(dataType, dataSubType);
            L.i(TAG, "genDataHeader:dataTypeByte=" + dataTypeByte);
            byte[] md5Bytes = MD5Util.getFileMD5Bytes(new File(dataId));
            long fl = new File(dataId).length();
            // The length field counts every byte from sentLength to the end of the file, not just
            // this piece. A 25 MiB file with sentLength 0 gets 26214400 even though the first
            // piece holds 10 MiB.
            int dataLen = (int) fl - sentLength;
            ByteBuffer buffer = ByteBuffer.allocate(DATA_HEADER_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) ENCRYPT);
            buffer.put(dataTypeByte);
            buffer.put(md5Bytes);
            buffer.putInt(dataLen);
            return buffer.array();
        }

        /**
         * Reads this piece's byte range through getFileData; data becomes null when the file no
         * longer exists, which splitAndSendPendingData reports as a split failure.
         */
        public void readData() {
            data = getFileData(start, length, dataId);
        }

        @Override
        public String toString() {
            // data.length throws while data is still null, and the catch then makes toString
            // return an empty string.
            try {
                return "PendingMessage{" +
                        "dataId='" + dataId + '\'' +
                        ", data = " + data.length +
                        ", segmentLength=" + segmentLength +
                        ", start=" + start +
                        ", length=" + length +
                        ", index=" + index +
                        ", isFirst=" + isFirst +
                        ", isLast=" + isLast +
                        ", dataType=" + dataType +
                        ", dataSubType=" + dataSubType +
                        ", dataTotalLength=" + dataTotalLength +
                        ", sentLength=" + sentLength +
                        ", fileSegmentSize=" + fileSegmentSize +
                        ", totalSegmentSize=" + totalSegmentSize +
                        '}';
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Segment length used when a caller passes zero or less.
     */
    private static final int SEGMENT_DATA_LENGTH = 4096;
    /**
     * When a segment's callback arrives more than this long after the previous send began, no
     * further segment of the piece is sent.
     */
    private static final long SEGMENT_TIMEOUT = 1000 * 40; // 40s
    private static final int TYPE_SEND = 104;

    private MassDataDispatcher() {
    }

    public static MassDataDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new MassDataDispatcher();
        }
        return sInstance;
    }

    /**
     * A single thread, so file reads, header/CRC building and splitting run one piece at a time,
     * off the caller's thread.
     */
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ordered queue of pieces. The head is the piece being sent, and a file's pieces are appended
     * together, one after another.
     */
    private final LinkedList<PendingMessage> mPendingMsgMap = new LinkedList<>();
    /**
     * Per-file progress offset: sentLength / segmentLength at first, then the file-wide total once
     * the last segment of a piece is reported; removed when the file finishes or fails.
     */
    private final Map<String, Integer> mRemainCountMap = new HashMap<>(); //每个key对应的大文件已发送总进度
    /**
     * True while a send chain runs. sendNextData clears it when the queue empties, so the next
     * sendMessage starts a new chain.
     */
    private final AtomicBoolean isSendingMsg = new AtomicBoolean(false);
    /**
     * massId of the piece being sent, passed to sendMassData for every segment.
     */
    private static volatile int sActiveMassId;
    /**
     * Time the latest segment send began, compared with SEGMENT_TIMEOUT in the segment callback.
     */
    private long sendSegmentStart = 0;

    /**
     * sendMessage uses this to ignore a request for a path that already has queued pieces.
     */
    private boolean checkHasThisMsg(String dataId) {
        if (mPendingMsgMap.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mPendingMsgMap.size(); i++) {
            PendingMessage p = mPendingMsgMap.get(i);
            if (dataId.equals(p.dataId)) {
                return true;
            }
        }
        return false;
    }

    public static int getActiveMassId() {
        return sActiveMassId;
    }

    private int getAdjustSegmentLength(int segmentLength) {
        if (segmentLength > 0) {
            L.w(TAG, "splitAndSendPendingData  use the pass-in segmentLength:" + segmentLength);
        } else {
            L.w(TAG, "splitAndSendPendingData  use the default segmentLength " + SEGMENT_DATA_LENGTH);
            segmentLength = SEGMENT_DATA_LENGTH;
        }
        return segmentLength;
    }

    private long getDataLength(String dataId) {
        File file = new File(dataId);
        if (file.isDirectory() || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * Type in the high four bits and subtype in the low four: dataType 2 and dataSubType 3 give 35
     * (0x23).
     */
    private static byte getDataTypeByte(int dataType, int dataSubType) {
        return (byte) (dataType * 16 + dataSubType);
    }

    /**
     * Returns null when the path does not exist; otherwise reads length bytes from start through
     * LockFileUtil, passing 1000 ms.
     */
    private static byte[] getFileData(int start, int length, String path) {
        File file = new File(path);
        if (!file.exists()) {
            L.i(TAG, "file not exists: " +path);
            return null;
        }
        return LockFileUtil.readFile(file, start,length,1000L);
    }

    /**
     * Runs the caller's callback on the main thread; a null callback is ignored.
     */
    private void onProgressResponse(int realProgress, int realTotal, final MassDataCallback callback) {
        mMainHandler.post(() -> {
            if (callback != null) {
                callback.onProgress(realProgress, realTotal);
            }
        });
    }

    /**
     * Error code 0 means onComplete and anything else means onFail, both posted to the main
     * thread.
     */
    private void onResponse(int errorCode, String errorMsg, final MassDataCallback callback) {
        L.i(TAG, "onResponse() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "] ");
        mMainHandler.post(() -> {
            if (callback != null) {
                if (errorCode == 0) {
                    callback.onComplete();
                } else {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 一个分割后的pendingMessage的向设备发送分割后片段数据的总数据情况
     */
    private void onThisMsgFinished(PendingMessage pendingMessage, int errorCode, String errorMsg) {
        // On success it removes the piece and reports only if the new head belongs to another
        // file, so the caller gets one onComplete per file. On failure it reports at once and
        // drops the file's remaining pieces. Either way it goes on with sendNextData, so other
        // queued files still get sent.
        L.i(TAG, "onThisMsgFinished() called with: pendingMessage = [" + pendingMessage + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");

        if (pendingMessage != null) {
            mPendingMsgMap.remove(pendingMessage);
            final MassDataCallback callback = pendingMessage.callback;

            // 所有分割后的单个子任务成功，发送全文件成功
            if (errorCode == 0) {
                // 再判断是否为原任务的最后一个子任务，如果还还有子任务，不往上层回调
                final PendingMessage nextN = mPendingMsgMap.peekFirst();
                // Works only because a file's pieces sit next to each other at the head of the
                // queue.
                if (nextN != null && nextN.dataId.equals(pendingMessage.dataId)) {
                } else {
                    onResponse(errorCode, errorMsg, callback);
                    mRemainCountMap.remove(pendingMessage.dataId);
                }
            } else {
                // 任何一单个子任务发送失败即发送失败
                onResponse(errorCode, errorMsg, callback);
                mRemainCountMap.remove(pendingMessage.dataId);
                // Without this the file's later pieces would still be sent after the failure was
                // reported.
                removePendingMessage(pendingMessage.dataId);
            }
        }
        sendNextData();
    }

    private void removePendingMessage(String dataId) {
        Iterator<PendingMessage> iterator = mPendingMsgMap.iterator();
        while (iterator.hasNext()) {
            PendingMessage msg = iterator.next();
            if (dataId.equals(msg.dataId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Sends the head piece, or clears isSendingMsg when nothing is left so sendMessage can start
     * again.
     */
    private void sendNextData() {
        if (mPendingMsgMap.isEmpty()) {
            L.i(TAG, "all msg has sent !");
            isSendingMsg.set(false);
            return;
        }
        PendingMessage firstMsg = mPendingMsgMap.peekFirst();
        splitAndSendPendingData(firstMsg);
    }

    /**
     * Sends one segment and, from the success callback, calls itself for the next, so only one
     * segment is in flight at a time. 12000 is passed as the sendMassData timeout argument.
     */
    private void sendNextSegment(final int sentCount, final int totalSegSize, Queue<byte[]> queue, final MassDataCallback callback,
                                 final PendingMessage pendingMessage) {

        byte[] data = queue.poll();
        // Reached only if the queue holds fewer segments than totalSegSize; nothing is reported in
        // that case.
        if (data == null) {
            L.w(TAG, "data is null, sentCount = " + sentCount + " totalSegSize = " + totalSegSize);
            return;
        }
        IMiWearCoreClient.Companion.getInstance().sendMassData(sActiveMassId, data, new ICallback.Stub() {
            @Override
            public void onCallback(WearApiResult result) throws RemoteException {
                if (!result.isSuccess()) {
                    L.w(TAG, "sendNextSegment: code = " + result.getCode());
                    // The callback here is the wrapper from sendSplitDataQueue, so this ends the
                    // piece with DATA_SEND_FAILED through onThisMsgFinished.
                    callback.onFail(MassDataErrorCode.DATA_SEND_FAILED, "sendNextSegment failed");
                    return;
                }
                // Cancellation takes effect only after the segment in flight succeeds. It then
                // fails the piece with DATA_CANCEL, which also drops the file's other pieces.
                if (pendingMessage.isCanceled) {
                    L.i(TAG, "onCallback: pendingMessage canceled: " + pendingMessage);
                    onThisMsgFinished(pendingMessage, MassDataErrorCode.DATA_CANCEL, "canceled");
                    return;
                }
                long diff = System.currentTimeMillis() - sendSegmentStart;
                L.i(TAG,"sendNextSegment onCallback diff = " + diff);
                if (diff > SEGMENT_TIMEOUT) {
                    return;
                }
                sendSegmentStart = System.currentTimeMillis();
                int sentCount2 = sentCount + 1;
                int totalSegSize2 = totalSegSize;

                // 速度计算需要用到的真实的总进度以及真实的当前进度
                int realTotalProgress = pendingMessage.totalSegmentSize;
                // Example: a file's second 10 MiB piece starts after index 2563, so its first
                // segment reports 2564.
                int realCurrProgress = pendingMessage.lastPendingMessageIndex + sentCount2;

                callback.onProgress(realCurrProgress, realTotalProgress);

                L.i(TAG, "onProgress() called with: pendingMessage进度 = [" + sentCount + "]," +
                        " 总进度 = [" + realCurrProgress + "], " +
                        "一个pendingMessage的分段长度 = " + totalSegSize2 + ", queue.size = " + queue.size());

                // Stops after exactly totalSegSize sends, the number of segments the splitter
                // queued.
                if (sentCount2 < totalSegSize2) {
                    sendNextSegment(sentCount2, totalSegSize2, queue, callback, pendingMessage);
                } else {
                    callback.onComplete();
                }
            }
        }, 12000);
    }

    /**
     * 将逻辑分割过后的10M级分片文件再进行通信传输协议的分割发送
     */
    private void sendSplitDataQueue(PendingMessage pendingMessage, Queue<byte[]> sendQueue) {
        // Wraps the caller's callback: progress gets the file's resume offset, and completion or
        // failure go to onThisMsgFinished. An empty or null queue ends the piece with
        // DATA_SPLIT_FAILED.
        final MassDataCallback callback = pendingMessage.callback;
        if (sendQueue == null || sendQueue.size() == 0) {
            L.w(TAG, "empty data split data queue ");
            onThisMsgFinished(pendingMessage, MassDataErrorCode.DATA_SPLIT_FAILED, "empty data split data queue");
            return;
        }
        final int totalCount = sendQueue.size();
        // Both are set before the first segment, because sendNextSegment reads sActiveMassId and
        // its callback measures time from sendSegmentStart.
        sActiveMassId = pendingMessage.massId;
        sendSegmentStart = System.currentTimeMillis();
        sendNextSegment(0, totalCount, sendQueue, new MassDataCallback() {
            @Override
            public void onProgress(int realCurrProgress, int realTotalProgress) {

                // 根据此个分割的大文件已经传输的数据信息进行偏移量真实进度的校正计算
                Integer offsetProgress = mRemainCountMap.get(pendingMessage.dataId);
                if (offsetProgress == null){
                    offsetProgress = 0;
                }
                // Shifts both values by the segments sent before the resume. Example: sentLength
                // 8192 with segmentLength 4096 gives offset 2, so segment 1 of 10 reports 3 of 12.
                realTotalProgress += offsetProgress;
                realCurrProgress += offsetProgress;

                onProgressResponse(realCurrProgress, realTotalProgress, callback);

                // 只有全部的数据发送完毕，才更新原始文件的总进度值
                if (realCurrProgress == realTotalProgress) {
                    // The stored value is removed again by onThisMsgFinished when the file ends.
                    mRemainCountMap.put(pendingMessage.dataId, realTotalProgress);
                }
            }

            @Override
            public void onComplete() {
                // 由onThisMsgFinished判断是否往上处理
                onThisMsgFinished(pendingMessage, 0, null);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onThisMsgFinished(pendingMessage, errorCode, errorMsg);
            }
        }, pendingMessage);
    }

    /**
     * Runs on the single executor thread. It reads the piece, adds the header to the first piece
     * and then the CRC to the last one, so the CRC ends up as the final bytes. It then splits the
     * piece and starts sending. Unreadable data ends the piece with DATA_SPLIT_FAILED.
     */
    private void splitAndSendPendingData(final PendingMessage message) {
        mSingleExecutor.execute(() -> {
            if (message == null) {
                L.w(TAG, "empty msg or null msg data!");
                sendSplitDataQueue(message, null);
                return;
            }
            message.readData();
            if (message.data == null) {
                L.w(TAG, "empty msg or null msg data!");
                sendSplitDataQueue(message, null);
                return;
            }
            if (message.isFirst) {
                //头部头部信息写到发送文件之前
                message.appendDataHeader();
            }
            if(message.isLast){
                //末尾附加CRC32校验值
                message.appendDataTailCRC();
            }
            L.i(TAG, "sendNextData: next key = " + message);
            sendSplitDataQueue(message, MassDataSplitter.split(message));
        });
    }

    /**
     * 切割成逻辑上的10M大文件并打包成pendingMessage对象
     */
    private PendingMessage splitDataToPendingMessage(int massId, int dataType, int dataSubType, String dataId, int segmentLength, int priority, MassDataCallback callback, int sentLength) {
        // Queues pieces covering the file from sentLength to its end and returns the head of the
        // whole queue. Example: a 26214400-byte file with sentLength 0 gives three pieces of
        // 10485760, 10485760 and 5242880 bytes. Returns null, queuing nothing, for a missing,
        // empty or directory path.
        long dataLength = getDataLength(dataId);
        if (dataLength == 0) {
            return null;
        }
        int totalSendLength = (int) (dataLength - sentLength);
        int fragmentCount = totalSendLength / BYTE_10M + (totalSendLength % BYTE_10M == 0 ? 0 : 1);
        L.i(TAG, "splitDataToPendingMessage: roundSize = " + fragmentCount + ", dataLength = " + dataLength
                + ", sentLength = " + sentLength);

        // 校正分段长度
        segmentLength = getAdjustSegmentLength(segmentLength);

        // 切割逻辑大文件
        for (int i = 0, pos = sentLength; i < fragmentCount; i++) {
            int start = pos;
            // pos moves on before the check, so only the final piece takes the remaining length.
            int length = (pos += BYTE_10M) > dataLength ? (int) (dataLength - start) : BYTE_10M;
            PendingMessage pendingMessage = new PendingMessage(
                    massId, i, dataType, dataSubType, dataId,
                    segmentLength, priority, callback,
                    start, length, i == 0, i == (fragmentCount - 1), sentLength, fragmentCount);
            mPendingMsgMap.addLast(pendingMessage);
            L.i(TAG, "splitDataToPendingMessage: start = " + start + ", length = " + length);
        }
        // Run after the loop, because the total has to count every piece of the file.
        updateTotalSegmentCount(dataId);
        return mPendingMsgMap.peekFirst();
    }

    /**
     * 数据层面的描述，如果开始从一个大文件的SentLength进行初始化分割成N个小文件，
     * 则每个小文件的总分段应该按照整个大文件的描述进行（最后一个小文件的总分段应该就是整个文件的分段）
     *
     * @param dataId 原始大文件路径
     */
    private void updateTotalSegmentCount(String dataId) {
        // Adds up the predicted segment counts of the file's pieces and writes the sum into each
        // one. Example with segmentLength 4096 and the three pieces above: 2563 + 2563 + 1282 =
        // 6408.
        int totalSegment = 0;
        for (int i = 0; i < mPendingMsgMap.size(); i++) {
            PendingMessage pendingMessage = mPendingMsgMap.get(i);
            if (pendingMessage.dataId.equals(dataId)) {
                totalSegment = totalSegment + pendingMessage.getFileSliceSegmentSize();
            }
        }

        L.i(TAG, "updateTotalSegmentCount: totalSegment = " + totalSegment);
        for (int i = 0; i < mPendingMsgMap.size(); i++) {
            PendingMessage pendingMessage = mPendingMsgMap.get(i);
            if (pendingMessage.dataId.equals(dataId)) {
                pendingMessage.totalSegmentSize = totalSegment;
            }
        }
    }

    /**
     * @param did    deviceId
     */
    @Override
    public void onDisconnect(String did) {

        if (TextUtils.isEmpty(did)) {
            return;
        }
        L.i(TAG, "onDisconnect() called with: did = [" + did + "], isSendingMsg = [" + isSendingMsg + "]," +
                "pendingMap = [" + mPendingMsgMap.isEmpty() + "]");
        if (!isSendingMsg.get()) {
            return;
        }
        if (this.mPendingMsgMap.isEmpty()) {
            return;
        }
        for (PendingMessage pendingMessage : mPendingMsgMap) {
        }
    }

    /**
     * Flags only the first queued piece with this massId; sendNextSegment checks the flag after
     * each successful segment.
     */
    public void cancelMass(int massId) {
        L.i(TAG, "cancelMass() called with: massId = [" + massId + "]");
        PendingMessage pendingMessage = null;
        for (PendingMessage pm : mPendingMsgMap) {
            if (pm.massId == massId) {
                pendingMessage = pm;
                break;
            }
        }
        if (pendingMessage == null) {
            L.i(TAG, "cancelMass: pendingMessage == null");
            return;
        }
        pendingMessage.isCanceled = true;
    }

    @Override
    public void onConnectSuccess(@Nullable String did) {

    }

    @Override
    public void onConnectStart(@Nullable String did) {

    }

    @Override
    public void onConnectFailure(@Nullable String did, int connectType, int status) {

    }

    /**
     * 与设备交换准备传输信息
     */
    public void prepareMass(int dataType, byte[] dataId, int dataLength, int supportCompressMode, final OnSyncCallback callback){
        L.i(TAG, "prepareMass: "+dataType);

        WearProtos.WearPacket wearPacket = new WearProtos.WearPacket();
        wearPacket.type = 22;
        wearPacket.id = 0;
        MassProtos.Mass mass = new MassProtos.Mass();
        MassProtos.PrepareRequest prepareRequest = new MassProtos.PrepareRequest();
        prepareRequest.dataType = dataType;
        prepareRequest.dataId = dataId;
        prepareRequest.dataLength = dataLength;
        prepareRequest.setSupportCompressMode(supportCompressMode);
        mass.setPrepareRequest(prepareRequest);
        wearPacket.setMass(mass);
    }

    /**
     * Entry point for a transfer. sentLength is the number of bytes already delivered and is
     * skipped; sentCount = sentLength / segmentLength becomes the progress offset, e.g. 8192 /
     * 4096 = 2.
     */
    public void sendMessage(int massId, int dataType, int dataSubType, String dataId, int segmentLength, MassDataCallback callback, int sentLength) {
        L.i(TAG, "sendMessage() called with: dataType = [" + dataType + "], dataSubType = [" + dataSubType + "], dataId = [" + dataId + "], segmentLength = [" + segmentLength + "], callback = [" + callback + "], sentLength = [" + sentLength+"]");
        segmentLength = getAdjustSegmentLength(segmentLength);
        int sentCount = sentLength / segmentLength;
        if (checkHasThisMsg(dataId)) {
            L.i(TAG, "dup send msg task, and ignore this request: " + dataId);
            return;
        }
        // Resets segment numbering so this file's first new segment is numbered 1.
        MassDataSplitter.clearSendIndex(dataId);
        PendingMessage pendingMessage = splitDataToPendingMessage(massId, dataType, dataSubType, dataId, segmentLength, 0, callback,sentLength);
        if (pendingMessage == null) {
            L.i(TAG, "sendMessage: splitDataPendingMessage pending message = null");
            return;
        } else {
            L.i(TAG, "sendMessage -- one new msg task: " + dataId);
        }
        // Recorded before sending starts, so the first progress callback already includes the
        // offset.
        mRemainCountMap.put(dataId, sentCount);
        if (isSendingMsg.get()) {
            return;
        }
        isSendingMsg.compareAndSet(false, true);
        // Sends the head of the queue, which is this file's first piece only if the queue held
        // nothing else.
        splitAndSendPendingData(pendingMessage);
    }
}
