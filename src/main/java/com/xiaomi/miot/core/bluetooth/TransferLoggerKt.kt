/*
 * Holds the process-wide TransferLogger; BluetoothManager.init assigns it, and reading it earlier
 * throws.
 */
@file:JvmName("TransferLoggerKt")

package com.xiaomi.miot.core.bluetooth

lateinit var logger: TransferLogger
