/*
 * Takes the song to add to favourites. If one is present, it asks the music service to add it by
 * its mid under appName, and AddMusicFavouriteCallback later records the result. A null song
 * records Failed right away.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.base.log.aiLogE

/**
 * 音乐喜爱 lambda
 */
class AddMusicFavouriteLambda(
    private val processor: InstructionProcessor,
    private val appName: String?,
    private val dialogId: String?,
    private val header: InstructionHeader
) : (SongData?) -> Unit {
    override fun invoke(data: SongData?) {

        data?.let { songData ->
            MusicApiService.INSTANCE.addToFavourite(appName,
                songData.mid,
                AddMusicFavouriteCallback(processor, dialogId, header, songData))
        } ?: kotlin.run {
            // In this branch the music service is never called, so the result is recorded here
            // before the error is logged.
            processor.recordResult(dialogId, ProcessResult.Failed)
            processor.aiLogE("InstructionProcessor", "AddToFavorites MUSIC failed by song id is null")
        }
    }
}
