/*
 * Works like the music add flow but for radio tracks. A present track is added by its mid through
 * the radio service, and the reply goes to AudioPlayerAddFavouriteCallback. A null track records
 * Failed and logs an error. No app name is passed.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.base.log.aiLogE

/**
 * 喜爱电台 lambda
 */
class AddRadioFavouriteLambda(
    private val processor: InstructionProcessor,
    private val dialogId: String?,
    private val header: InstructionHeader
) : (TrackData?) -> Unit {
    override fun invoke(data: TrackData?) {

        // header is used only to build the callback.
        data?.let { radioData ->
            RadioApiService.INSTANCE.addToFavourite(radioData.mid, AudioPlayerAddFavouriteCallback(header, processor, dialogId))
        } ?: kotlin.run {
            processor.recordResult(dialogId, ProcessResult.Failed)
            processor.aiLogE("InstructionProcessor", "AddToFavorites RADIO failed by track id is null")
        }
    }
}
