/*
 * Builds the home screen's scrolling list when invoked on a LazyListScope, adding entries in a
 * fixed order: device status, file space, feature items and usage tips, with spacers between them
 * and at the end. The two State holders are passed on to the composables rather than read here.
 * Taps on the file-space and tips entries navigate from the fragment first, then record a
 * home-click statistic.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.DeviceStateView
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.FileSpaceManager
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.PaddedBox
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTips
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.addBottomSpacer
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.addVerticalSpacer
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.DeviceNameSettingDialog
import com.lannerex.supervision.library.statistic.O95Statistic
import app.theme.SizeTokens

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be passed wherever a
 * list-building lambda is expected.
 */
class HomeFunctionList(
    private val homeState: State<MiWearHomeState>,
    private val deviceState: State<O95State>,
    private val fragment: MiWearHomeFragmentOld
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            // requireActivity throws if the fragment is detached, so the naming dialog can only
            // open while the fragment is attached.
            DeviceStateView(homeState, deviceState, onNameClick = {
                DeviceNameSettingDialog().show(
                    fragment.requireActivity().supportFragmentManager,
                    "DeviceNameSettingTag"
                )
            })
        }
        scope.item {
            PaddedBox {
                FileSpaceManager {
                    HexaRouter.AudioGlasses.navigateToFileSpace(fragment)
                    O95Statistic.trackHomeClick("photo_video")
                }
            }
        }
        scope.addVerticalSpacer()
        scope.item {
            PaddedBox {
                fragment.HomeFeatureItems(deviceState)
            }
        }
        scope.addVerticalSpacer()
        scope.item {
            UseTips {
                HexaRouter.AudioGlasses.navigateToMoreUsageGuide(fragment)
                O95Statistic.trackHomeClick("all_toturial")
            }
        }
        // Adds a fixed gap after the tips entry, the list's last item.
        scope.addBottomSpacer(SizeTokens.dpSize41)
    }
}
