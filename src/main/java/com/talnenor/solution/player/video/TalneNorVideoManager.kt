/*
 * Edits the main track of an NLE model in two ways: it appends a closing clip after all existing
 * content, and it attaches an end transition to the last real clip. The instance methods are
 * synchronized wrappers that delegate to the companion's model-only functions. They commit the
 * editor only when the model changed, meaning a return of 0 or true. The closing clip is tracked
 * by storing its slot uuid as an extra on the main track under END_VIDEO_SLOT_ID. setEndVideo
 * writes that extra, removeEndVideo reads it to find and drop the slot, and addTransition reads it
 * to skip that slot. Status codes are 0 for success, -1 for a missing file or folder, -2 for
 * unreadable media info and -3 when no slot qualifies.
 */
package com.talnenor.solution.player.video

import android.content.Context
import com.bytedance.ies.talnenor.util.FileUtils
import com.bytedance.ies.talnenor.util.fileInfo
import com.bytedance.ies.talnenor.util.trackMaxLayer
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceAV
import com.bytedance.ies.nle.editor_jni.NLEResourceNode
import com.bytedance.ies.nle.editor_jni.NLESegmentTransition
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.dalrivio.VEUtils
import java.io.File
import java.util.concurrent.TimeUnit

class TalneNorVideoManager(private val nleEditor: NLEEditor,
                          private val context: Context)
    : VideoRenderer {

    /**
     * Synchronized like the other overrides, so model edits and commits from different threads do
     * not interleave. A non-zero result leaves the editor uncommitted.
     */
    @Synchronized
    override fun addTransition(media: MediaSource,
                               overlap: Boolean): Int {
        val ret = TalneNorModelOps.addTransition(nleEditor.model, media, overlap)
        if (ret == 0) {
            nleEditor.commit()
        }
        return ret
    }

    @Synchronized
    override fun isReady(): Boolean {
        // Removes any recorded closing clip and returns whether a slot was actually removed,
        // committing only in that case.
        return TalneNorModelOps.removeEndVideo(nleEditor.model).also { hasChange ->
            if (hasChange) {
                nleEditor.commit()
            }
        }
    }

    @Synchronized
    override fun setEndVideo(media: MediaSource): Int {
        val ret = TalneNorModelOps.setEndVideo(nleEditor.model, context, media)
        if (ret == 0) {
            nleEditor.commit()
        }
        return ret
    }

    /**
     * These functions change the model only; committing is left to the instance methods above.
     */
    companion object TalneNorModelOps {
        private const val TAG = "TalneNorVideoManager"
        private const val END_VIDEO_SLOT_ID = "end_video_slot_id"

        fun setEndVideo(nleModel: NLEModel, context: Context,
                        media: MediaSource): Int {
            LogUtil.d(TAG, "media:$media")
            // Dropping any earlier closing clip first means the track holds at most one slot
            // recorded under END_VIDEO_SLOT_ID.
            removeEndVideo(nleModel)
            val filePath = media.srcPath
            val isExist = FileUtils.isFileExist(context, filePath)
            if (!isExist) {
                LogUtil.e(TAG, "$filePath exist:$isExist")
                return -1
            }

            val vInfo = fileInfo(context, filePath)
            if (vInfo == null || vInfo.duration == 0) {
                LogUtil.e(TAG, "setEndVideo fail since by video info is invalid! $vInfo")
                return -2
            }

            // The start falls back to 0 unless it lies within [0, duration). For example, with a
            // 5000 ms file a startTime of 6000 gives a start of 0.
            val videoStart = media.startTime.takeIf { it in 0 until vInfo!!.duration } ?: 0L
            // The length is clamped to what remains after the start. For a 5000 ms file with start
            // 1000, a request of -1 gives 4000, a request of 6000 gives 4000, and a request of
            // 2000 stays 2000.
            val videoDuration = when {
                media.durationMsCopy <= 0                      -> vInfo!!.duration - videoStart
                media.durationMsCopy + videoStart > vInfo!!.duration -> vInfo.duration - videoStart
                else                                           -> media.durationMsCopy
            }
            LogUtil.i(TAG, "setEndVideo start:$videoStart duration:$videoDuration vInfo:$vInfo")

            // The new slot takes a layer number one above the highest reported by trackMaxLayer.
            val trackMaxLayer = nleModel.trackMaxLayer()
            val endSlot = NLETrackSlot()
            endSlot.layer = trackMaxLayer + 1
            val segmentVideo = NLESegmentVideo()

            val audioFiles = VEUtils.getAudioFileInfoForAllTracks(filePath)
            val hasAudio = audioFiles.isNotEmpty()

            val avFile = NLEResourceAV()
            // For a rotation of 90 or 270 degrees, width and height are swapped. For example, a
            // 1920x1080 file rotated 90 is stored as 1080 wide and 1920 high.
            val w = if (vInfo.rotation == 90 || vInfo.rotation == 270) vInfo.height else vInfo.width
            val h = if (vInfo.rotation == 90 || vInfo.rotation == 270) vInfo.width else vInfo.height
            avFile.resourceType = if (media.isVideo) NLEResType.VIDEO else NLEResType.IMAGE
            // Videos record the full file length as the resource duration, while images record
            // only the chosen clip length. NLE times are in microseconds, converted here from
            // milliseconds.
            avFile.duration = if (media.isVideo) TimeUnit.MILLISECONDS.toMicros(vInfo.duration.toLong())
            else TimeUnit.MILLISECONDS.toMicros(videoDuration)
            avFile.height = h
            avFile.width = w
            avFile.resourceFile = filePath
            avFile.setHasAudio(hasAudio)
            segmentVideo.setAVFile(avFile)
            segmentVideo.timeClipStart = TimeUnit.MILLISECONDS.toMicros(videoStart)
            segmentVideo.timeClipEnd = TimeUnit.MILLISECONDS.toMicros(videoStart + videoDuration)
            segmentVideo.keepTone = true
            segmentVideo.volume = media.volumeLevel

            endSlot.mainSegment = segmentVideo
            // Starting at the model's current duration places the clip after all existing content.
            // Its end time comes from the slot's own measured length.
            endSlot.startTime = nleModel.duration
            endSlot.endTime = endSlot.measuredEndTime
            nleModel.mainTrack.addSlot(endSlot)
            // Recording the uuid is what lets removeEndVideo and addTransition recognise this slot
            // later.
            nleModel.mainTrack.setExtra(END_VIDEO_SLOT_ID, endSlot.uuid)
            nleModel.mainTrack.timeSort()
            LogUtil.i(TAG, "setEndVideo slot: ${endSlot.uuid}")
            return 0
        }

        fun addTransition(nleModel: NLEModel,
                          media: MediaSource,
                          overlap: Boolean): Int {
            val track = nleModel.mainTrack
            val size = track.slots.size
            // With fewer than two slots, the function returns -3 without searching.
            if (size < 2) {
                LogUtil.e(TAG, "slotSize must >= 2, current slotSize is $size")
                return -3
            }
            LogUtil.i(TAG, "current track slot size = $size")
            var targetSlot: NLETrackSlot? = track.sortedSlots.last() //尾转场
            var found = false
            // Walks backwards from the latest slot and stops at the first one, other than the
            // recorded closing clip, whose main segment is a video segment with a non-empty
            // resource file. For example, with slots [A, B, End] the target is B.
            for (index in track.sortedSlots.lastIndex downTo 0) {
                val slot = track.sortedSlots[index]

                // 排除掉末尾视频
                if (slot.uuid == track.getExtra(END_VIDEO_SLOT_ID)) continue

                NLESegmentVideo.dynamicCast(slot.mainSegment)?.let {
                    if (it.avFile.resourceFile.isNotEmpty()) {
                        found = true
                        targetSlot = slot
                    }
                }
                if (found) {
                    LogUtil.e(TAG, "found target slot[$index] to add transition")
                    break
                }
            }
            if (!found) {
                LogUtil.e(TAG, "could not find target slot to add transition")
                return -3
            }
            // 只支持转场资源文件夹
            val srcPath = media.srcPath
            // The transition source must be an existing directory; a plain file or a missing path
            // returns -1.
            if (!File(srcPath).isDirectory) {
                LogUtil.e(TAG, "$srcPath is not exist")
                return -1
            }

            val duration = TimeUnit.MILLISECONDS.toMicros(media.durationMsCopy)
            // The logged range is the window that ends at the target slot's end time and spans the
            // transition duration in microseconds.
            LogUtil.i(TAG, "endTransitionTimeRange [${targetSlot!!.endTime - duration}, ${targetSlot!!.endTime}]")

            // An existing end transition on the target slot is updated in place with the new
            // duration, resource folder and overlap. Otherwise a new one is built around a
            // TRANSITION resource node and attached.
            var transition = targetSlot!!.endTransition
            val newCreatedTransition = transition == null
            when {
                newCreatedTransition -> {
                    // do nothing
                }
                else                 -> {
                    LogUtil.i(TAG, "updateTransition slot: ${targetSlot!!.uuid}, duration: $duration")
                    transition!!.transitionDuration = duration
                    transition.effectSDKTransition.resourceFile = srcPath
                    transition.overlap = overlap
                }
            }

            if (newCreatedTransition) {
                // 新增
                transition = NLESegmentTransition()
                transition.transitionDuration = duration
                val resourceNode = NLEResourceNode()
                LogUtil.i(TAG, "addTransition slot: ${targetSlot!!.uuid}, duration: $duration")
                resourceNode.resourceFile = srcPath
                resourceNode.resourceType = NLEResType.TRANSITION
                transition.effectSDKTransition = resourceNode
                transition.overlap = overlap
                targetSlot!!.endTransition = transition
            }
            // Re-sorting keeps the slots in time order for later sortedSlots reads.
            track.timeSort()
            return 0
        }

        fun removeEndVideo(nleModel: NLEModel): Boolean {
            // An absent or empty extra means no closing clip was recorded. A recorded uuid that
            // matches no slot also removes nothing and returns false.
            val extraValue = nleModel.mainTrack.getExtra(END_VIDEO_SLOT_ID)
            val hasChange = if (extraValue.isNullOrEmpty()) false else {
                nleModel.mainTrack.sortedSlots.firstOrNull {
                    it.uuid == extraValue
                }?.let {
                    nleModel.mainTrack.removeSlot(it)
                    true
                } ?: false
            }
            LogUtil.i(TAG, "removeEndVideo track: $extraValue, hasChange: $hasChange")
            return hasChange
        }

    }
}
