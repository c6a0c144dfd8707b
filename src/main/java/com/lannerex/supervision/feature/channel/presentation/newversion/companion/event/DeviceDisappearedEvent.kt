package com.lannerex.supervision.feature.channel.presentation.newversion.companion.event

import androidx.annotation.Keep
import com.jeremyliao.liveeventbus.core.LiveEvent
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

/**
描述:配对手机和设备不在一定范围内

 */
@Keep
data class DeviceDisappearedEvent(val bondDevice: BondDevice): LiveEvent{

}
