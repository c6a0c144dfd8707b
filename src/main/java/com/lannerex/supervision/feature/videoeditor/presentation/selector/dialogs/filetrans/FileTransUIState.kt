/*
 * Names each page of the file-transfer dialog, from the hint through Wi-Fi connection to transfer
 * outcome.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import androidx.annotation.Keep

@Keep
enum class FileTransUIState {
    Hint, // 显示Hint页面，点击确定之后进入连接WIFI状态
    Loading, // 开始进行文件传输
    Success, // 成功
    Failed, // 失败
    ManualConnect, // 进入连接wifi步骤
    DeviceConnectError,  // 进行WIFI连接发现手机未连接眼镜Wifi
}
