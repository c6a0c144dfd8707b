/*
 * Process-wide state for one image dialog: its dialog and resource ids, slow-system flags and
 * tracking data. reset clears the flags and ids and, through resetTrackParams, the timeline and
 * push type.
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import com.xiaomi.aimiwear.sdk.aivs.data.model.TimeLineEvent

object ImageEventCache {
    var resourceId: String = ""
    var dialogId: String? = null
    var isImageQA: Boolean = false
    var isThinkWithImage: Boolean = false
    var hasReceivedCloudResponse: Boolean = false
    var isSlowSystem: Boolean = false
    var hasReceivedStyleToastStreamFinish: Boolean = false
    var pendingSlowSystem: Boolean? = null
    val successResult = 0
    var failResult = 1
    var timeLine = mutableListOf<TimeLineEvent>()
    var pushType = 0
    var pushId: String? = null
    var imageUploadRequestId: String? = null
    var commandReceivedTime: Long? = null
    /**
     * Leaves pushId, imageUploadRequestId and commandReceivedTime unchanged.
     */
    fun reset() {
        resourceId = ""
        isThinkWithImage = false
        dialogId = null
        isImageQA = false
        hasReceivedCloudResponse = false
        isSlowSystem = false
        hasReceivedStyleToastStreamFinish = false
        pendingSlowSystem = null
        resetTrackParams()
    }

    fun resetTrackParams() {
        timeLine.clear()
        pushType = 0
    }

    /** 是否图片问答慢回流场景 */
    fun isInImageQASlowSystem(dialogId: String?): Boolean {
        // False while the stored dialogId is null, since a null argument is rejected and a
        // non-null one cannot equal null.
        return isImageQA && isSlowSystem && dialogId != null && dialogId == this.dialogId
    }
}
