/*
 * Holds a process-wide Context that BluetoothManager.init assigns; reading it before then throws.
 */
@file:JvmName("BluetoothExtKt")

package com.xiaomi.miot.core

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
lateinit var context: Context
