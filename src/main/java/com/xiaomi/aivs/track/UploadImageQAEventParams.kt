/*
 * Key strings for an image upload event: its tip identifier, upload request id, triggering event
 * id and upload result.
 */
package com.xiaomi.aivs.track

object UploadImageQAEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_IMAGE_UPLOAD_TIP = "1634.4.3.1.43468"

    /**
     * Same "request_id" key string as the image question-answering and music objects.
     */
    const val EVENT_IMAGE_UPLOAD_REQUEST_ID = "request_id" // oss 上传requestId
    const val EVENT_IMAGE_UPLOAD_EVENT_ID = "event_id" // 触发uploadid
    const val EVENT_IMAGE_UPLOAD_RESULT = "image_upload_result" // 上传结果
}
