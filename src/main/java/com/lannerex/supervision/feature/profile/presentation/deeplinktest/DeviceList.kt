/*
 * Test entry whose URI targets the devicelist path under the lannerex scheme.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import androidx.annotation.Keep

@Keep
class DeviceList : DeeplinkItem("Link to devicelist page", "测试跳转至设备列表页面", "lannerex://devicelist")
