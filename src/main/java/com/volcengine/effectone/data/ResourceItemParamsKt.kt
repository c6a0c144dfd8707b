/*
 * Reads fixed keys from an item's loosely typed params map into typed parameter objects. A missing
 * key, a null map or a mistyped value falls back to zero, null or an empty value.
 */
package com.volcengine.effectone.data

fun IEOResourceItem.toEffectParams(): EOResourceBeautyParams {
    val path = params?.get("path") as? String
    val key = params?.get("key") as? String
    val intensity = (params?.get("intensity") as? Number)?.toInt() ?: 0
    // Each range element is cast to Number without a safe cast, so any other element type throws.
    val range = (params?.get("range") as? List<*>)?.map { (it as Number).toInt() } ?: emptyList()
    return EOResourceBeautyParams(path, key, intensity, range)
}

fun IEOResourceItem.toAssetParams(): EOResourceCommonParams {
    return EOResourceCommonParams(path = params?.get("path") as? String)
}

fun IEOResourceItem.toFilterParams(): EOResourceFilterParams {
    // Intensity is parsed from its string form: "50" and 50 both give 50, but 50.0 becomes "50.0",
    // which fails toIntOrNull and gives 0.
    val intensity = params?.get("intensity")?.toString()?.toIntOrNull() ?: 0
    // 滤镜路径取自 nodes 字段
    val path = params?.get("nodes") as? String ?: ""
    val range = (params?.get("range") as? List<*>)?.map { (it as Number).toInt() } ?: emptyList()
    return EOResourceFilterParams(intensity = intensity, path = path, range = range)
}

fun IEOResourceItem.toTransitionParams(): EOResourceTransitionParams {
    // This is a hard cast, so a non-String path throws, while a missing path gives null.
    val path = params?.get("path") as String?
    val overlap = (params?.get("overlap") as? Number)?.toInt() ?: 0
    return EOResourceTransitionParams(path = path, overlap = overlap)
}
