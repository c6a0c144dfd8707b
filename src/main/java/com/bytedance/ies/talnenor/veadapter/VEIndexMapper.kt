/*
 * Maps segment IDs to track indices and clip positions. Main-track clips are kept in an ordered
 * list, and a clip's position in that list is its clip index. A segment on any other track is only
 * recorded in a set and reports clip index 0. addSegment registers the track,
 * addMainSegmentClipIndex or addOtherSegmentClip registers the clip, and removeSegment clears all
 * three. Lookups return INDEX_NOT_FOUND when nothing matches; they throw only for the main-track
 * sentinel ID.
 */
package com.bytedance.ies.talnenor.veadapter

class VEIndexMapper {

    companion object {
        const val INDEX_NOT_FOUND = -11011
        /**
         * getSegmentTrackIndex maps this ID to track 0 without registration, and both clip lookups
         * reject it with an exception.
         */
        const val SEGMENT_ID_VIDEO_MAIN_TRACK = "SEGMENT_ID_VIDEO_MAIN_TRACK"
        const val SEGMENT_ID_TEXT_EPILOGUE = "SEGMENT_ID_TEXT_EPILOGUE"
        const val MATERIAL_ID_TEXT_EPILOGUE = "MATERIAL_ID_TEXT_EPILOGUE"
    }

    private val trackIndexMapper = mutableMapOf<String, Int>()
    private val mainTrackClipIndexList = mutableListOf<String>()
    private val otherClipIndexSet = mutableSetOf<String>()

    fun getVideoSegmentClipIndex(segmentId: String): Int {
        if (segmentId == SEGMENT_ID_VIDEO_MAIN_TRACK) throw IllegalArgumentException("invalid segmentId")
        // Track 0 is the main track, so the clip index is the first position of the segment in the
        // ordered list.
        return when (getSegmentTrackIndex(segmentId) ) {
            0 -> {
                if (mainTrackClipIndexList.contains(segmentId))
                    mainTrackClipIndexList.indexOf(segmentId)
                else
                    INDEX_NOT_FOUND
            }
            else -> {
                // A segment registered on a non-main track reports 0, whatever its track number.
                if (otherClipIndexSet.contains(segmentId)) 0
                else INDEX_NOT_FOUND
            }
        }
    }

    fun getAudioSegmentClipIndex(segmentId: String): Int {
        if (segmentId == SEGMENT_ID_VIDEO_MAIN_TRACK) throw IllegalArgumentException("invalid segmentId")
        return when (getSegmentTrackIndex(segmentId) ) {
            // Any segment with a registered track reports clip 0; this method does not check clip
            // registration.
            INDEX_NOT_FOUND -> INDEX_NOT_FOUND
            else -> 0
        }
    }

    fun getSegmentTrackIndex(segmentId: String): Int {
        return if(segmentId == SEGMENT_ID_VIDEO_MAIN_TRACK) 0 else trackIndexMapper[segmentId] ?: INDEX_NOT_FOUND
    }

    fun addSegment(segmentId: String, trackIndex: Int) {
        trackIndexMapper[segmentId] = trackIndex
    }

    fun removeSegment(segmentId: String) {
        trackIndexMapper.remove(segmentId)
        mainTrackClipIndexList.remove(segmentId)
        otherClipIndexSet.remove(segmentId)
    }

    fun addMainSegmentClipIndex(segmentId: String, clipIndex: Int) {
        // Inserting shifts later clips one place to the right. clipIndex must lie in 0..size,
        // otherwise the list throws. Duplicates are not rejected.
        mainTrackClipIndexList.add(clipIndex, segmentId)
    }

    fun addOtherSegmentClip(segmentId: String) {
        otherClipIndexSet.add(segmentId)
    }

    /**
     * order lists old positions in their new order. Out-of-range entries are skipped, and clips
     * that no entry names are appended afterwards in their old order. Example: [A,B,C] with order
     * [2,0] becomes [C,A], then B is appended, giving [C,A,B].
     */
    fun updateMainSegmentOrder(order: IntArray) {
        val backup = mainTrackClipIndexList.toMutableList()
        mainTrackClipIndexList.clear()
        order.forEach {
            if (it in 0..(backup.size - 1)) {
                mainTrackClipIndexList.add(backup[it])
            }
        }
        // minus drops every occurrence of a placed clip. Example: [A,B,C] with order [0,0] gives
        // [A,A], then B and C are appended, giving [A,A,B,C].
        val maybeRemoved = backup.minus(mainTrackClipIndexList)
        if (maybeRemoved.isNotEmpty()) {
            mainTrackClipIndexList.addAll(maybeRemoved)
        }
    }

    fun getMainSegmentSize() = mainTrackClipIndexList.size

}
