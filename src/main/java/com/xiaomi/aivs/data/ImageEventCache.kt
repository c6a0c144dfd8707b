/*
 * Holds process-wide state for an image question exchange: ids, the time the command was received,
 * and the timeline to report. Results are coded 0 for success and 1 for failure.
 */
package com.xiaomi.aivs.data

import com.xiaomi.aivs.data.model.TimeLineEvent

/**
 * 描述：图片识别事件缓存
 */
object ImageEventCache {
    var isImageQA: Boolean = false // 是否图像问答
    val successResult: Int = 0  // 大模型交互结果为成功
    var failResult: Int = 1 // 大模型交互结果为失败
    var timeLine: MutableList<TimeLineEvent> = mutableListOf() // 上报端学习数据时的有效数据
    var commandReceivedTime: Long? = null // 接受指令时间
    var pushId: String? = null
    var imageUploadRequestId: String? = null
    var dialogId: String? = null
}
