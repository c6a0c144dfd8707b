/*
 * Logs each incoming JSON string and, unless it is empty, parses it as Bilibili basic room info
 * and stores the result in a Compose state that observers read.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomBasicInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import timber.log.Timber

internal class BasicRoomInfoCallback(
    private val basicRoomInfo: MutableState<BiliLiveRoomBasicInfo>
) : Function1<String, Unit> {
    override fun invoke(jsonString: String) {
        Timber.i("basicRoomInfo jsonString -> " + jsonString)
        // An empty string skips parsing, so the previous value stays shown.
        if (jsonString.length == 0) {
            return
        }
        // The cast requires parse to return the basic type for BASIC; any other result throws
        // ClassCastException.
        this.basicRoomInfo.value = LiveRoomInfo.Companion.parse(LivePlatform.BILIBILI, jsonString, RoomInfoType.BASIC) as BiliLiveRoomBasicInfo
    }
}
