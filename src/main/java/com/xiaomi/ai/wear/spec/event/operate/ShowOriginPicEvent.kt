package com.xiaomi.ai.wear.spec.event.operate

import androidx.fragment.app.Fragment

/**
 * 显示原图
 */
data class ShowOriginPicEvent(

    override val eventId: String,
    /**
     *   对话 Id
     */
    val dialogId: String?,
    /**
     *   图片 Id
     */
    val imageId: String,
    /**
     * 图片组件视图
     */
    val fragment: Fragment?

) : AppOutputEvent("origin-pic", eventId = eventId)
