/*
 * Sealed states of a cloud picture load for a model number, so a when expression over them must
 * handle all four cases.
 */
package com.lannerex.supervision.feature.miwearglasses.cloudpictures

sealed class CloudPictureState {

    object Idle : CloudPictureState()

    data class Success(
        val modelNum: String
    ) : CloudPictureState()

    data class Failed(
        val modelNum: String,
        val error: Exception
    ) : CloudPictureState()

    /**
     * InProgress keeps the URL being fetched together with the model number.
     */
    data class InProgress(
        val modelNum: String,
        val url: String
    ) : CloudPictureState()
}
