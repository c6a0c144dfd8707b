package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * MiWear设置相关状态
 */
@Keep
data class MiWearSettingState(
    // 设置项状态
    val wearDetection: Boolean = false,                    // 佩戴检测
    val volumeAdaptive: Boolean = false,                   // 音量自适应
    val preventSoundLeak: Boolean = false,                 // 防止漏音
    val musicControl: Int = 0,                             // 音乐控制
    val voiceWakeup: Boolean = false,                      // 语音唤醒
    val cameraAccess: Boolean = false,                      // 摄像头访问
    val collaborationWakeup: Boolean = false,              // 协同唤醒
    val silentUpgrade: Boolean = false,                    // 静默升级
    val waterMark: Boolean = false,                        // 水印功能
    val autoSyncSystemAlbums: Boolean = false,             // 自动同步系统相册
    val videoDuration: Int = -1,                           // 视频时长
    val tempControl: Int = 0,                              // 温控状态
    val radioDirection: Int = 0,                           // 收音指向
    val shieldReminder: Int = 0,                           // 屏蔽提醒
    val recordControl: Int = 0,                            // 录像控制
    val shootingMode: Int = 1,                             // 拍摄模式
    val brightness: Int = -1,                              // 亮度等级
    val lightInCharge: Int = 0,                            // 充电指示灯
    val supportBrightnessLevel: Int = 0,                   // 支持的亮度级别

    val curTTSFont:Int = 0,
    val fullDuplexTimeout:Int = 0,
    // 音频源设置
    val musicSource: Int = 1,                              // 音乐源
    val radioStationSource: Int = 1,

    // 对话框状态管理（弹窗显示状态）
    val showMusicControlDialog: Boolean = false,          // 音乐控制弹窗
    val showRemindSourceControlDialog: Boolean = false,   // 提醒来源控制弹窗
    val showBrightDialog: Boolean = false,                // 亮度设置弹窗
    val showShootDialog: Boolean = false,                  // 拍摄模式弹窗
    val showVideoDialog: Boolean = false,                  // 视频时长弹窗
    val showRadioDirectionDialog: Boolean = false,        // 收音指向弹窗
    val showTempControlDialog: Boolean = false,           // 温控状态弹窗
    val showTTSSwitchDialog: Boolean = false,
    val showMuSicSwitchDialog: Boolean = false,
    val showRadioStationSwitchDialog: Boolean = false,
    val showFullDuplexTimeoutSwitchDialog:Boolean = false,

    val showOtherDeviceDialog: Boolean = false,           // 其他设备弹窗

    // 复杂业务状态
    val newBindState: NewBindState = NewBindState.Idle, // 重新绑定状态

    val backLocationState: Boolean = false,

    val volumeValue: Int = 1,
    val showVolumeDialog: Boolean = false,

    val currentTone: Int? = 1,
    val supportedTone: Int? = 0,

    val communicationPermission: Boolean = false,
    val showCommunicationGuide: Boolean = false,

    val showCommunicationPermissionDetail: Boolean = false,

    ):UiState
