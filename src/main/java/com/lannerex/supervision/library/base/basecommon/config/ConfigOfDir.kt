package com.lannerex.supervision.library.base.basecommon.config

import android.os.Environment
import java.io.File

/** Folders the app saves its media to. */
object ConfigOfDir {
    private const val APP_DIR_NAME = "SuperVision"

    /** Album folder relative to shared storage, for MediaStore RELATIVE_PATH. */
    val dcimRootDirRelative: String = Environment.DIRECTORY_DCIM + File.separator + APP_DIR_NAME

    /** Album folder for media taken by the glasses. */
    val glassAlbumDir: String = dcimRootDirRelative

    /** Absolute album folder, used where files are written by path. */
    val dcimAppDir: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
            File.separator + APP_DIR_NAME

    /** Folder created before files are written into dcimAppDir. */
    val cacheRootDir: String
        get() = dcimAppDir
}
