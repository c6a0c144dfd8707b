/*
 * Collects the utility objects behind properties of one object, so callers reach every helper
 * through EOUtils.
 */
package com.volcengine.effectone.utils

import com.volcengine.effectone.permission.PermissionUtil

object EOUtils {

    /**
     * Each lazy block runs on first read, under the default synchronized mode, so a helper object
     * is only loaded when its property is first used.
     */
    val abiUtil: AbiUtil by lazy {
        AbiUtil
    }

    val netUtil: NetworkUtil by lazy {
        NetworkUtil
    }

    val appUtil: AppUtil by lazy {
        AppUtil
    }

    val stringUtil: StringUtils by lazy {
        StringUtils
    }

    val zipUtil: ZipUtil by lazy {
        ZipUtil
    }

    val sizeUtil: ScreenUtil by lazy {
        ScreenUtil
    }

    val fileUtil: FileUtil by lazy {
        FileUtil
    }

    val bitmapUtil: BitmapUtil by lazy {
        BitmapUtil
    }

    val previewUtil: VideoOpener by lazy {
        VideoOpener
    }

    val pathUtil: StorageDirs by lazy {
        StorageDirs
    }
    //授权控制自定义接口
    val permission: PermissionUtil by lazy {
        PermissionUtil
    }
}
