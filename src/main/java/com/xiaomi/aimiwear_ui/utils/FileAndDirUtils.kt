/*
 * Returns free space, in gigabytes, on the volume holding the app's external files directory, or
 * 1.0 if storage isn't mounted or that directory is null.
 */
package com.xiaomi.aimiwear_ui.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.io.File

object FileAndDirUtils {

    /**
     * Bytes per gigabyte as a Float, so byte counts divide into fractional gigabytes; for example,
     * 2147483648 bytes gives 2.0.
     */
    private const val toGB  = 1024 * 1024 * 1024f
    //获得SD卡剩余容量，即可用大小
    fun  leftAvaiableSpace(context: Context):Float{
        var allSize:Float = 0.0f
        var avaiableSize:Float = 1.0f
        val sdcardState = Environment.getExternalStorageState()
        if(Environment.MEDIA_MOUNTED == sdcardState){
            //获得外部文件目录路径信息
            val storagePath:File? = context.getExternalFilesDir(null)
            storagePath?.let {
                val statFs = StatFs(storagePath.path)
                // 获取block的SIZE
                val blockSize = statFs.blockSizeLong
                // 获取BLOCK数量
                val totalBlocks = statFs.blockCountLong
                // Both sizes are byte counts divided by toGB; allSize is only logged, and the
                // returned value counts only blocks available to apps, leaving out reserved ones.
                allSize =  (totalBlocks * blockSize)/toGB
                // 可使用的Block的数量
                // 计算 可用大小，即剩余大小

                avaiableSize = (statFs.availableBlocksLong * blockSize)/toGB
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "总大小 ： $allSize 可用的block数目： $avaiableSize")
                }
            }
        }
        return avaiableSize
    }
}
