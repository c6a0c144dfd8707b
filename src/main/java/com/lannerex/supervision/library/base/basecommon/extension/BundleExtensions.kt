package com.lannerex.supervision.library.base.basecommon.extension

import android.os.Bundle
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean

/**
 * 从 Bundle 中获取 Binder 数据，如果 Binder 类型不匹配则返回 null
 */
inline fun <reified T> Bundle.getBinderData(key: String): T? {
    // Returns null when the key is missing, the binder is not a wrapper, or the data is not a T.
    val binder = getBinder(key)
    return if (binder is BinderWrapperBean<*>) {
        binder.data as? T
    }else{
        null
    }
}

/**
 * 将 Binder 数据封装到 Bundle 中
 */
fun <T> Bundle.putBinderData(key: String, binderWrapperBean: BinderWrapperBean<T>) {
    putBinder(key,binderWrapperBean)
}
