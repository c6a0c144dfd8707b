/*
 * Exposes the Alipay feature as an ARouter-routed IAlipayModuleProxy. Each method except init
 * delegates to the AlipaySDKManager singleton, and setup and teardown also drive
 * AliPayAgsSdkManager.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.parking.AliPayAgsSdkManager
import com.lannerex.supervision.library.base.superhexainterfaces.alipay.IAlipayModuleProxy
import timber.log.Timber

/**
 * ARouter lookups find this implementation by this exact path string.
 */
@Route(path = "/alipay/Inhibition_alipay")
class IAlipayModuleProxyImpl : IAlipayModuleProxy {

    override fun init(context: Context?) {
        // Only the interface default runs here; real setup happens in initAlipay.
        super.init(context)
    }

    override fun getAlipayServiceIsEnable(key: String): Boolean {
        Timber.d("getAlipayServiceIsEnable $key")
        return AlipaySDKManager.INSTANCE.isServiceEnabled(key)
        }

    /**
     * Suspends inside the manager, which decides the timeout and the result on expiry.
     */
    override suspend fun getBindStatusWithTimeout() :Boolean{
        Timber.d("getBindStatusWithTimeout")
        return AlipaySDKManager.INSTANCE.getBindStatusWithTimeout()
    }

    override suspend fun getBindStatus() :Boolean{
        Timber.d("getBindStatus")
        return AlipaySDKManager.INSTANCE.getBindStatus()
    }

    override fun getIsBinding(): Boolean {
        Timber.d("getIsBinding")
        return AlipaySDKManager.INSTANCE.isBindingInProgress()
    }

    override fun initAlipay(lifecycleOwner: LifecycleOwner?, sn: String) {
        Timber.d("initAlipay")
        // The same sn goes unchanged to both managers, AlipaySDKManager first.
        AlipaySDKManager.INSTANCE.initialize(lifecycleOwner, sn)
        AliPayAgsSdkManager.getInstance().initialize(lifecycleOwner, sn)
    }


    /**
     * Closes the two managers initAlipay set up, in the same order.
     */
    override fun releaseAlipay() {
        Timber.d("releaseAlipay")
        AlipaySDKManager.INSTANCE.close()
        AliPayAgsSdkManager.getInstance().close()
    }

}
