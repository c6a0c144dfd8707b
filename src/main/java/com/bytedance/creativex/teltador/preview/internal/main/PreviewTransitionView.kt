/*
 * Builds a transition view for a target hosted in a root view group. The caller's transition is
 * wrapped together with root and target. When hiding ends, the target is removed from root and
 * then onHideEnd runs.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener
import com.ss.android.ugc.tools.view.base.BaseTransitionView
import com.ss.android.ugc.tools.view.base.ITransitionView

fun previewTransitionView(
    root: ViewGroup,
    target: View,
    transitionProvider: (View) -> InitiativeTransition,
    onHideEnd: () -> Unit
): ITransitionView {
    val baseTransitionView = BaseTransitionView(
        target = target,
        transitionTarget = target,
        transitionProvider = { view ->
            ReparentingInitiativeTransition(
                root,
                target,
                transitionProvider(view).also {
                    // Every transition this provider creates gets this listener, so the target
                    // leaves root before the caller's callback runs.
                    it.setTransitionListener(object : TransitionListener.DefaultTransitionListener() {
                        override fun onHideEnd() {
                            root.removeView(target)
                            onHideEnd.invoke()
                        }
                    })
                }
            )
        }
    )
    // The returned view delegates to the base view and is given root and target alongside it.
    return ReparentingTransitionView(
        root = root,
        target = target,
        delegate = baseTransitionView
    )
}
