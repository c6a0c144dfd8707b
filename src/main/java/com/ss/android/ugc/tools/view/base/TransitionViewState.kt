package com.ss.android.ugc.tools.view.base

/**
 * Steps of a view's show/hide transition.
 */
enum class TransitionViewState {
    PRE_SHOW, SHOWN, PRE_HIDE, HIDDEN
}
