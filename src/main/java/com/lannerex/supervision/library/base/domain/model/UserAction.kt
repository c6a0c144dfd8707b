/*
 * Closed set of user actions, each subclass fixing a numeric actionType from 1 to 7 and a fixed
 * description in its constructor call, and adding only the data that kind needs: a privacy
 * version, a device id as well, or a permission setting string.
 */
package com.lannerex.supervision.library.base.domain.model

import androidx.annotation.Keep

/**
 * AgeConfirmAction is a singleton with no data, while every other kind is a plain class built anew
 * with its own fields, so those compare by identity, not by content.
 */
@Keep
sealed class UserAction(val actionType: Int, val description: String) {
    /**
     * 同意App隐私政策
     */
    class PrivacyAgreeAction(val privacyVersion: String) : UserAction(1, "同意App隐私政策")

    /**
     * 撤销App隐私政策
     */
    class PrivacyRevokeAction(val privacyVersion: String) : UserAction(2, "撤销App隐私政策")

    /**
     * 同意设备隐私政策
     */
    class DevicePrivacyAgreeAction(val privacyVersion: String, val deviceId: String) :
        UserAction(3, "同意设备隐私政策")

    /**
     * 撤销设备隐私政策
     */
    class DevicePrivacyRevokeAction(val privacyVersion: String, val deviceId: String) :
        UserAction(4, "撤销设备隐私政策")

    /**
     * 系统权限设置
     */
    class SystemPermissionSettingAction(val permissionSetting: String) :
        UserAction(5, "系统权限设置")

    /**
     * 用户体验改进计划
     */
    class UserExperienceAgreeAction(val privacyVersion: String) : UserAction(6, "同意用户体验改进计划")

    /**
     * 年满16周岁
     */
    object AgeConfirmAction : UserAction(7, "年满16周岁")
}
