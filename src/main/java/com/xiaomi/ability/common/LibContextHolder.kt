/*
 * Holds one process-wide application Context in a volatile lateinit field. init stores
 * context.applicationContext rather than the argument itself, and reading context before any
 * assignment throws.
 */
package com.xiaomi.ability.common

import android.annotation.SuppressLint
import android.content.Context

@Deprecated("不推荐使用全局静态 Context，建议通过参数传递或依赖注入的方式使用 Context",
    ReplaceWith("context"), DeprecationLevel.WARNING)
@SuppressLint("StaticFieldLeak")
object LibContextHolder {

    @Volatile
    lateinit var context: Context
        internal set

    @Deprecated("使用 App Startup 自动初始化，无需手动调用此方法", level = DeprecationLevel.WARNING)
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
