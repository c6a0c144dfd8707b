/*
 * Runs the silky-speed gameplay task on the IO dispatcher and writes its results back into the
 * caller's media list. Each item the task marks with the SILKY_SPEED algorithm replaces the item
 * at the same index with a copy carrying the new source; other items stay as they are. cancel()
 * sets a volatile flag and cancels the task's compile.
 */
package com.talnenor.solution.gameplay

import com.bytedance.ies.talnenor.util.GamePlayType
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TalneNorGamePlay {

    private val silkySpeedTask = GamePlaySilkySpeedTask()
    private val TAG = "GamePlay_Talnenor"

    /**
     * Volatile so a write from cancel() on another thread is seen by the IO coroutine.
     */
    @Volatile
    private var running: Boolean = false

    fun cancel(){
        running = true
        silkySpeedTask.cancelCompile()
    }

    suspend fun runGamePlay(
        nleModel: NLEModel,
        mediaItems: ArrayList<MediaItem>
    ) : ArrayList<MediaItem> {
        return withContext(Dispatchers.IO){
            running = false
            LogUtil.d(TAG, "runGamePlay gamePlay3DTask finish")

            if (running){
                LogUtil.d(TAG, "runGamePlay cancel so return")
                return@withContext mediaItems
            }

            val newList = silkySpeedTask.run(nleModel, mediaItems)
            // Indexes mediaItems by position in the returned list, so the task's output must line
            // up with the input item for item.
            newList.withIndex().forEach {
                if (it.value.gamePlayAlgorithm == GamePlayType.SILKY_SPEED.name) {
                    val mediaItem = mediaItems[it.index]
                    mediaItems[it.index] = mediaItem.copy(
                        source = it.value.source,
                    )
                }
            }
            LogUtil.d(TAG, "runGamePlay silkySpeedTask finish")
            // The input list is changed in place and returned itself, not a new list.
            mediaItems
        }
    }

}
