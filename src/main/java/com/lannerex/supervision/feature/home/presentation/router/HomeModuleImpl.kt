/*
 * Implements IHomeModuleApi as an ARouter service at /home/HomeModuleApi, so other modules can
 * reach it by that path; its privacy-agreement methods read from and clear the shared
 * PrivacyAgreementStore.
 */
package com.lannerex.supervision.feature.home.presentation.router

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.library.base.domain.model.PrivacyUserAgreementWrapper
import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi
import com.lannerex.supervision.feature.home.presentation.tools.PrivacyAgreementStore
import timber.log.Timber

@Route(path = "/home/HomeModuleApi")
class HomeModuleImpl : IHomeModuleApi {
    override fun init(context: Context?) {
        // Defers to the interface's default init.
        super.init(context)
    }

    override fun addDevice(fragment: Fragment, action: () -> Unit) {
        Timber.d("addDevice")
    }

    override fun checkDraftState(fragment: Fragment, actionIknow: () -> Unit) {}

    /**
     * Returns whatever agreement the store currently caches, which may be null.
     */
    override fun getCachedPrivacyUseragreeData(): PrivacyUserAgreementWrapper? {
        return PrivacyAgreementStore.privacyAgreement
    }

    /**
     * Drops the store's cached agreement for this deviceId.
     */
    override fun removeCurrentDevicePrivacyCache(deviceId: Long) {
        PrivacyAgreementStore.removeAgreement(deviceId)
    }

}
