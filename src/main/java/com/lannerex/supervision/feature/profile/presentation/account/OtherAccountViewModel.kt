/*
 * View model holding a MiscRepository passed in through the constructor. It adds no members of its
 * own to BaseViewModel.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import repository.MiscRepository

@StabilityInferred(parameters = 0)
class OtherAccountViewModel(private val miscRepository: MiscRepository) :
    BaseViewModel() {

}
