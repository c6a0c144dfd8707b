package com.lannerex.supervision.library.base.basecommon.config

import java.io.File

/** Folders under the app's own storage for glasses crash logs and files received over Bluetooth. */
object DirConstants {
    private val filesDir: File
        get() = LibBaseApplication.instance.filesDir

    /** Where the glasses' crash log zips are downloaded to and read from for upload. */
    val crashFilesDir: String
        get() = File(filesDir, "deviceCrash").absolutePath

    /** Files received from the glasses over the Bluetooth serial link. */
    val btFilesDir: String
        get() = File(filesDir, "btReceive").absolutePath

    val dcimAppDir: String
        get() = ConfigOfDir.dcimAppDir

    fun getCrashDir(): String = crashFilesDir

    /** The file holding the list of downloaded crash logs (kept beside, not in, the crash folder). */
    fun getCrashJsonBeanDir(): String = File(filesDir, "deviceCrashList").absolutePath
}
