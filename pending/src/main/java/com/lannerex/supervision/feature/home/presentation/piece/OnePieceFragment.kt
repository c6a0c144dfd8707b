/*
 * Shows a loading state while the view model handles a template-load action sent once the view
 * exists, then reacts to two fields of the view model's state. A successful fetch asks the home
 * router to open the one-piece screen on the parent fragment, and then this fragment removes
 * itself. An error shows its message as a toast and also removes the fragment. When the download
 * flag turns true, the fragment sends a media-replacement action.
 */
package com.lannerex.supervision.feature.home.presentation.piece

import android.os.Bundle
import android.view.View

import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment

import org.kodein.di.generic.instance

import resources.R

class OnePieceFragment :
    InjectionFragment(R.layout.fragment_one_piece) {

    private val viewModel: OnePieceViewModel by instance()

    override fun needDefaultbackground(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the first action is dispatched, so the statuses that
        // action produces reach the handlers below.
        initData()
        dispatchAction(OnePieceAction.LoadTemplateAction(this))
    }

    private fun initData() {
        val stateLiveData = viewModel.getStateLiveData()
        stateLiveData.observeState(viewLifecycleOwner, OnePieceState::fetchStatus) {
            when (it) {
                is OnePieceFetchStatus.LoadingStatus -> {
                    showLoading()
                }
                is OnePieceFetchStatus.SuccessStatus -> {
                    hideLoading()
                    // Navigation goes through the parent because this fragment removes itself
                    // right after; with no parent, navigation is skipped.
                    parentFragment?.let { parent ->
                        HomeRouter.Navigator.openOnePiece(parent)
                    }
                    removeSelf()
                }
                is OnePieceFetchStatus.ErrorStatus -> {
                    hideLoading()
                    launchToast(it.msg)
                    removeSelf()
                }
            }
        }
        stateLiveData.observeState(viewLifecycleOwner, OnePieceState::downloadSuccess) {
            if (it) {
                // Only a true value triggers replacement; false is ignored.
                dispatchAction(OnePieceAction.ReplaceMediaAction(this))
            }
        }
    }

    private fun removeSelf(){
        // commitAllowingStateLoss lets the removal run even after the parent's state was saved;
        // with no parent fragment the whole chain does nothing.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    private fun dispatchAction(action: OnePieceAction) {
        viewModel.dispatchAction(action)
    }
}
