/*
 * Models the rows of the glasses home settings list as a sealed hierarchy. Each subtype fixes its
 * id, title and description resources and display flags through the base constructor. Rows without
 * their own data are singleton objects, while data classes carry per-row values. Properties such
 * as id, enable, isChecked and itemStateDes are var, so changing them on an object row changes it
 * for every holder of that object. Ids are floats and do not follow declaration order, which lets
 * rows like 30f/31f or 80f/81f sit next to each other.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

/**
 * Keeps the class and its subtypes from being removed or renamed by code shrinking.
 */
@Keep
sealed class HomeItem(
    var id: Float, // item序号
    val showChoose: Boolean = false, // 是否显示编辑按钮
    @StringRes val titleResid: Int,
    @StringRes val titleDesResid: Int = 0, // 描述，为0不显示
    var enable: Boolean = false, // 区分描述的颜色，主色或者辅助色
    var isChecked: Boolean = false, // 开关状态
    val showSwitchMask: Boolean = false, // 是否显示开关遮罩
    val showTitleIcon: Boolean = false, // 是否显示title后面图标
    var itemStateDes: String = "", // 第二描述，为""不显示
) {

    /**
     * 分组标题
     */
    object ItemTitle : HomeItem(
        id = 110f,
        titleResid = AudioGlassesResources.StringIds.ss2HomeItemTitle,
    )

    /**
     * 记录
     */
    object ItemRecord :
        HomeItem(
            id = 10f,
            titleResid = AudioGlassesResources.StringIds.ss2Record,
            enable = true
        )

    /**
     * 快捷指令
     */
    object ItemGestureSettings : HomeItem(
        id = 20f,
        titleResid = AudioGlassesResources.StringIds.ssGestureSettings,
    )

    /**
     * 消息播报
     */
    object ItemNotifySpeech : HomeItem(
        id = 30f,
        titleResid = AudioGlassesResources.StringIds.ssNotifySpeech,
        showTitleIcon = true
    )

    /**
     * 游戏模式
     */
    object ItemGameMode : HomeItem(
        id = 31f,
        showChoose = true,
        titleResid = AudioGlassesResources.StringIds.ssGameMode,
        titleDesResid = AudioGlassesResources.StringIds.ssGameModeDes,
        showSwitchMask = true
    )

    /**
     * 静待时长
     */
    object ItemStandby : HomeItem(
        id = 90f,
        titleResid = AudioGlassesResources.StringIds.ssStandBy,
    ) {
        /**
         * Matches only the exact values 2, 30, 60 and 180. Any other value, such as 120 or 0,
         * falls back to the auto title.
         */
        fun getStandbyTitleRes(standbyTime: Long) = when (standbyTime) {
            2L -> AudioGlassesResources.StringIds.ssStandbyImm
            30L -> AudioGlassesResources.StringIds.ssStandby30s
            60L -> AudioGlassesResources.StringIds.ssStandby1m
            180L -> AudioGlassesResources.StringIds.ssStandby3m
            else -> AudioGlassesResources.StringIds.ssStandbyAuto
        }
    }

    /**
     * 药丸双连接
     */
    data class ItemConnect(var state: Boolean = false) : HomeItem(
        id = 40f,
        showChoose = true,
        titleResid = AudioGlassesResources.StringIds.ssDualDeviceConnection,
        titleDesResid = AudioGlassesResources.StringIds.ssDualDeviceConnectionDes,
        showSwitchMask = true
    )

    /**
     * 长按功能设置
     */
    object ItemFastDial : HomeItem(
        id = 70f,
        titleResid = AudioGlassesResources.StringIds.ssFastDial
    )

    /**
     * 双耳自动调节
     */
    data class ItemAudio(
        var byteArray: ByteArray = ByteArray(0)
    ) : HomeItem(
        id = 50f,
        titleResid = AudioGlassesResources.StringIds.ssAutomaticVolume,
        titleDesResid = AudioGlassesResources.StringIds.ssAutomaticVolumeDes
    ) {

        /**
         * Generated data-class equality would compare the ByteArray by reference. This compares
         * contents element by element instead, so two items holding [1, 2] are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ItemAudio

            return byteArray.contentEquals(other.byteArray)
        }

        /**
         * Matches equals, so items that are equal by content also hash alike in sets and maps.
         */
        override fun hashCode(): Int {
            return byteArray.contentHashCode()
        }

        /**
         * Prints the array contents instead of the array's identity string.
         */
        override fun toString(): String {
            return "ItemAudio(byteArray=${byteArray.contentToString()})"
        }
    }

    /**
     * 听力保护
     */
    object ItemHearingProtection : HomeItem(
        id = 60f,
        titleResid = AudioGlassesResources.StringIds.ssHearingProtection
    )

    /**
     * 设备连接管理
     */
    object ItemDeviceManagement : HomeItem(
        id = 80f,
        titleResid = AudioGlassesResources.StringIds.ssDeviceConnectionManagement
    )

    /**
     * 查找眼镜
     */
    object ItemFindGlasses : HomeItem(
        id = 81f,
        titleResid = AudioGlassesResources.StringIds.ssFindGlasses
    )

    /**
     * 佩戴检测
     */
    data class ItemWearDetection(
        var wearSensitivity: Int = 0,
        var isOpenSAR: Boolean = true
    ) : HomeItem(
        id = 100f,
        titleResid = AudioGlassesResources.StringIds.deviceWearDetection
    )
}
