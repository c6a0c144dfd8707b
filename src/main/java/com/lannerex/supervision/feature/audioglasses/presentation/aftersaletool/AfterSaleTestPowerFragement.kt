package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.runtime.Composable
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

/**
 * Shows whatever composable the caller passes in; the fragment has no content of its own, so one
 * made without it (by its class, as the router pushes it or the system recreates it) is empty.
 */
class AfterSaleTestPowerFragement(override val contentView: @Composable () -> Unit = {}) :
    BaseComposeFragment()
