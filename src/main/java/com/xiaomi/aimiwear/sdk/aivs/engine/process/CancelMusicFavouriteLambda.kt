/*
 * Takes the song to remove from favourites. If it is present, the music service removes it by its
 * mid under appName, and CancelMusicFavouriteCallback later records the result. A null song
 * records Failed for the dialog at once and logs an error.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.base.log.aiLogE

/**
 * 取消喜爱音乐 lambda
 */
class CancelMusicFavouriteLambda(
    private val processor: InstructionProcessor,
    private val appName: String?,
    private val dialogId: String?,
    private val header: InstructionHeader
) : (SongData?) -> Unit {
    override fun invoke(data: SongData?) {

        data?.let { songData ->
            MusicApiService.INSTANCE.removeFromFavourite(appName,
                songData.mid,
                CancelMusicFavouriteCallback(processor, dialogId, header, songData))
        } ?: kotlin.run {
            // The service is not called here, so this is the only result recorded for the dialog
            // on this path.
            processor.recordResult(dialogId, ProcessResult.Failed)
            processor.aiLogE("InstructionProcessor", "CancelFromFavorites MUSIC failed by song id is null")
        }
    }
}
