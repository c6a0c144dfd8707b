/*
 * Action that, when invoked, routes from the settings fragment to the WLAN screen.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import app.function.Action

class GeneralItemNavigate(
    private val fragment: MiWearSettingFragment
) : Action<Unit> {
    override fun invoke() {
        HexaRouter.Settinng.navigateToWlan(fragment)
    }
}
