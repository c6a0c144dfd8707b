/*
 * Reports whether the package is installed; any exception from the package-manager lookup yields
 * false.
 */
package com.xiaomi.ability.radio.utils

import android.content.Context

object PmUtils {

    /**
     * 是否安装了指定包
     */
    fun isAppInstalled(context: Context, pkName: String): Boolean {
        return runCatching {
            context.packageManager.getPackageInfo(pkName, 131072) != null
        }.getOrElse { false }
    }


}
