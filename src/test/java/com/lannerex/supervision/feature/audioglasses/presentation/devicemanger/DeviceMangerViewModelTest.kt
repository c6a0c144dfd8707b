package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData

/** Tapping a paired phone's arrow opens its sheet for that phone; dismissing closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeviceMangerViewModelTest {

    @Test
    fun arrowOpensTheSheetForThatPhone() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = DeviceMangerViewModel()
        val phone = DeviceData(connectionStatus = 1, mac = byteArrayOf(1, 2, 3, 4, 5, 6), phoneName = "Phone A")

        viewModel.dispatchAction(DeviceMangerAction.VisibleBottomSheet(true, phone))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.state.value?.visibleBottomSheet)
        assertEquals("Phone A", viewModel.state.value?.operateDeviceData?.phoneName)

        viewModel.dispatchAction(DeviceMangerAction.VisibleBottomSheet(false, phone))
        assertEquals(false, viewModel.state.value?.visibleBottomSheet)
    }
}
