/*
 * Callback that takes a package name and asks PackageHelper to open that app's page in the market,
 * with the application instance as context.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.PackageHelper

object OpenAppInMarketTwo: (String) -> Unit {
    override fun invoke(packageName: String) {
        PackageHelper.openAppInMarket(
            LibBaseApplication.instance,
            packageName
        )
    }
}
