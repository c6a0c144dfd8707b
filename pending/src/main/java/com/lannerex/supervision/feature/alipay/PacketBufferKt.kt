/*
 * Adds PcmBuffer helpers to snapshot statistics, clear the contents, or copy out a slice of
 * chunks, each run under the buffer's read or write lock.
 */
package com.lannerex.supervision.feature.alipay

import kotlin.concurrent.read
import kotlin.concurrent.write

// 扩展函数：获取缓冲区统计信息
fun PcmBuffer.getStatistics(): Map<String, Any> {
    return this.lock.read {
        mapOf<String, Any>(
            "bufferSize" to this.chunks.size,
            "totalBytes" to this.totalBytes,
            "totalPackages" to this.totalPackages,
            "totalTime" to this.totalTime,
            "maxBufferSize" to this.maxBufferSize
        )
    }
}

// 扩展函数：重置缓冲区
fun PcmBuffer.resetBuffer() {
    this.lock.write {
        // maxBufferSize is left unchanged.
        this.chunks.clear()
        this.totalPackages = 0
        this.totalTime = 0L
        this.totalBytes = 0
    }
}

// 扩展函数：获取指定包范围的数据
fun PcmBuffer.getPackageRange(fromPackage: Long, toPackage: Long): List<ByteArray> {
    return this.lock.read {
        // Indices count back from totalPackages: with 5 chunks and totalPackages 20, packages 17
        // to 19 give indices 2 until 4, and toList copies that slice.
        val startIndex = maxOf(0, this.chunks.size - (this.totalPackages - fromPackage).toInt())
        val endIndex = minOf(this.chunks.size, this.chunks.size - (this.totalPackages - toPackage).toInt())
        if (startIndex >= endIndex) {
            emptyList()
        } else {
            this.chunks.subList(startIndex, endIndex).toList()
        }
    }
}
