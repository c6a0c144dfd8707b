/*
 * Keeps a bounded list of PCM packets that drops its oldest packets when a byte limit would be
 * exceeded. It also counts every packet and millisecond added since the last reset, so callers can
 * address audio by absolute packet number or by time. addData, reset and clear take the write
 * lock, first releasing the calling thread's read holds and taking them back before unlocking;
 * every other method takes the read lock, which is reentrant, so the byte-array helpers can call
 * the list lookups under one hold. Each packet counts as size / 32 ms, lookups turn a time into a
 * packet number with timeIndex, and packet number n sits at list position buffer.size -
 * (sumPackage - n).
 */
package com.xiaomi.aimiwear.sdk.aivs.standbycp

import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock
import kotlin.math.max

class PcmBuffer(val maxBufferSize: Int) {
    /**
     * Kept packets, oldest first; addData stores the caller's arrays here without copying them.
     */
    val buffer: MutableList<ByteArray> = ArrayList()
    /**
     * Bytes in the kept packets; eviction lowers it, so it is not a running total.
     */
    var buffSize = 0
    /**
     * Packets added since the last reset, evicted ones included; the kept packets are numbers
     * sumPackage - buffer.size + 1 through sumPackage.
     */
    var sumPackage: Long = 0
    /**
     * Milliseconds added since the last reset, evicted packets included, at size / 32 per packet.
     */
    var sumTime: Long = 0
    val lock = ReentrantReadWriteLock()

    fun addData(data: ByteArray?) {
        if (data == null) return
        val readLock = lock.readLock()
        // A ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so a thread that
        // holds read locks would wait forever on writeLock(); its read holds are released first.
        // If the thread already holds the write lock, that lock is simply reentered and no read
        // holds are touched.
        val readLockLock = lock.writeHoldCount == 0 //保存读锁状态写锁才能升级 否则下面会提示unlock未锁的异常
        val readLockHoldCount = if (readLockLock) lock.readHoldCount else 0
        repeat(readLockHoldCount) { readLock.unlock() }
        val writeLock: WriteLock = lock.writeLock()
        writeLock.lock()
        try {
            // Oldest packets are dropped while the byte total plus the incoming size exceeds
            // maxBufferSize. The new packet is always added.
            while ((buffSize + data.size > maxBufferSize)) {
                // When the list is empty the loop stops, so a packet larger than maxBufferSize is
                // kept alone and buffSize ends above the limit. Example: with a limit of 1000, two
                // 400-byte packets and a new 500-byte one give 1300, one packet is dropped, and
                // 900 fits.
                val removed = buffer.removeFirstOrNull() ?: break
                buffSize -= removed.size
            }
            buffer.add(data)
            sumPackage++
            buffSize += data.size
            // That makes 32 bytes per ms, so a 640-byte packet adds 20 ms; integer division means
            // a packet under 32 bytes adds nothing.
            sumTime += data.size / 32 //默认16000采样率 1密令 = 2字节 //单利ms
        } finally {
            // The read holds are taken back before the write lock is released, which the lock
            // allows as a downgrade, so the thread leaves with the holds it came in with.
            repeat(readLockHoldCount) { readLock.lock() } //恢复读锁
            writeLock.unlock()
        }
    }

    fun subData(startPackages: Long): Array<ByteArray> {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // startPackages is the number of packets already consumed, and the packets numbered
            // after it are returned. Example: 5 kept, sumPackage 12 and startPackages 9 give head
            // 2 and packets 10 to 12; a number before the oldest kept packet clamps to 0, and one
            // at or past sumPackage gives an empty array.
            val head = max(0, buffer.size - (sumPackage - startPackages).toInt())
            val startIndex = minOf(buffer.size, head)
            val validSize = buffer.size - startIndex
            return Array(validSize) { index -> buffer[startIndex + index] }
        } finally {
            readLock.unlock()
        }
    }

    fun getBufferCount(): Int {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // Counts only kept packets, so it falls below getSumPackageCount once eviction starts.
            return buffer.size
        } finally {
            readLock.unlock()
        }
    }

    fun getCurrentBuffSize(): Int {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            return buffSize
        } finally {
            readLock.unlock()
        }
    }

    fun getTotalDataSize(): Int {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // Returns the same kept-byte total as getCurrentBuffSize, not the bytes added since
            // the reset.
            return buffSize
        } finally {
            readLock.unlock()
        }
    }

    fun getSumPackageCount(): Long {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            return sumPackage
        } finally {
            readLock.unlock()
        }
    }

    fun reset() {
        val readLock = lock.readLock()
        val readLockLock = lock.writeHoldCount == 0 //保存读锁状态写锁才能升级 否则下面会提示unlock未锁的异常
        val readLockHoldCount = if (readLockLock) lock.readHoldCount else 0
        repeat(readLockHoldCount) { readLock.unlock() }
        val writeLock: WriteLock = lock.writeLock()
        writeLock.lock()
        try {
            // Zeroing sumPackage and sumTime restarts packet numbers and times, so numbers taken
            // before the reset no longer refer to the same packets.
            buffer.clear()
            sumPackage = 0
            sumTime = 0
            buffSize = 0
        } finally {
            repeat(readLockHoldCount) { readLock.lock() } //恢复读锁
            writeLock.unlock()
        }
    }

    /**
     * Walks back from the newest packet, subtracting each packet's ms until the total is at most
     * time. Index 0 is subtracted too. Example: three 20 ms packets (sumTime 60, sumPackage 3)
     * with time 30 give (1, 20), and with time 0 give (0, 0). An empty buffer returns
     * (sumPackage, sumTime).
     */
    fun timeIndex(time: Long): Pair<Long, Long> {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            var tempTime = sumTime
            var tempPackage = sumPackage
            var index = buffer.size - 1
            // If every kept packet is subtracted, the loop ends at index -1 and the returned time
            // still includes the ms of evicted packets.
            while (index >= 0 && tempTime > time) {
                val node = buffer[index]
                tempTime -= (node.size / 32).toLong()
                tempPackage--
                index--
            }
            return Pair(tempPackage, tempTime)
        } finally {
            readLock.unlock()
        }
    }

    fun timeOffsetIndex(offsetTime: Int, packageIndex: Long): Long {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // start is the distance back from the newest packet, so index is the list position of
            // packet packageIndex; a packageIndex beyond sumPackage clamps to the newest packet.
            val start = max(1, (sumPackage + 1 - packageIndex).toInt())
            var timeSum = 0
            var indexSum = packageIndex
            var index = buffer.size - start
            // Walks back, adding ms and lowering the packet number, and stops after the step that
            // passes offsetTime; position 0 is never added, so a packageIndex at or before the
            // oldest kept packet comes back unchanged. Example: ten 20 ms packets, packageIndex 10
            // and offsetTime 50 sum 20, 40 and 60, then return 7.
            while (index > 0) {
                timeSum += buffer[index].size / 32
                indexSum--
                if (timeSum > offsetTime) break;
                index--
            }
            return indexSum
        } finally {
            readLock.unlock()
        }
    }

    fun isEmpty(): Boolean {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            return buffer.isEmpty()
        } finally {
            readLock.unlock()
        }
    }

    fun getLatestData(): ByteArray? {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            return buffer.lastOrNull()
        } finally {
            readLock.unlock()
        }
    }

    /**
     * 获取音频缓存快照
     * @param absoluteTime 起始时间
     * @param duration 持续的毫秒数，null表示未结束用全部数据
     * @return 需要获取的音频数据
     */
    fun getAudioDataFromTime(absoluteTime: Long, duration: Long?): List<ByteArray> {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            val(startPackages,_)=timeIndex(absoluteTime)
            // Without a duration the end lookup uses Long.MAX_VALUE, for which timeIndex subtracts
            // nothing and returns sumPackage, so the slice runs to the newest packet. Example:
            // packets spanning 0-20, 20-40 and 40-60 ms with absoluteTime 20 and duration 20 give
            // start 1 and end 2, so only the 20-40 ms packet is returned.
            val(endPackages,_)=timeIndex(if (duration != null) absoluteTime + duration else Long.MAX_VALUE)
            // head is the first packet that ends after absoluteTime, because timeIndex stops at
            // the last packet ending at or before it.
            val head = max(0, buffer.size - (sumPackage - startPackages).toInt())
            val tail = minOf(buffer.size, buffer.size - (sumPackage - endPackages).toInt())
            if(head>=tail){
                return emptyList()
            }else {
                // A copy, so the caller can read it after the lock is released.
                return buffer.subList(head,tail).toList()
            }
        } finally {
            readLock.unlock()
        }
    }

    /**
     * 获取音频数据,返回为一个音频数据拼接的ByteArray
     * @param absoluteTime 起始时间
     * @param duration 持续的毫秒数，null表示未结束用全部数据
     * @return 需要获取的音频数据
     */
    fun getAudioDataFromTimeAsByteArray(absoluteTime: Long, duration: Long?): ByteArray {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // The read lock is held across the lookup and the copy, so buffer cannot change while
            // the packets are copied. Example: 640- and 320-byte packets give 960 bytes.
            val audioDataList = getAudioDataFromTime(absoluteTime, duration)
            // 计算总长度
            val totalLength = audioDataList.sumOf { it.size }
            // An empty lookup gives a zero-length array, not null.
            val result = ByteArray(totalLength)

            // 逐个复制数据
            var offset = 0
            audioDataList.forEach { data ->
                System.arraycopy(data, 0, result, offset, data.size)
                offset += data.size
            }

            return result
        } finally {
            readLock.unlock()
        }
    }

    /**
     * 获取音频缓存快照
     * @param absoluteTime 起始时间，获取从该时间开始到最新的音频数据
     * @return 需要获取的音频数据
     */
    fun getAudioDataFromTime(absoluteTime: Long): List<ByteArray> {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            val(startPackages,_)=timeIndex(absoluteTime)
            val head = max(0, buffer.size - (sumPackage - startPackages).toInt())
            val startIndex = minOf(buffer.size, head)
            if(startIndex>=buffer.size){
                return emptyList()
            }else {
                return buffer.subList(startIndex, buffer.size).toList()
            }
        } finally {
            readLock.unlock()
        }
    }

    /**
     * 获取音频缓存快照,返回为一个音频数据拼接的ByteArray
     * @param absoluteTime 起始时间，获取从该时间开始到最新的音频数据
     * @return 需要获取的音频数据
     */
    fun getAudioDataFromTimeAsByteArray(absoluteTime: Long): ByteArray {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            // The lock stays held until the packets have been copied out.
            val audioDataList = getAudioDataFromTime(absoluteTime) // 调用原方法获取音频数据列表

            // 计算总长度
            val totalLength = audioDataList.sumOf { it.size }
            val result = ByteArray(totalLength)

            // 逐个复制数据
            var offset = 0
            audioDataList.forEach { data ->
                System.arraycopy(data, 0, result, offset, data.size)
                offset += data.size
            }

            return result
        } finally {
            readLock.unlock()
        }
    }
}

/**
 * Does the same as reset: it empties the list and zeroes all counters under the write lock.
 */
fun PcmBuffer.clear() {
    val readLock = lock.readLock()
    val readLockLock = lock.writeHoldCount == 0 //保存读锁状态写锁才能升级 否则下面会提示unlock未锁的异常
    val readLockHoldCount = if (readLockLock) lock.readHoldCount else 0
    repeat(readLockHoldCount) { readLock.unlock() }
    val writeLock: WriteLock = lock.writeLock()
    writeLock.lock()
    try {
        buffer.clear()
        sumPackage = 0
        sumTime = 0
        buffSize = 0
    } finally {
        repeat(readLockHoldCount) { readLock.lock() } //恢复读锁
        writeLock.unlock()
    }
}

fun PcmBuffer.getStatistics(): Map<String, Any> {
    val readLock = lock.readLock()
    readLock.lock()
    try {
        // bufferSize is the kept packet count and totalBytes the kept bytes, while totalPackages
        // and totalTime also count evicted packets since the last reset.
        return mapOf(
            "bufferSize" to buffer.size,
            "totalBytes" to buffSize,
            "totalPackages" to sumPackage,
            "totalTime" to sumTime,
            "maxBufferSize" to maxBufferSize
        )
    } finally {
        readLock.unlock()
    }
}

fun PcmBuffer.subDataRange(startPackages: Long, endPackages: Long): List<ByteArray> {
    val readLock = lock.readLock()
    readLock.lock()
    try {
        // Returns packets numbered startPackages + 1 through endPackages, limited to the kept
        // ones. Example: 5 kept, sumPackage 12 and range 8 to 10 give positions 1 and 2, which are
        // packets 9 and 10; an end at or before the start gives an empty list.
        val head = max(0, buffer.size - (sumPackage - startPackages).toInt())
        val tail = minOf(buffer.size, buffer.size - (sumPackage - endPackages).toInt())
        if(head>=tail){
            return emptyList()
        }else {
            return buffer.subList(head,tail).toList()
        }
    } finally {
        readLock.unlock()
    }
}
