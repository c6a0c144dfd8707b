/*
 * Screen backed by the fragment_other_account layout that reports a fixed page name.
 * showUnBindDialog builds an UnBindOtherAccountDialog for one item, formats its title from the
 * item's name and its hint from name and nickname, then shows it under the tag unBindDialog.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

@StabilityInferred(parameters = 0)
@ExperimentalCoroutinesApi
class OtherAccountFragment : InjectionFragment(ProfileResources.LayoutResources.fragment_other_account) {

    override fun getPageName() = "ScreenName_SV1_FEDERATED_ACCOUNT"

    private fun showUnBindDialog(item: BindStateItem) {
        val dialog = UnBindOtherAccountDialog(null, item)
        val hint = requireContext().getString(ProfileResources.StringResources.unBindTitle)
        val hintFmt = String.format(hint, item.name)
        dialog.setTitle(hintFmt)
        val initHint = requireContext().getString(ProfileResources.StringResources.unBindHint)
        // The name goes in first and the nickname second, so the unBindHint resource must place
        // its placeholders in that order.
        val initHintFmt = String.format(initHint, item.name, item.nickname)
        dialog.setHint(initHintFmt)
        // The activity's fragment manager hosts the dialog, not this fragment's child manager.
        dialog.show(requireActivity().supportFragmentManager, "unBindDialog")
    }
}
