/*
 * Gathers incoming byte arrays and passes them to the uploader as one concatenated array per
 * batch. Ten buffered arrays trigger an immediate upload; otherwise a timer pads the buffer with
 * 300-byte zero chunks up to ten entries and uploads it. A mutex guards the buffer, which both
 * callers and the timer coroutine use.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.ByteBuffer

class DataReceiver(private val cloudUploader: (ByteArray) -> Unit) {
    companion object {
        private const val BATCH_SIZE = 10 // 满多少组上传
        private const val DELAY_MS = 200L // 等待多久补零上传
        private const val CHUNK_SIZE = 300 // 补零块大小
    }
    private val buffer = mutableListOf<ByteArray>()
    private val scope = CoroutineScope(Dispatchers.Default)
    private val mutex = Mutex()

    private var zeroPaddingJob: Job? = null

    suspend fun receiveData(bytes: ByteArray) {
        mutex.withLock {
            buffer.add(bytes)
            flushIfFull()
            // Every arrival cancels and reschedules the timer, so padding fires only after 200 ms
            // without new data.
            restartZeroPaddingJob()
        }
    }

    private suspend fun flushIfFull() {
        if (buffer.size >= BATCH_SIZE) {
            uploadBatch()
        }
    }

    private fun restartZeroPaddingJob() {
        zeroPaddingJob?.cancel()
        zeroPaddingJob = scope.launch {
            kotlinx.coroutines.delay(DELAY_MS)
            padWithZeroAndUpload()
        }
    }

    private suspend fun padWithZeroAndUpload() {
        mutex.withLock {
            while (buffer.size < BATCH_SIZE) {
                buffer.add(ByteArray(CHUNK_SIZE)) // 补一组零
            }
            uploadBatch()
        }
    }

    /**
     * Both callers hold the mutex here. For example, three 100-byte arrays plus seven zero chunks
     * yield 2400 bytes.
     */
    private fun uploadBatch() {
        val batch = concatenate(buffer)
        cloudUploader(batch)
        buffer.clear()
    }

    private fun concatenate(list: List<ByteArray>): ByteArray {
        val totalLength = list.sumOf { it.size }
        val result = ByteBuffer.allocate(totalLength)
        list.forEach { result.put(it) }
        return result.array()
    }

}
