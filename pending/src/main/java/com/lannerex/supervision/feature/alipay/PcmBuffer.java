/*
 * Keeps PCM chunks in a queue capped by total bytes, along with running package and time counters,
 * all guarded by one ReentrantReadWriteLock. append makes room under maxBufferSize, then adds the
 * chunk and bumps the counters; removal lowers bufferSize but not totalPackages or totalTime, so
 * those counters keep counting chunks that are gone. Readers turn a cursor into a list index as
 * size minus (totalPackages minus cursor). getChunksSince, getChunksBetween and the byte variants
 * first map the cursor through rewindStats, while getChunkArraysSince uses it as a package number
 * directly. append and clear drop the caller's read holds before locking, so a thread already
 * reading can call them without blocking on itself.
 */
package com.lannerex.supervision.feature.alipay;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Pair;
import kotlin.collections.j_2;
import kotlin.collections.r_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PCM音频数据缓冲区管理器
 * 用于缓存数据包，支持指定时间段的数据获取
 * 
 */
@StabilityInferred(parameters = 0)
public final class PcmBuffer {
    public static final int STABILITY_FLAGS = 8;
    
    /**
     * Byte cap that append compares against bufferSize plus the incoming length.
     */
    private final int maxBufferSize;
    /**
     * Chunks in append order, index 0 oldest; append stores the passed array reference itself, so
     * later changes to that array change the buffered data.
     */
    private final List<byte[]> chunks = new ArrayList<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    
    
    /**
     * Sum of the lengths of the chunks now stored; append adds to it and subtracts on removal, and
     * clear zeroes it.
     */
    private int bufferSize = 0;
    /**
     * Count of every chunk appended since construction or the last clear; removal does not lower
     * it, so totalPackages minus chunks.size() is the number already dropped and the newest chunk
     * has package number totalPackages - 1.
     */
    private long totalPackages = 0;
    /**
     * Running sum of length / 32 over every appended chunk, also not lowered on removal; a
     * 320-byte chunk adds 10 and a 31-byte chunk adds 0.
     */
    private long totalTime = 0;
    
    /**
     * 构造函数
     * @param maxBufferSize 最大缓冲区大小（字节）
     */
    public PcmBuffer(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }
    
    /**
     * 添加PCM数据到缓冲区
     * 如果缓冲区空间不足，会自动丢弃最老的数据
     */
    public final void append(@Nullable byte[] payload) {
        // A null payload is ignored and leaves every counter unchanged.
        if (payload == null) {
            return;
        }
        // 先释放当前线程持有的读锁再获取写锁，结束后恢复读锁
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // A ReentrantReadWriteLock read hold cannot be upgraded, so asking for the write lock
        // while this thread still reads would block forever; if the thread already owns the write
        // lock, reentry is allowed and no read holds are dropped.
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Drops the oldest chunks while the stored size plus the incoming length exceeds
            // maxBufferSize. Stops early when nothing comes back.
            while (bufferSize + payload.length > maxBufferSize) {
                byte[] removed = r_2.K0(chunks);
                if (removed == null) {
                    break;
                }
                bufferSize -= removed.length;
            }
            chunks.add(payload);
            totalPackages++;
            bufferSize += payload.length;
            totalTime += payload.length / 32;
        } finally {
            // Read holds come back before the write lock is released, a downgrade the lock
            // permits, so the caller leaves with the same hold count it entered with.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }
    
    /**
     * 获取指定包数（包含 since 对应包）到最新的数据
     * @param since 起始游标（包编号）
     */
    @NotNull
    public final List<byte[]> getChunksSince(long since) {
        List<byte[]> result;
        lock.readLock().lock();
        try {
            // since is compared against the time counter inside rewindStats, and the package count
            // it returns is the cursor. With ten 320-byte chunks, totalPackages 10, totalTime 100
            // and since 75, the pair is (7, 70), startIndex is 10 - (10 - 7) = 7, and chunks 7 to
            // 9 come back.
            Pair<Long, Long> rewoundStats = rewindStats(since);
            long sinceRewound = ((Number) rewoundStats.component1()).longValue();
            // A cursor older than the oldest stored chunk gives a negative index, which Math.max
            // clamps to 0 so every stored chunk comes back.
            int startIndex = Math.max(0, this.chunks.size() - (int) (this.totalPackages - sinceRewound));
            int safeIndex = Math.min(this.chunks.size(), startIndex);
            // When since is at or above totalTime, rewindStats walks no chunk, the index equals
            // size, and r_2.E() is returned instead of a copy.
            if (safeIndex >= this.chunks.size()) {
                result = r_2.E();
            } else {
                // Returns a copy, not a view backed by chunks.
                result = new ArrayList<>(this.chunks.subList(safeIndex, this.chunks.size()));
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * 获取指定包数区间内的数据
     * @param since 起始游标（包编号）
     * @param length 需要获取的包数
     */
    @NotNull
    public final List<byte[]> getChunksBetween(long since, @Nullable Long length) {
        List<byte[]> result;
        lock.readLock().lock();
        try {
            Pair<Long, Long> rewoundStats = rewindStats(since);
            long sinceRewound = ((Number) rewoundStats.component1()).longValue();
            // A null length makes the end cursor Long.MAX_VALUE, so rewindStats walks nothing and
            // end equals chunks.size(). In the ten-chunk buffer above, since 40 and length 30
            // rewind to 4 and 7, so chunks 4 to 6 come back.
            long untilRewound = ((Number) rewindStats(length != null ? since + length.longValue() : Long.MAX_VALUE).component1()).longValue();
            int start = Math.max(0, this.chunks.size() - (int) (this.totalPackages - sinceRewound));
            int end = Math.min(this.chunks.size(), this.chunks.size() - (int) (this.totalPackages - untilRewound));
            // An empty or inverted range (start >= end) yields r_2.E() instead of a sublist.
            result = start >= end ? r_2.E() : new ArrayList<>(this.chunks.subList(start, end));
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * 获取指定包数（包含 since 对应包）到最新的数据，并返回拼接后的字节数组
     */
    @NotNull
    public final byte[] getBytesSince(long since) {
        byte[] result;
        lock.readLock().lock();
        try {
            // The read lock is still held here, so chunks cannot change while they are copied.
            List<byte[]> chunks = getChunksSince(since);
            int totalSize = 0;
            for (byte[] chunk : chunks) {
                totalSize += chunk.length;
            }
            // result is sized to the sum of the chunk lengths, and offset is the running sum of
            // the lengths already placed, so each call gets the position just past the previous
            // chunk.
            result = new byte[totalSize];
            int offset = 0;
            for (byte[] chunk : chunks) {
                j_2.f1(chunk, result, offset, 0, 0, 12, null);
                offset += chunk.length;
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * 获取指定包数区间的数据，并返回拼接后的字节数组
     */
    @NotNull
    public final byte[] getBytesBetween(long since, @Nullable Long length) {
        byte[] result;
        lock.readLock().lock();
        try {
            // Same concatenation as getBytesSince, applied to the bounded range.
            List<byte[]> chunks = getChunksBetween(since, length);
            int totalSize = 0;
            for (byte[] chunk : chunks) {
                totalSize += chunk.length;
            }
            result = new byte[totalSize];
            int offset = 0;
            for (byte[] chunk : chunks) {
                j_2.f1(chunk, result, offset, 0, 0, 12, null);
                offset += chunk.length;
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }
    
    /**
     * 获取当前缓冲区大小
     */
    public final int getBufferSize() {
        // Reads the field without the lock; getBufferSizeLocked and getCurrentSize return the same
        // value under the read lock.
        return this.bufferSize;
    }

    /**
     * 获取所有数据包
     */
    @NotNull
    public final List<byte[]> getChunks() {
        // Returns the internal list itself, not a copy, and takes no lock.
        return this.chunks;
    }

    /**
     * 获取缓冲包数
     */
    public final int getChunkCount() {
        lock.readLock().lock();
        try {
            return this.chunks.size();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取缓冲字节数
     */
    public final int getBufferSizeLocked() {
        lock.readLock().lock();
        try {
            return this.bufferSize;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取最新数据包
     */
    @Nullable
    public final byte[] getLatestChunk() {
        lock.readLock().lock();
        try {
            return r_2.q3(this.chunks);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取读写锁
     */
    @NotNull
    public final ReentrantReadWriteLock getLock() {
        // This is the lock every locked method here uses, so a caller holding its read lock keeps
        // append and clear out across several calls.
        return this.lock;
    }

    /**
     * 获取最大缓冲区大小
     */
    public final int getMaxBufferSize() {
        return this.maxBufferSize;
    }

    /**
     * 获取累计包数
     */
    public final long getTotalPackages() {
        return this.totalPackages;
    }

    /**
     * 获取累计包数（加读锁）
     */
    public final long getTotalPackagesLocked() {
        lock.readLock().lock();
        try {
            return this.totalPackages;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取累计时长
     */
    public final long getTotalTime() {
        return this.totalTime;
    }
    
    /**
     * 获取当前缓冲字节数
     */
    public final int getCurrentSize() {
        lock.readLock().lock();
        try {
            return this.bufferSize;
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * 检查缓冲区是否为空
     */
    public final boolean isEmpty() {
        lock.readLock().lock();
        try {
            return this.chunks.isEmpty();
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * 清空缓冲区
     */
    public final void clear() {
        // 先释放当前线程持有的读锁再获取写锁，结束后恢复读锁
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // The counters go back to 0 with the list, so package numbers restart from 0 and
            // cursors taken before clear no longer line up with the stored chunks.
            this.chunks.clear();
            this.totalPackages = 0;
            this.totalTime = 0;
            this.bufferSize = 0;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    public final void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public final void setTotalPackages(long totalPackages) {
        this.totalPackages = totalPackages;
    }

    public final void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 获取指定游标以来的数据包数组
     * @param since 起始包数游标
     * @return 从指定游标开始到最新的所有数据包
     */
    @NotNull
    public final byte[][] getChunkArraysSince(long since) {
        byte[][] result;
        lock.readLock().lock();
        try {
            // Here since is a package number used directly, not rewound through rewindStats. With
            // 10 stored chunks and totalPackages 25, since 20 gives startIndex 10 - 5 = 5 and five
            // arrays.
            int startIndex = Math.max(0, this.chunks.size() - (int) (this.totalPackages - since));
            int safeIndex = Math.min(this.chunks.size(), startIndex);
            int outSize = this.chunks.size() - safeIndex;
            result = new byte[outSize][];
            for (int i = 0; i < outSize; i++) {
                // The array holds the stored byte[] references, not copies.
                result[i] = this.chunks.get(safeIndex + i);
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * 回溯统计信息
     */
    @NotNull
    public final Pair<Long, Long> rewindStats(long since) {
        lock.readLock().lock();
        try {
            int idx = this.chunks.size() - 1;
            long time = this.totalTime;
            long packages = this.totalPackages;
            // Walks back from the newest chunk until time is at or below since; the chunk at index
            // 0 is subtracted too. With totalTime 100, totalPackages 10, 320-byte chunks and
            // since 75, this returns (7, 70).
            while (idx >= 0 && time > since) {
                time -= this.chunks.get(idx).length / 32;
                packages--;
                idx--;
            }
            // packages never exceeds totalPackages; with an empty list or since at or above
            // totalTime, the pair is the unchanged totals.
            return new Pair<>(packages, time);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 向前回溯指定时长，返回对应的包编号
     */
    public final long seekTimeBackward(int bytes, long since) {
        lock.readLock().lock();
        try {
            // 计算起始索引
            int startIdx = Math.max(1, (int) (this.totalPackages + 1 - since));
            
            // 倒序遍历，累积时长
            int total = 0;
            int idx = this.chunks.size() - startIdx;
            long offset = since;
            
            // Each visited chunk adds its length / 32 to total and moves offset back by one,
            // stopping once total exceeds bytes. With ten 320-byte chunks, totalPackages 10, since
            // 10 and bytes 25, chunks 9, 8 and 7 bring total to 10, 20 and 30, so 7 is returned.
            while (idx > 0) {
                total += this.chunks.get(idx).length / 32;
                offset--;
                
                if (total > bytes) {
                    break;
                }
                
                idx--;
            }
            
            return offset;
        } finally {
            lock.readLock().unlock();
        }
    }
}
