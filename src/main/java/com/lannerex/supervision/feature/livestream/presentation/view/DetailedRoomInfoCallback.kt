/*
 * Logs each incoming JSON string and, unless it is empty, parses it as Bilibili detailed room info
 * and puts the result in a Compose state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomDetailedInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import timber.log.Timber

internal class DetailedRoomInfoCallback(
    private val detailedRoomInfo: MutableState<BiliLiveRoomDetailedInfo>
) : Function1<String, Unit> {
    override fun invoke(jsonString: String) {
        Timber.i("detailedRoomInfo jsonString -> " + jsonString)
        // An empty string returns early, so parse never sees it and the old value remains.
        if (jsonString.length == 0) {
            return
        }
        // The cast throws ClassCastException if parse yields anything but the detailed type.
        this.detailedRoomInfo.value = LiveRoomInfo.Companion.parse(LivePlatform.BILIBILI, jsonString, RoomInfoType.DETAILED) as BiliLiveRoomDetailedInfo
    }
}
