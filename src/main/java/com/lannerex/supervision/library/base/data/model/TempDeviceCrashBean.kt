package com.lannerex.supervision.library.base.data.model

import java.io.File

/** A glasses crash-log zip after its upload: where it was stored, the local file and its cached list entry. */
data class TempDeviceCrashBean(
    val aliyunFilePath: String,
    val deviceFile: File,
    val cacheItem: DeviceCrashResponse?
)
