/*
 * Implements the alive module API and registers it with ARouter under a path, so callers can
 * obtain it by that path. Its navigation entry opens the alive config screen with the RTMP
 * initialization action.
 */
package com.lannerex.supervision.feature.alive.presentation.router

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigAction
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigFragment
import com.lannerex.supervision.library.base.superhexainterfaces.alive.IAliveModuleApi

@Route(path = "/alive/AliveModuleApi")
@StabilityInferred(parameters = 0)
class AliveModuleImpl : IAliveModuleApi {

    override fun init(context: Context?) {
        // Only runs the interface's default init, with no extra setup.
        super.init(context)
    }

    override fun navigativeToAliveSettingPage(fragment: Fragment) {
        AliveConfigFragment.show(fragment, AliveConfigAction.RTMPInitialtion)
    }
}
