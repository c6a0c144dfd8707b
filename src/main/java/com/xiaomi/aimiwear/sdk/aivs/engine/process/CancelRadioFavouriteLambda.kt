/*
 * Takes the radio track to remove from favourites. A present track is removed by its mid through
 * the radio service, and CancelRadioFavouriteCallback records the result. A null track records
 * Failed and logs an error. No app name is passed.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.base.log.aiLogE

/**
 * 取消喜爱电台 lambda
 */
class CancelRadioFavouriteLambda(
    private val processor: InstructionProcessor,
    private val dialogId: String?,
    private val header: InstructionHeader
) : (TrackData?) -> Unit {
    override fun invoke(data: TrackData?) {

        // header is passed on only so the callback can label failure events.
        data?.let { radioData ->
            RadioApiService.INSTANCE.removeFromFavourite(radioData.mid,
                CancelRadioFavouriteCallback(header, processor, dialogId))
        } ?: kotlin.run {
            processor.recordResult(dialogId, ProcessResult.Failed)
            processor.aiLogE("InstructionProcessor", "CancelFromFavorites RADIO failed by track id is null")
        }
    }
}
