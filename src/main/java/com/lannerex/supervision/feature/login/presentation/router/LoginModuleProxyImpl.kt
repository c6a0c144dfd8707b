/*
 * Registers a router proxy that logs each call and then forwards a token refresh request to
 * whichever ILoginModuleApi the ServiceLocator returns.
 */
package com.lannerex.supervision.feature.login.presentation.router

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi
import com.lannerex.supervision.library.net.proxy.ILoginModuleProxy
import locator.ServiceLocator
import timber.log.Timber

@Route(path = "/login/LoginModuleApiProxy")
class LoginModuleProxyImpl : ILoginModuleProxy {

    override fun updateWearServiceTokenProxy() {
        Timber.d("updateWearServiceTokenProxy")
        ServiceLocator.get(ILoginModuleApi::class.java).updateWearServiceToken()
    }
}
