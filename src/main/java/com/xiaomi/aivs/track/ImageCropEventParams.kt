/*
 * Constant parameter key strings and a fixed tip value for an image crop tracking event map.
 */
package com.xiaomi.aivs.track

object ImageCropEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_CROP_IMAGE_TIP = "1634.4.2.1.46709"
    const val EVENT_CROP_IMAGE_REQUEST_ID = "request_id"
    const val EVENT_CROP_IMAGE_CROP_TYPE = "crop_type"
    const val EVENT_CROP_IMAGE_IS_CROP = "is_crop"
    const val EVENT_CROP_IMAGE_PHOTO_ID = "photo_id"
}
