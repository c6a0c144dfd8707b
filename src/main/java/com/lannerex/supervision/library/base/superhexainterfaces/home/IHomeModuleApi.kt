/*
 * Declares home-module operations reached through IModuleApi: two Fragment-hosted steps that each
 * report back through a no-argument callback, plus reading cached privacy agreement data and
 * clearing the privacy cache for one device id.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.home

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi
import com.lannerex.supervision.library.base.domain.model.PrivacyUserAgreementWrapper

interface IHomeModuleApi : IModuleApi {
    /**
     * 打开添加新设备dialog弹框
     * 
     * @param action 回调
     */
    fun addDevice(fragment: Fragment, action: () -> Unit)

    /**
     * 获取缓存的隐私用户协议数据
     */
    fun getCachedPrivacyUseragreeData(): PrivacyUserAgreementWrapper?


    /**
     * 检查草稿状态
     * @param actionIknow 回调
     */
    fun checkDraftState(fragment: Fragment, actionIknow: () -> Unit)

    /**
     * 移除当前设备的隐私缓存
     * @param deviceId 设备id
     */
    fun removeCurrentDevicePrivacyCache(deviceId: Long)
}
