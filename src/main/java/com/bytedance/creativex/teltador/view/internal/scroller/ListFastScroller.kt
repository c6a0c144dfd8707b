/*
 * Draws a fast-scroll overlay inside a given root and animates it in response to list scroll
 * events and section text. initialize() must run first: it inflates the content, finds the bubble
 * and handle views, then subscribes to scroll states and bubble text. setVisible slides the whole
 * content in or out. Handle-drag scroll start and end events grow or shrink the handle width and
 * move the bubble, and config.isEnabled selects one of two animation modes. The flags isShowing,
 * isAnimating and isHiding and the nullable animator fields coordinate overlapping animations, and
 * listeners reset them when an animation ends or is cancelled.
 */
package com.bytedance.creativex.teltador.view.internal.scroller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.TextView
import app.pager.ScrollEvents
import app.pager.ScrollEvents.ScrollEvent
import app.pager.TextSource
import app.pager.VisibilityHolder
import resources.R
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.utils.UIUtils
import ui.viewutils.setVisibleOrGone
import ui.viewutils.setVisibleOrInvisible

/**
 * The optional block receives the config before init derives offsets from it, so changes made
 * there affect every later animation.
 */
open class ListFastScroller(
    private val root: ViewGroup,
    private val listScroller: ScrollEvents,
    private val sectionIndexer: TextSource,
    block: ((ScrollConfig) -> Unit)? = null
) : VisibilityHolder {
    protected lateinit var content: ViewGroup
    protected lateinit var bubbleView: TextView
    protected lateinit var handleView: View
    /**
     * The single width animation; showHandleAnimation and hideBubbleAnimation only start a new one
     * after this has been cleared to null.
     */
    private var valueAnimator: ValueAnimator? = null
    private var contentAnimator: ViewPropertyAnimator? = null
    private var bubbleAnimator: ViewPropertyAnimator? = null
    private var isShowing = false
    private var isAnimating = false
    private var isHiding = false
    /**
     * Holds the handle width in px from the latest update frame, so the shrink in
     * showHandleAnimation starts from wherever the grow stopped.
     */
    private var handleTranslation = 0f
    protected val config = ScrollConfig()
    private val isRtl: Boolean = UIUtils.isRTL(root)
    /**
     * Both offsets are in dp and are negated in RTL layouts; dipToPx converts them only when they
     * are applied.
     */
    private var bubbleOffset: Float
    private var contentOffset: Float

    private var visibleState = false

    override fun isVisible(): Boolean = visibleState

    /**
     * The state is recorded before the animation starts, so isVisible reports the requested state
     * even while content is still sliding.
     */
    override fun setVisible(value: Boolean) {
            visibleState = value
            if (value) {
                showScroller()
            } else {
                hideScroller()
            }
        }

    /**
     * Returns the content, and the bubble when enabled, to the rest position once the show slide
     * ends or is cancelled.
     */
    private val resetListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            resetViews()
        }

        override fun onAnimationEnd(animation: Animator) {
            resetViews()
        }
    }

    private val hideListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            finishHide()
        }

        override fun onAnimationEnd(animation: Animator) {
            finishHide()
        }
    }

    private val bubbleEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            onBubbleAnimationEnd()
        }

        override fun onAnimationEnd(animation: Animator) {
            onBubbleAnimationEnd()
        }
    }

    private val showEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            finishShow()
        }

        override fun onAnimationEnd(animation: Animator) {
            finishShow()
        }
    }

    private val clearBubbleListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            bubbleAnimator = null
        }

        override fun onAnimationEnd(animation: Animator) {
            bubbleAnimator = null
        }
    }

    private val bubbleHideListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            bubbleView.setVisibleOrInvisible(false)
            bubbleAnimator = null
        }

        override fun onAnimationEnd(animation: Animator) {
            bubbleView.setVisibleOrInvisible(false)
            bubbleAnimator = null
        }
    }

    /**
     * Has a side effect: each evaluated frame is also written as the handle width, so animators
     * using it need no update listener. For example, at fraction 0.5 between 56 and 146 px the
     * handle is set to 101 px.
     */
    private val bubbleEvaluator = object : FloatEvaluator() {
        override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Float {
            val width = super.evaluate(fraction, startValue, endValue)
            setWidth(handleView, width)
            return width
        }
    }

    /**
     * Runs after the property initializers, so config already holds the caller's values. For
     * example, handleOffset 56 becomes contentOffset -56 in RTL.
     */
    init {
        block?.invoke(config)

        bubbleOffset = config.bubbleOffset
        if (isRtl) {
            bubbleOffset = -bubbleOffset
        }
        contentOffset = config.handleOffset
        if (isRtl) {
            contentOffset = -contentOffset
        }
    }

    private fun initViews() {
        inflateScroller(root).also {
            it.setVisibleOrGone(false)
        }.let {
            content = it
        }

        findBubbleView(content).also {
            it.setVisibleOrInvisible(false)
        }.let {
            bubbleView = it
        }

        handleView = findHandleView(content)
        // When enabled, contentOffset is replaced by startWidth (146 by default) and handleOffset
        // is no longer used, so the content slides in by the full handle width.
        if (config.isEnabled) {
            contentOffset = config.startWidth
            if (isRtl) {
                contentOffset = -contentOffset
            }
        }
    }

    /**
     * Reached through showEndListener. The animator has already finished, so its reference is only
     * detached here. When enabled, the handle returns to startWidth and the bubble to zero offset.
     */
    private fun finishShow() {
        cancelValueAnimator()
        if (config.isEnabled) {
            bubbleView.translationX = 0f
            setWidth(handleView, dipToPx(config.startWidth))
        }

        isShowing = false
    }

    /**
     * When disabled, the bubble is hidden and the handle collapsed to hideWidth. This lets the
     * next showBubble grow the handle from the width it starts at.
     */
    private fun finishHide() {
        content.setVisibleOrGone(false)
        if (!config.isEnabled) {
            bubbleView.setVisibleOrInvisible(false)
            setWidth(handleView, dipToPx(config.hideWidth))
        }

        isHiding = false
        contentAnimator = null
    }

    private fun onBubbleAnimationEnd() {
        isAnimating = false
        cancelValueAnimator()
    }

    /**
     * Cancelling the bubble animator here fires clearBubbleListener, which also nulls the field.
     */
    private fun resetViews() {
        content.apply {
            translationX = 0f
            alpha = 1f
        }

        if (config.isEnabled) {
            bubbleAnimator?.cancel()
            bubbleAnimator = null
            bubbleView.apply {
                translationX = 0f
                alpha = 1f
            }
        }
    }

    /**
     * Removes the listeners and clears the field without calling cancel, so the null checks in the
     * show and hide paths allow a new animator.
     */
    private fun cancelValueAnimator() {
        valueAnimator?.apply {
            removeAllListeners()
            removeAllUpdateListeners()
            valueAnimator = null
        }
    }

    /**
     * The isShowing guard stops a second start event from restarting the grow. isShowing stays set
     * until finishShow runs.
     */
    private fun showHandleAnimated() {
        if (isShowing) {
            return
        }
        isShowing = true
        isAnimating = true
        val startWidth = dipToPx(config.startWidth)
        val endWidth = dipToPx(config.endWidth)
        valueAnimator = ValueAnimator.ofFloat(startWidth, endWidth).apply {
            duration = config.handleDuration
            addUpdateListener { animator: ValueAnimator ->
                val padding = startWidth
                val value = animator.animatedValue as Float
                handleTranslation = value
                setWidth(handleView, value)
                // Moves the bubble against the handle growth so it stays beside the handle. For
                // example, at 160 px with padding 146 px, translationX is -14 in LTR and +14 in
                // RTL.
                bubbleView.translationX = if (isRtl) (value - padding) else (padding - value)
            }
            addListener(bubbleEndListener)
        }.also {
            it.start()
        }
    }

    /**
     * Does nothing if the bubble is already on screen. Otherwise it fades the bubble in from
     * bubbleOffset after showDelay. At the same time, the handle grows from hideWidth to endWidth
     * when expanded, or to startWidth when not.
     */
    private fun showBubble(expanded: Boolean) {
        if (bubbleView.isShown) {
            return
        }
        isAnimating = true
        bubbleView.alpha = 0f
        bubbleView.setVisibleOrInvisible(true)
        bubbleView.translationX = dipToPx(bubbleOffset)
        bubbleAnimator = bubbleView.animate().translationX(0f).alpha(1f).setDuration(config.bubbleDuration).setStartDelay(config.showDelay)
        bubbleAnimator!!.setListener(clearBubbleListener)

        val startWidth = dipToPx(config.hideWidth)
        val endWidth = dipToPx(if (expanded) config.endWidth else config.startWidth)
        val animationTime = if (expanded) config.handleDuration else config.bubbleDuration

        valueAnimator = ValueAnimator.ofFloat(startWidth, endWidth).apply {
            duration = animationTime
            setEvaluator(bubbleEvaluator)
            addListener(bubbleEndListener)
        };
        valueAnimator!!.start()
    }

    /**
     * isHiding is cleared first so a pending hide no longer counts as hiding. Content starts
     * transparent at contentOffset and slides to zero.
     */
    private fun showContent() {
        isHiding = false
        content.apply {
            alpha = 0f
            content.setVisibleOrGone(true)
            translationX = dipToPx(contentOffset)
            contentAnimator = animate().translationX(0f).alpha(1f).setDuration(config.handleDuration).setListener(resetListener)
        }

        // A zero width means the views have not been measured yet, which is the first show. The
        // bubble then gets startWidth minus bubbleInset, 146 - 30 = 116 dp by default.
        if (config.isEnabled && (bubbleView.width == 0 || handleView.width == 0)) {
            setWidth(bubbleView, dipToPx(config.startWidth - config.bubbleInset))
            showBubble(false)
        }
    }

    /**
     * The float is truncated to int, and layoutParams is reassigned so the view requests a new
     * layout.
     */
    private fun setWidth(view: View, width: Float) {
        view.layoutParams = view.layoutParams.apply {
            this.width = width.toInt()
        }
    }

    private fun dipToPx(value: Float): Float {
        return UIUtils.dip2Px(root.context, value)
    }

    /**
     * Cancelling a running animator fires bubbleEndListener, whose onBubbleAnimationEnd nulls
     * valueAnimator. That is what lets the check below pass in the same call. Only an active show
     * is shrunk back, from handleTranslation to startWidth, and it ends in finishShow.
     */
    private fun showHandleAnimation() {
        if (isAnimating) {
            bubbleAnimator?.cancel()
            valueAnimator?.cancel()
        }

        if (isShowing && valueAnimator == null) {
            isAnimating = false
            val startWidth = dipToPx(config.startWidth)
            valueAnimator = ValueAnimator.ofFloat(handleTranslation, startWidth).apply {
                duration = config.handleDuration
                addUpdateListener { animator: ValueAnimator ->
                    val padding = startWidth
                    val value = animator.animatedValue as Float
                    handleTranslation = value
                    setWidth(handleView, value)
                    bubbleView.translationX = if (isRtl) (value - padding) else (padding - value)
                }
                addListener(showEndListener)
            }.also {
                it.start()
            }
        }
    }

    /**
     * Same cancel-then-check order as showHandleAnimation. The bubble fades out toward
     * bubbleOffset, and bubbleHideListener makes it invisible at the end. The handle shrink waits
     * for hideDelay.
     */
    private fun hideBubbleAnimation() {
        if (isAnimating) {
            bubbleAnimator?.cancel()
            valueAnimator?.cancel()
        }

        if (bubbleView.isShown && valueAnimator == null) {
            isAnimating = false
            bubbleAnimator = bubbleView.animate().alpha(0f).translationX(dipToPx(bubbleOffset)).setDuration(config.bubbleDuration).setListener(bubbleHideListener)
            // The handle shrinks from its current width to hideWidth (56 dp) after hideDelay.
            valueAnimator = ValueAnimator.ofFloat(handleView.width.toFloat(), dipToPx(config.hideWidth)).apply {
                duration = config.handleDuration
                startDelay = config.hideDelay
                setEvaluator(bubbleEvaluator)
                // finishShow only clears the animator here, because it resets the views only in
                // enabled mode and this path runs when disabled.
                addListener(showEndListener)
            }
            valueAnimator!!.start()
        }
    }

    /**
     * In enabled mode, the content slide-out waits for showDelay. hideListener then hides the
     * content via finishHide. The bubble fade in enabled mode has no listener, so no state changes
     * when it ends.
     */
    private fun hideContent() {
        isHiding = true
        val delay = if (config.isEnabled) {
            config.showDelay
        } else {
            0L
        }
        contentAnimator = content.animate().translationX(dipToPx(contentOffset)).alpha(0f).setDuration(config.contentDuration).setStartDelay(delay).setListener(hideListener)
        if (config.isEnabled) {
            bubbleView.animate().translationX(dipToPx(bubbleOffset)).alpha(0f).setDuration(config.bubbleDuration)

        }
    }

    /**
     * The returned subscriptions are not kept, so these streams are never disposed here. Stream
     * errors go to ONLY_DEBUG_ERROR_CONSUMER.
     */
    @SuppressLint("CheckResult")
    private fun subscribeEvents() {
        listScroller.scrollStates().subscribe({
            onScrollEvent(it)
        }, ONLY_DEBUG_ERROR_CONSUMER)

        sectionIndexer.observeText().subscribe({
            onSequenceChanged(it)
        }, ONLY_DEBUG_ERROR_CONSUMER)
    }

    /**
     * Only events with isHandleDragging act, and other event types are ignored. Cancelling
     * contentAnimator fires whichever listener it carries, either resetListener or hideListener,
     * before show runs.
     */
    private fun onScrollEvent(event: ScrollEvent) {
        if (event is ScrollEvent.ScrollStart) {
            if (event.isHandleDragging) {
                contentAnimator?.cancel()
                show()
            }
        } else if (event is ScrollEvent.ScrollEnd) {
            if (event.isHandleDragging) {
                startScrolling()
            }
        }

    }

    private fun onSequenceChanged(sequence: CharSequence) {
        setBubbleText(sequence)
    }

    protected open fun findBubbleView(content: ViewGroup): TextView {
        return content.requireViewById(R.id.fastscroll_bubble)
    }

    protected open fun inflateScroller(root: ViewGroup): ViewGroup {
        // The inflated view is added to root and returned, so content is the overlay itself.
        return LayoutInflater.from(root.context)
            .inflate(R.layout.tools_media_import_list_scroller_view, root, false)
            .let { it as ViewGroup }
            .also { root.addView(it) }
    }

    protected open fun findHandleView(content: ViewGroup): View {
        return content.requireViewById(R.id.fastscroll_handle)
    }

    protected open fun show() {
        if (config.isEnabled) {
            showHandleAnimated()
        } else {
            showBubble(true)
        }
    }

    protected open fun showScroller() {
        showContent()
    }

    /**
     * An empty sequence is ignored, so the bubble keeps its previous label.
     */
    protected open fun setBubbleText(sequence: CharSequence) {
        if (sequence.isEmpty()) {
            return
        }
        bubbleView.text = sequence
    }

    protected open fun startScrolling() {
        if (config.isEnabled) {
            showHandleAnimation()
        } else {
            hideBubbleAnimation()
        }
    }

    protected open fun hideScroller() {
        hideContent()
    }

    /**
     * Must be called before setVisible or any scroll event, because the lateinit views are only
     * assigned in initViews.
     */
    open fun initialize() {
        initViews()
        subscribeEvents()
    }

    /**
     * Widths, insets and offsets are in dp and are converted through dipToPx. Durations and delays
     * are in milliseconds. isEnabled selects the handle-expanding mode over the bubble
     * show-and-hide mode.
     */
    open class ScrollConfig(
        var isEnabled: Boolean = false,

        var bubbleInset: Float = 30f,

        var hideWidth: Float = 56f,

        var startWidth: Float = 146f,

        var endWidth: Float = 178f,

        var bubbleDuration: Long = 150L,

        var handleDuration: Long = 300L,

        var contentDuration: Long = 300L,
        var showDelay: Long = 150L,
        var hideDelay: Long = 175L,

        var bubbleOffset: Float = 20f,

        var handleOffset: Float = 56f
    )
}
