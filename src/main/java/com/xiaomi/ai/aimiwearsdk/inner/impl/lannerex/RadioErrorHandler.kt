package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import android.content.Context
import com.xiaomi.ability.R
import com.xiaomi.ai.aimiwearsdk.aiLog

/**
 * 当 RadioApiService 在处理过程中发生错误时的专用错误处理器。
 *
 * 此处理器负责记录从 Service 返回的错误日志 (`cp` 和 `integer`)，
 * 并调用 [GlassesAppMethodConverter.handMusicCode] 来处理错误。
 *
 * @property context 应用上下文，用于获取字符串资源并处理错误码。
 */
internal class RadioErrorHandler(private val context: Context)
    : (String, Int?) -> Unit {

    override fun invoke(
        cp: String,
        integer: Int?
    ) {
        aiLog("radio error: $cp, $integer")
        // msg stays empty for any cp other than the ximalaya package.
        var msg = ""
        if (cp == "com.ximalaya.ting.android") {
            msg = context.getString(R.string.cp_xmly_music)
        }
        // integer may be null and is passed through unchanged.
        GlassesAppMethodConverter.handMusicCode(context, msg, integer, cp)
    }
}
