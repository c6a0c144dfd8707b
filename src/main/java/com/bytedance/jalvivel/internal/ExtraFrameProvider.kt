/*
 * Answers native requests for an asset's extra-frame timestamps. It uses an injected
 * LongVectorProvider when one is given, and otherwise its own fetchIdVector. That method currently
 * returns one 0 regardless of id.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.jalvivel.jni.ExtraFrameDelegate
import com.bytedance.jalvivel.jni.LongVector
import app.ila.LongVectorProvider

internal class ExtraFrameProvider(
    private val delegate: LongVectorProvider? = null,
) :
    ExtraFrameDelegate(), LongVectorProvider {
    override fun ExtraFrame(asset_id: Long): LongVector {
        return delegate?.fetchIdVector(asset_id) ?: fetchIdVector(asset_id)
    }

    override fun fetchIdVector(id: Long): LongVector {
        // 模拟根据资源id获取插帧所需时间戳
        val half = id / 2
        val values = LongVector()
        values.add(0L)
        return values
    }
}
