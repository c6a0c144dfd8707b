/*
 * Cuts a piece's bytes into numbered device segments. Each segment starts with a 4-byte
 * little-endian prefix, the file-wide total segment count and a 1-based index, followed by up to
 * segmentLength - 4 data bytes. indexMap keeps the last index used for each file, so later pieces
 * of the same file go on numbering where earlier pieces stopped. clearSendIndex resets that count.
 */
package com.xiaomi.fitness.device.contact.mass.dispatcher;

import com.xiaomi.wearable.utils.CRCUtil;
import com.xiaomi.miwear.L;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MassDataSplitter {
    public static final int LENGTH_SHORTEST_FIXED_SEGMENT = 4;
    private static final String TAG = "MassDataSplitter";
    private static final Map<String, Integer> indexMap = new HashMap<>();   // 每个文件已分配的最后片段序号

    public static void clearSendIndex(String dataId) {
        indexMap.remove(dataId);
    }


    private static byte[] crc32AndMerge(byte[] data) {
        byte[] crc32 = CRCUtil.CRC32(data);
        ByteBuffer buffer = ByteBuffer.allocate(data.length + crc32.length);
        buffer.put(data);
        buffer.put(crc32);
        return buffer.array();
    }

    /**
     * Returns null when the piece has no data or segmentLength is below 4, which the dispatcher
     * reports as a split failure.
     */
    public static Queue<byte[]> split(MassDataDispatcher.PendingMessage source) {

        if (source.data == null) {
            L.w(TAG, "empty data, should not be split");
            return null;
        }
        if (source.segmentLength < LENGTH_SHORTEST_FIXED_SEGMENT) {
            L.w(TAG, "segmentSize should greater than " + LENGTH_SHORTEST_FIXED_SEGMENT);

            return null;
        }

        return startSplit(source);
    }

    private static Queue<byte[]> startSplit(MassDataDispatcher.PendingMessage pendingMessage) {
        //数组的一部分，每一个切分的片段需要能够容得下最小规定长度的片段
        int splitSize = pendingMessage.segmentLength  - LENGTH_SHORTEST_FIXED_SEGMENT;
        // 表示最后一个片段的长度，在整个文件切分成标准片段后，肯定还存在整除后余不为0的剩余部分，
        // e.g. 到片段n-1，余下的其实地址至片段n的结尾，这一段的数值。
        int dataLen = pendingMessage.data.length;
        // Example: 10026 bytes with segmentLength 4096 give splitSize 4092, 3 segments and a last
        // segment of 10026 - 8184 = 1842 bytes.
        short segSize = (short) Math.ceil(dataLen / (splitSize * 1.0f));// 这种情况下的切割确实会存在最后一个片段的Size不足切割原始
        int lastDataLength = dataLen - (segSize - 1) * splitSize;   // 标准大小的长度，获取的是最后一个片段真实占用的
        Integer lastIndex = indexMap.get(pendingMessage.dataId);
        //上一文件发送的最后一个片段
        int startIndex = lastIndex == null ? 0 : lastIndex;
        Queue<byte[]> dataQueue = new LinkedList<>();
        // 从1到n，从头到尾开始循环，包括最后一个不足标准大小的片段，也就是共计n个片段
        for (int i = 1; i <= segSize; i++) {
            int pktSize = splitSize;
            if (i == segSize) {
                pktSize = lastDataLength; // 最后的片段，指定小好包内数据的大小
            }
            ByteBuffer buffer = ByteBuffer.allocate(4 + pktSize).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort((short) pendingMessage.totalSegmentSize);
            buffer.putShort((short) (startIndex + i));
            buffer.put(pendingMessage.data, (i - 1) * splitSize, pktSize);
            dataQueue.add(buffer.array());
        }
        // The dispatcher reads lastPendingMessageIndex below to turn per-piece progress into
        // file-wide progress.
        indexMap.put(pendingMessage.dataId, segSize + startIndex);
        L.d(TAG, "split data, lastDataLength = " + lastDataLength + "lastIndex = " + startIndex + " dataLen = " + dataLen + " segmentSize = " + (segSize + startIndex));
        pendingMessage.lastPendingMessageIndex = startIndex;
        return dataQueue;
    }

}
