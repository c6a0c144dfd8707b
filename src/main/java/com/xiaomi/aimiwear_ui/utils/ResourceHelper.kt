package com.xiaomi.aimiwear_ui.utils

import android.content.Context
import com.xiaomi.aimiwear.sdk.base.log.aiLogE

object ResourceHelper {

    /**
     * 根据名称前缀提前加载图片资源 ID 列表
     * @param context 应用上下文
     * @param prefix 图片资源名称前缀（例如："rw" 对应 rw000、rw001 等）
     * @param count 图片数量
     * @return 包含图片资源 ID 的 IntArray
     */
    fun loadImageResourceIds(context: Context, prefix: String, count: Int): IntArray {
        // Names not found leave 0 at their index, so callers must skip zeros. A count of 0 gives
        // an empty array, and a negative count throws.
        val resourceIds = IntArray(count)
        val packageName = context.packageName

        // 遍历生成资源名称并获取资源 ID（使用 mipmap 类型）
        for (i in 0 until count) {
            // The index is zero-padded to three digits, e.g. "rw" and 7 give "rw007", while 1000
            // gives "rw1000".
            val resourceName = String.format("$prefix%03d", i)
            val resourceId = context.resources.getIdentifier(resourceName, "mipmap", packageName)
            if (resourceId != 0) {
                resourceIds[i] = resourceId
            } else {
                aiLogE("Resource not found for name: $resourceName")
            }
        }
        return resourceIds
    }
}
