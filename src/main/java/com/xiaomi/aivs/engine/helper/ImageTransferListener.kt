/*
 * Callbacks for an image transfer covering a state flag, start, progress, completion with or
 * without a file, and failure, most keyed by request id.
 */
package com.xiaomi.aivs.engine.helper

import java.io.File

/**
 * Interface for image transfer callbacks
 */
interface ImageTransferListener {

    fun onImageStateChange(state: Boolean)

    fun onImageTransferStart(requestId: String)

    fun onImageDataReceived(requestId: String, progress: Float)

    fun onImageTransferComplete(requestId: String)

    fun onImageTransferComplete(requestId: String,imgFile: File?)

    /**
     * Unlike the other request callbacks, the request id here may be null.
     */
    fun onImageTransferFailed(requestId: String? , error: String)
}
