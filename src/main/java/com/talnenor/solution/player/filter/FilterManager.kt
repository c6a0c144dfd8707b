/*
 * Applies one filter across the whole timeline as a separate filter track, removes it, and reads
 * its settings back. setGlobalFilter first calls getStatus to drop the track whose uuid is stored
 * in the model extra under FILTER_TRACK_ID. It then builds the new track, stores its uuid in that
 * extra and commits. getConfig does not use the extra and instead scans every filter-type track.
 */
package com.talnenor.solution.player.filter

import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEResTag
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceNode
import com.bytedance.ies.nle.editor_jni.NLESegmentFilter
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.ss.android.ugc.cut_log.LogUtil

class FilterManager(private val nleEditor: NLEEditor) : VideoFilter {

    companion object {
        private const val FILTER_TRACK_ID = "filter_track_id"
        private const val TAG = "FilterManager"
    }

    override fun setGlobalFilter(filterParam: FilterParam): Int {
        LogUtil.i(TAG, "start to set global filter ${filterParam.filterName}")
        // remove origin global filter
        getStatus()

        LogUtil.i(TAG, "create a new filter track ${filterParam.filterName} ...")

        val filterTrack = NLETrack().apply {
            extraTrackType = NLETrackType.FILTER
        }

        val filterSlot = NLETrackSlot().apply {
            startTime = 0L
            val slots = nleEditor.model.mainTrack.sortedSlots
            // Ends the slot where the last sorted main-track slot ends, so the filter spans the
            // whole timeline; last() throws if the main track has no slots.
            endTime = slots.last().endTime
        }

        val segFilter = NLESegmentFilter()
        val nleResourceFilter = NLEResourceNode().apply {
            resourceName = filterParam.filterName
            resourceFile = filterParam.filterPath
            resourceId = filterParam.filterId
            resourceType = NLEResType.FILTER
            resourceTag = NLEResTag.AMAZING
        }
        segFilter.setEffectSDKFilter(nleResourceFilter)
        segFilter.intensity = filterParam.intensity
        segFilter.applyTargetType = 2
        filterSlot.mainSegment = segFilter

        filterTrack.addSlot(filterSlot)

        // Stores the uuid so a later getStatus call can find and remove this track; only one uuid
        // is kept, so each call replaces the previous one.
        nleEditor.model.setExtra(FILTER_TRACK_ID, filterTrack.uuid)

        nleEditor.model.addTrack(filterTrack)

        nleEditor.commit()
        LogUtil.i(TAG,
            "create a new filter track ${filterParam.filterName}, uuid = ${filterTrack.uuid}")
        return 0
    }

    /**
     * remove global filter
     */
    override fun getStatus(): Int {
        val model = nleEditor.model
        val trackId = model.getExtra(FILTER_TRACK_ID)

        // A missing or empty extra means no filter track was recorded, so nothing is removed and 0
        // is returned.
        if (trackId == null || trackId.length == 0) {
            LogUtil.i(TAG, "No global filter to remove")
            return 0
        }
        // If the recorded uuid matches no current track, it returns 0 without committing.
        val filterTrack = model.tracks?.firstOrNull {
            it.uuid == trackId
        } ?: return 0

        LogUtil.i(TAG, "remove global filter ${filterTrack.uuid}")

        model.removeTrack(filterTrack)

        nleEditor.commit()
        return 0
    }

    override fun getConfig(): FilterParam {
        val list = nleEditor.model.tracks.filter {
            it.extraTrackType == NLETrackType.FILTER
        }
        // Returns the first filter segment of the first filter track that has one, whatever uuid
        // is stored under FILTER_TRACK_ID.
        list.forEach { track ->
            val slotTrack = track.slots.filter { slot ->
                slot.mainSegment.type == NLEResType.FILTER
            }
            if (slotTrack.isNotEmpty()) {
                val first = slotTrack.first()
                LogUtil.e(TAG, "query global filter ${first.mainSegment.resource.resourceName}")
                val segFilter = NLESegmentFilter.dynamicCast(first.mainSegment)
                val resName = first.mainSegment.resource.resourceName
                val resFile = segFilter.resource.resourceFile
                val resId = segFilter.resource.resourceId
                val intensity = segFilter.getIntensity()
                return FilterParam(resName, resFile, resId, intensity)
            }
        }
        // With no filter segment anywhere, it returns empty strings and zero intensity.
        return FilterParam("", "", "", 0f)
    }
}
