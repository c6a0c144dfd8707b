/*
 * Closed set of home actions: objects carry no data, and data classes bundle the context,
 * fragment, template or callback each one needs, so a when over HomeAction can be exhaustive.
 */
package com.lannerex.supervision.feature.home.presentation.home

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo

@Keep
sealed class HomeAction {
    object Dismiss : HomeAction()

    object Retry : HomeAction()

    data class FetchTemplateList(val isRefresh: Boolean) : HomeAction()

    data class ItemDownloadClick(val context: Context, val screenName: String, val item: VideoTemplate) : HomeAction()

    data class TemplateParseClick(val context: Context, val templateId: Long) : HomeAction()

    /**
     * updateInfo may be null, but action needs a non-null value; in equals, lambdas compare by
     * reference.
     */
    data class SyncDeviceUpdateState(val updateInfo: DeviceUpdateInfo?, val action: (DeviceUpdateInfo) -> Unit) :
        HomeAction()

    data class AddDevice(val fragment: Fragment) : HomeAction()

    data class Connect(val fragment: Fragment) : HomeAction()

    object Refresh : HomeAction()
}
