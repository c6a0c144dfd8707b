package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.runtime.Composable
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

/**
 * Shows whatever composable the caller passes in; the fragment has no content of its own.
 */
class AfterSaleTestPowerFragement(override val contentView: @Composable () -> Unit) :
    BaseComposeFragment()
