package ble2

import java.util.concurrent.atomic.AtomicInteger

/** Sequence byte of each BLE command, so replies can be matched to their command; wraps at 256. */
object SeqGenerator {
    private val counter = AtomicInteger(0)

    fun next(): Byte = counter.getAndIncrement().toByte()
}
