/*
 * A transparent Dialog that hosts a StateView with loading, empty and error views. The view is
 * built in onCreate, so it exists only after the first show. Showing switches it to loading, and
 * dismissing hides it and resets it to NONE. Both steps are skipped when the owner activity is
 * gone or finishing.
 */
package com.ss.android.ugc.tools.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import res.R
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.StateView
import com.ss.android.ugc.tools.view.widget.state.stateEmptyView
import com.ss.android.ugc.tools.view.widget.state.stateErrorView
import com.ss.android.ugc.tools.view.widget.state.stateLoadingView

class StateViewDialog(context: Activity) : Dialog(context, R.style.tools_bg_trans) {

    private var mStateView: StateView? = null

    init {
        // Sets the owner activity that show and dismiss check before acting.
        setOwnerActivity(context)
    }

    private fun init() {
        mStateView = StateView(context, mapOf(
                CommonUiState.LOADING to { parent: ViewGroup -> stateLoadingView(parent) },
                CommonUiState.EMPTY to { parent: ViewGroup -> stateEmptyView(parent) },
                CommonUiState.ERROR to { parent: ViewGroup -> stateErrorView(parent) }
            ), CommonUiState.NONE)
        setContentView(mStateView!!)
    }

    override fun dismiss() {
        if (ownerActivity != null && !ownerActivity!!.isFinishing) {
            try {
                super.dismiss()
            } catch (e: Exception) {
            }

            mStateView?.visibility = View.GONE
            mStateView?.state = CommonUiState.NONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun show() {
        if (ownerActivity != null && !ownerActivity!!.isFinishing) {
            super.show()
            // On the first show, super.show runs onCreate, so mStateView is set by the time this
            // line runs.
            mStateView?.state = CommonUiState.LOADING
        }
    }
}
