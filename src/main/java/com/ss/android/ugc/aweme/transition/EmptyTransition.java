package com.ss.android.ugc.aweme.transition;

/** A transition target that ignores every step; used when no view follows the transition. */
public class EmptyTransition extends TransitionListener.DefaultTransitionListener {
}
