package com.bytedance.jalvivel.internal

import com.bytedance.jalvivel.jni.Model
import com.ss.android.ugc.effectmanager.model.LocalModelInfo

/**
 * Builds one Model per map entry, in the map's iteration order. Each Model gets the key as its
 * name, plus the URI path and md5 from the value. Any missing value becomes an empty string.
 */
internal fun Map<String, LocalModelInfo>.toModelList(): List<Model> {
    val list = ArrayList<Model>()
    for (entry in entries) {
        list.add(Model().apply {
            model_name_ = entry.key
            model_file_path_ = this@toModelList[model_name_]?.uri?.path.orEmpty()
            md5_ = this@toModelList[model_name_]?.md5.orEmpty()
        })
        entry.value.name.orEmpty()
    }
    return list
}
