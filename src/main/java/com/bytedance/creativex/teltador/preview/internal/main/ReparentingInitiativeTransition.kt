/*
 * Wraps an InitiativeTransition and forwards every member to the delegate by Kotlin delegation.
 * The one exception is startTransition, which first moves target under root and then starts the
 * delegate's transition.
 */
package com.bytedance.creativex.teltador.preview.internal.main

import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.transition.ITransition
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener

/**
 * 在转场之前先将目标view从原父容器中移出，再添加到root中
 */
class ReparentingInitiativeTransition(
    private val root: ViewGroup,
    private val target: View,
    private val delegate: InitiativeTransition
) : TransitionListener.DefaultTransitionListener(), InitiativeTransition by delegate {

    override fun startTransition(transition: ITransition?) {
        (target.parent as? ViewGroup)?.removeView(target)
        // The view is detached from its current parent first, because ViewGroup.addView throws if
        // the child still has a parent.
        root.addView(target)
        delegate.startTransition(transition)
    }
}
