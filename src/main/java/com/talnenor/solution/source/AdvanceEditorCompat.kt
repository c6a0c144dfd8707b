/*
 * Repairs, in place, an NLE model loaded from a template so the free editor can use it.
 * fixTracksForEditor first adds a disabled placeholder cover when the model has none. It then
 * walks the tracks once: NONE tracks with no slots are removed, and every other track records its
 * type and gets repairs for that type. Video and audio tracks resolve folder-valued resource
 * paths, video tracks also get a matting workspace per video and a chroma reset, sticker tracks
 * get material ids and fallback fonts, and filter tracks get numbered adjust names. Across calls
 * only the lazy JSON parser and the matting base directory are shared.
 */
package com.talnenor.solution.source

import android.text.TextUtils
import com.bytedance.ies.talnenor.cut_android.TemplateFilesManager
import com.bytedance.ies.talnenor.util.FileUtils
import com.bytedance.ies.talnenor.util.getMutable
import com.bytedance.ies.talnenor.util.setMaterialId
import com.bytedance.ies.talnenor.util.setVETrackType
import com.bytedance.ies.nle.editor_jni.NLECanvasType
import com.bytedance.ies.nle.editor_jni.NLEFilter
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceNode
import com.bytedance.ies.nle.editor_jni.NLESegmentFilter
import com.bytedance.ies.nle.editor_jni.NLESegmentTextSticker
import com.bytedance.ies.nle.editor_jni.NLESegmentTextTemplate
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLEStyCanvas
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.nle.editor_jni.NLEVideoFrameModel
import com.talnenor.solution.TalneNorSolution
import com.google.gson.JsonParser
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

object AdvanceEditorCompat {

    /**
     * Evaluated when the object is first initialized, so the workspace config must already be
     * available the first time AdvanceEditorCompat is touched; per-video folders are created under
     * it.
     */
    private val aiMattingDir =
        "${TalneNorSolution.getWorkSpaceConfig().baseDir}/${TemplateFilesManager.Directory.GAME_PLAY.dirName}/ai_matting"

    /**
     * Built on first use and then reused for every fallback font list parsed in any call.
     */
    private val jsonParser by lazy {
        JsonParser()
    }

    /**
     * Hex MD5 of the UTF-8 bytes; BigInteger(1, …) treats the 16-byte digest as positive, and
     * padStart restores leading zeros, e.g. a digest starting with byte 0x0a prints 31 hex chars
     * before padding to 32.
     */
    private fun md5Hex(s: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }

    /**
     * 修复兼容模版模型的轨道，供自由编辑器使用
     */
    @Suppress("KotlinConstantConditions")
    fun fixTracksForEditor(nleModel: NLEModel, useModelFallbackFonts: Boolean) {
        // fix 兼容模版没封面的情况
        if (nleModel.cover == null) {
            // Placeholder cover: a video-frame canvas with an empty IMAGE path, frame time 0, and
            // enable false, so it exists but is switched off.
            val videoFrameModel = NLEVideoFrameModel()
            val nleStyCanvas = NLEStyCanvas()
            nleStyCanvas.type = NLECanvasType.VIDEO_FRAME
            val imgNode = NLEResourceNode()
            imgNode.resourceFile = ""
            imgNode.resourceType = NLEResType.IMAGE
            nleStyCanvas.image = imgNode
            videoFrameModel.coverMaterial = nleStyCanvas
            videoFrameModel.videoFrameTime = 0
            // Int divided by Float gives a Float, so 9 / 16f is 0.5625 rather than integer 0.
            videoFrameModel.canvasRatio = 9 / 16f
            videoFrameModel.enable = false
            nleModel.cover = videoFrameModel
        }
        // A null track list skips all track repairs; the cover fix above has already run.
        nleModel.tracks?.run {
            // Counts FILTER tracks within this call only, so adjust names restart at 1 each time
            // the method runs.
            var effectIndex = 0
            forEach { track ->
                if (track.trackType == NLETrackType.NONE && track.slots.isEmpty()) {
                    // Only tracks that are both untyped and slotless are dropped; a NONE track
                    // with slots is kept and falls into the empty else branch.
                    nleModel.removeTrack(track)
                } else {
                    // Copies the track type into extraTrackType before the per-type branch, so
                    // tracks of types without a branch still get it.
                    track.extraTrackType = track.trackType
                    when (track.trackType) {
                        NLETrackType.VIDEO -> {
                            track.setVETrackType("video")
                            val nleTrackSlots = track.slots
                            // Slots are visited in order; the canvas fix applies only on the main
                            // track, while the audio filter fix applies to every video slot.
                            nleTrackSlots?.forEach { slot ->
                                if (track.mainTrack) {
                                    // fix 背景画布图片路径是文件夹的情况
                                    NLESegmentVideo.dynamicCast(slot.mainSegment)?.run {
                                        // Only an IMAGE canvas whose path is a directory is
                                        // changed; its path becomes whatever
                                        // FileUtils.findImageFilePath returns for that directory.
                                        if (canvasStyle?.type == NLECanvasType.IMAGE) {
                                            canvasStyle?.image?.resourceFile?.takeIf {
                                                File(it).isDirectory
                                            }?.let {
                                                canvasStyle?.image?.let { imgNode ->
                                                    imgNode.resourceFile =
                                                        FileUtils.findImageFilePath(it)
                                                }
                                            }
                                        }
                                    }
                                }

                                // fix 音频滤镜配置文件是个文件夹
                                slot.audioFilter?.let { filter ->
                                    val f = File(filter.segment.effectSDKFilter.resourceFile)
                                    // listFiles returns null when the path is not a directory or
                                    // cannot be read, leaving the filter untouched.
                                    val files = f.listFiles()
                                    if (files != null) {
                                        for (file in files) {
                                            // Each .dat entry overwrites the path, so with several
                                            // matches the last one in listing order remains; the
                                            // filter's times are copied from the slot on each
                                            // match.
                                            if (file.path.endsWith(".dat")) {
                                                slot.audioFilter.segment.effectSDKFilter.resourceFile =
                                                    file.path
                                                // add startTime，endTime
                                                filter.startTime = slot.startTime
                                                filter.endTime = slot.endTime
                                            }
                                        }
                                    }
                                }
                            }
                            // 私有化AiMatting workSpace
                            track.slots.filter { it.aiMatting != null }.forEach { slot ->
                                val videoPath = slot.mainSegment.resource.resourceFile
                                // Hashing the path gives each distinct video path its own folder,
                                // and slots sharing a path share one workspace.
                                val videoFileMd5 = md5Hex(videoPath)
                                // 按视频文件路径的 md5 生成唯一目录
                                val aiMattingFile = File(aiMattingDir, videoFileMd5)
                                // mkdirs also creates the missing parents under aiMattingDir.
                                if (!aiMattingFile.exists()) {
                                    aiMattingFile.mkdirs()
                                }
                                // The absolute path is stored, so the workspace location does not
                                // depend on the current directory.
                                slot.aiMatting.segment.workSpace = aiMattingFile.absolutePath
                                // set start/end clip time
                                slot.aiMatting.segment.aiMattingCilpStart =
                                    NLESegmentVideo.dynamicCast(slot.mainSegment)?.timeClipStart ?: 0
                                // For a main segment that is not a video, start falls back to 0
                                // and end to the slot's measured end time.
                                slot.aiMatting.segment.aiMattingCilpEnd =
                                    NLESegmentVideo.dynamicCast(slot.mainSegment)?.timeClipEnd
                                        ?: slot.measuredEndTime
                            }
                            // 色度抠图
                            track.slots.filter { it.chromaChannels.size > 0 }.forEach { slot ->
                                val segVideo = NLESegmentVideo.dynamicCast(slot.mainSegment)
                                // Only mutable video segments, as reported by getMutable as the
                                // string "true", have every chroma channel's effect path cleared;
                                // other slots keep their chroma paths.
                                if (segVideo != null && segVideo.getMutable() == "true") {
                                    slot.chromaChannels.forEach { channel ->
                                        channel.segment.effectSDKChroma.resourceFile = ""
                                    }
                                }
                            }
                        }
                        NLETrackType.AUDIO -> {
                            track.setVETrackType("audio")
                            // fix 音频滤镜配置文件是个文件夹
                            val nleTrackSlots = track.slots
                            // Same .dat lookup as in video tracks, applied to each audio slot
                            // carrying an audio filter; a filter path that is not a readable
                            // directory is left as is.
                            nleTrackSlots.filter { it.audioFilter != null }.forEach { slot ->
                                val f = File(slot.audioFilter.segment.effectSDKFilter.resourceFile)
                                f.listFiles()?.forEach { file ->
                                    if (file.path.endsWith(".dat")) {
                                        slot.audioFilter.segment.effectSDKFilter.resourceFile =
                                            file.path
                                        // add startTime，endTime
                                        slot.audioFilter.startTime = slot.startTime
                                        slot.audioFilter.endTime = slot.endTime
                                    }
                                }
                            }
                        }
                        NLETrackType.STICKER -> {
                            track.setVETrackType("sticker")
                            val nleTrackSlots = track.slots
                            nleTrackSlots.forEach { slot ->
                                // fix fallback font missing resource id
                                if (useModelFallbackFonts) {
                                    // With model fallback fonts, each text template font whose
                                    // origin_res_id extra is non-empty takes it as its resource
                                    // id; empty or missing extras keep the current id.
                                    NLESegmentTextTemplate.dynamicCast(slot.mainSegment)?.run {
                                        fonts.forEach { font ->
                                            val fontId = font.getExtra("origin_res_id")
                                            if (!fontId.isNullOrEmpty()) {
                                                font.resourceId = fontId
                                            }
                                        }
                                    }
                                }

                                // Text sticker material ids are set to the owning slot's uuid.
                                NLESegmentTextSticker.dynamicCast(slot.mainSegment)?.also {
                                    //fix material id
                                    it.setMaterialId(slot.uuid)

                                    // The font list comes from the model's fallback_font_path
                                    // extra or from the sticker's own fallback font path; invalid
                                    // JSON or a non-array result becomes null and no fonts are
                                    // added.
                                    kotlin.runCatching {
                                        (if (useModelFallbackFonts) {
                                            jsonParser.parse(
                                                nleModel.getExtra("fallback_font_path")
                                            )
                                        } else {
                                            jsonParser.parse(it.style.fallbackFont.resourceFile)
                                        }).asJsonArray
                                    }
                                        .getOrNull()
                                        ?.forEach { element ->
                                            it.style?.addFallbackFontList(NLEResourceNode().also { node ->
                                                node.resourceFile =
                                                    element.asString
                                                // Each array element must be a string path; it is
                                                // appended as a FONT resource to the sticker style.
                                                node.resourceType = NLEResType.FONT
                                            })
                                        }
                                }
                                // Each text clip of a template takes its own uuid as material id.
                                NLESegmentTextTemplate.dynamicCast(slot.mainSegment)?.also {
                                    // fix text template clip material id
                                    it.textClips?.forEach { textClip ->
                                        textClip.setMaterialId(textClip.uuid)
                                    }
                                    // 解析文字模板的兜底字体列表，结果暂未使用
                                    kotlin.runCatching {
                                        (if (useModelFallbackFonts) {
                                            jsonParser.parse(
                                                nleModel.getExtra("fallback_font_path")
                                            )
                                        } else {
                                            jsonParser.parse(it.getExtra("fallback_font_path"))
                                        }).asJsonArray
                                    }
                                        .getOrNull()
                                        ?.forEach { _ ->
                                        }
                                }
                            }
                        }
                        NLETrackType.FILTER -> {
                            val nleTrackSlots = track.slots
                            // Incremented before the adjust check, so every FILTER track uses up a
                            // number, e.g. the second filter track yields index 2 even if the
                            // first was not an adjust filter.
                            ++effectIndex
                            // The label is Chinese when the default locale language is zh,
                            // otherwise Adjust, followed by the index, e.g. Adjust2.
                            val name = (if (TextUtils.equals(Locale.getDefault().language, "zh")) {
                                "调节"
                            } else {
                                "Adjust"
                            }) + effectIndex
                            // Only the first slot of the track is considered, and only if its
                            // first filter is of ADJUST type.
                            nleTrackSlots?.run {
                                if (this.size > 0) {
                                    this.firstOrNull()
                                } else {
                                    null
                                }
                            }?.let {
                                (if (it.filters.isNotEmpty() && it.filters[0].segment.effectSDKFilter.resourceType == NLEResType.ADJUST) it else null)
                            }?.let {
                                // fix adjust filter name
                                it.filters[0].segment.filterName = name
                                // The name goes on the filter and, when the main segment is a
                                // filter segment, on that segment too.
                                NLESegmentFilter.dynamicCast(it.mainSegment)?.filterName = name
                            }

                            // slot 没有 filters 时，用主 segment 补一个 NLEFilter
                            track.slots.run {
                                // Runs after naming, and naming needs existing filters, so a slot
                                // that gets its filter added here keeps its previous filter name.
                                if (this.size > 0) {
                                    this
                                } else {
                                    null
                                }
                            }?.let {
                                it.firstOrNull()?.let { slot ->
                                    if (slot.filters.isNullOrEmpty()) {
                                        NLESegmentFilter.dynamicCast(slot.mainSegment)?.let { segment ->
                                            val nleFilter = NLEFilter()
                                            nleFilter.segment = segment
                                            // Wraps the first slot's filter main segment in a new
                                            // NLEFilter; slots whose main segment is not a filter
                                            // segment stay without filters.
                                            slot.addFilter(nleFilter)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
