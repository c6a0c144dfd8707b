/*
 * Shows and hides a target view through an InitiativeTransition, tracks a show/hide state, and
 * publishes each step as a TransitionViewState. show() and hide() start the transition, or queue
 * the opposite request while one is still running. The transition's listener callbacks set
 * visibility, update the state, emit the event and then replay any queued request. Without a
 * transition target, show and hide fall back to the quiet forms, which flip visibility and emit
 * both events at once. The optional block-touch view is visible only while an animation runs.
 */
package com.ss.android.ugc.tools.view.base

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.ss.android.ugc.aweme.transition.EmptyTransition
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class BaseTransitionView(
    private val target: View,
    blockTouchView: View? = null,
    transitionTarget: View?,
    transitionProvider: (View) -> InitiativeTransition = { VerticalViewTransition(it) }
) : ITransitionView {

    // Null when transitionTarget is null, and then every show() and hide() takes the quiet path.
    private val transition = transitionTarget?.let { transitionProvider(transitionTarget) }

    private var state = State.UNKNOWN
    private var pendingAction = Action.NONE
    // A PublishSubject replays nothing, so a new subscriber only sees events emitted after it
    // subscribes and must read showing for the current state.
    private val viewStateSubject: Subject<TransitionViewState> = PublishSubject.create()

    init {
        transition?.let {
            it.setTransitionListener(object: TransitionListener.DefaultTransitionListener() {
                override fun onShowPre() {
                    // The target becomes visible before the show animation starts so it can draw
                    // while animating.
                    target.visibility = VISIBLE
                    blockTouchView?.visibility = VISIBLE
                    viewStateSubject.onNext(TransitionViewState.PRE_SHOW)
                }

                override fun onShowEnd() {
                    state = State.SHOWN
                    blockTouchView?.visibility = GONE
                    viewStateSubject.onNext(TransitionViewState.SHOWN)
                    // The state is already SHOWN here, so a queued hide falls into hide()'s else
                    // branch and starts at once.
                    handlePendingAction()
                }

                override fun onHidePre() {
                    blockTouchView?.visibility = VISIBLE
                    viewStateSubject.onNext(TransitionViewState.PRE_HIDE)
                }

                override fun onHideEnd() {
                    state = State.HIDE
                    blockTouchView?.visibility = GONE
                    target.visibility = GONE
                    viewStateSubject.onNext(TransitionViewState.HIDDEN)
                    handlePendingAction()
                }
            })
        }
    }

    // Replays a request that arrived mid-animation, then clears it, so each queued request runs at
    // most once.
    private fun handlePendingAction() {
        when (pendingAction) {
            Action.SHOW -> show()
            Action.HIDE -> hide()
            else -> {}
        }
        pendingAction = Action.NONE
    }

    override val showing: Boolean
        get() {
            // This reads true as soon as show() starts, before the animation ends.
            return when (state) {
                State.SHOWING, State.SHOWN -> {
                    true
                }
                else -> false
            }
        }

    override fun hide() {
        transition?.let {
            when (state) {
                // A hide during a show is queued and runs from onShowEnd.
                State.SHOWING -> {
                    pendingAction = Action.HIDE
                }
                // When the view is already hiding or hidden, this drops any queued show, so the
                // latest request wins.
                State.HIDING, State.HIDE -> {
                    pendingAction = Action.NONE
                }
                else -> {
                    state = State.HIDING
                    transition.endTransition(EmptyTransition())
                }
            }
        } ?: hideQuietly()
    }

    // The block-touch view is left untouched and no animation runs, but observers still get both
    // events in order.
    override fun hideQuietly() {
        state = State.HIDE
        target.visibility = GONE
        viewStateSubject.onNext(TransitionViewState.PRE_HIDE)
        viewStateSubject.onNext(TransitionViewState.HIDDEN)
    }

    override fun observeShowHide(): Observable<Boolean> {
        // Keeps only the start events and maps them to booleans: PRE_SHOW gives true and PRE_HIDE
        // gives false, so a hide is reported when it begins, not when it ends.
        return observeVisibleState()
            .filter { it == TransitionViewState.PRE_SHOW || it == TransitionViewState.PRE_HIDE }
            .map { it == TransitionViewState.PRE_SHOW }
    }

    override fun observeVisibleState(): Observable<TransitionViewState> {
        // hide() exposes the subject only as an Observable, so callers cannot push states into it.
        return viewStateSubject.hide()
    }

    override fun show() {
        transition?.let {
            when (state) {
                State.SHOWING, State.SHOWN -> {
                    pendingAction = Action.NONE
                }
                // A show during a hide waits until onHideEnd.
                State.HIDING -> {
                    pendingAction = Action.SHOW
                }
                else -> {
                    state = State.SHOWING
                    transition.startTransition(EmptyTransition())
                }
            }
        } ?: showQuietly()
    }

    override fun showQuietly() {
        // State is SHOWN, so showing reads true and the next hide() still animates.
        state = State.SHOWN
        target.visibility = VISIBLE
        viewStateSubject.onNext(TransitionViewState.PRE_SHOW)
        viewStateSubject.onNext(TransitionViewState.SHOWN)
    }

    private enum class State {
        UNKNOWN, SHOWING, SHOWN, HIDING, HIDE
    }

    private enum class Action {
        NONE, SHOW, HIDE
    }
}
