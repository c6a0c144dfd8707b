/*
 * Adds a draggable fast-scroll handle to root beside a RecyclerView, keeps the handle's position
 * in step with the list, and turns drags on the handle into a 0–1 progress stream. List scroll
 * callbacks show the handle after enough travel and move it while the list scrolls. Drag callbacks
 * from the TouchableFrameLayout pause image loading and emit start and end events. Requests to
 * hide the handle or resume loading go through PublishSubjects timed by observeWithTimeout. The
 * constructor registers the scroll listener at once, but initialize() must run before the list
 * scrolls, because the listener reads the lateinit views it creates.
 */
package com.bytedance.creativex.mediaimport.view.internal.scroller

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import app.pager.ScrollEvents
import app.pager.TextSource
import app.pager.VisibilityHolder
import com.bytedance.creativex.mediaimport.widget.scroller.TouchableFrameLayout
import com.bytedance.creativex.teltador.view.internal.scroller.ListFastScroller
import com.bytedance.creativex.teltador.view.internal.scroller.ScrollListener
import com.ss.android.ugc.tools.CukaieManifest
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.utils.UIUtils
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs

open class ListScrollerView(
    private val root: ViewGroup,
    private val recyclerView: RecyclerView,
    private val sectionIndexer: TextSource,
    private val imageLoadingSwitcher: ScrollListener,
    configure: ((ScrollerConfig) -> Unit)? = null
) : ScrollEvents {
    /**
     * Mutable so the constructor's configure lambda can tune it; scrollVisibleThreshold is a
     * quarter of the screen width in px, read once when the config is built, and rangeFactor sets
     * how long the list must be before the handle may appear.
     */
    open class ScrollerConfig(
        @setparam:Px var dragDetectThreshold: Float = 3f,
        @setparam:Px var scrollVisibleThreshold: Float = UIUtils.getScreenWidth(CukaieManifest.getAppContext()) / 4f,
        var hideDelay: Long = 3000,
        var resumeDelay: Long = 0,
        var postScrollDelay: Long = 50,
        var rangeFactor: Float = 2.1f,
        var onScrollCallback: ((ListFastScroller.ScrollConfig) -> Unit)? = null
    ) {
        /**
         * The delay used after a handle drag ends: with the default resumeDelay of 0, a hideDelay
         * of 3000 gives 3400 ms.
         */
        val effectiveHideDelay get() = if (resumeDelay == 0L) hideDelay + 400 else hideDelay
    }

    /**
     * Built with defaults, then passed to configure in init before anything reads it.
     */
    protected val config = ScrollerConfig()
    protected lateinit var scrollerContent: TouchableFrameLayout
    protected lateinit var scrollHandleView: VisibilityHolder

    private val scrollProportionSubject = PublishSubject.create<Float>()
    private val viewEventSubject = PublishSubject.create<ScrollEvents.ScrollEvent>()
    /**
     * Carries delays in ms: a positive value schedules hiding the handle, and 0 cancels the
     * pending hide.
     */
    private val hideScrollerScheduler = PublishSubject.create<Long>()
    private val frescoResumeScheduler = PublishSubject.create<Long>()

    /**
     * Zero means not read yet, so a root height of 0 is read again on the next call.
     */
    private var cachedHeight: Int = 0
    private var isIdle = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Accumulates dy only while the handle is hidden, and resets once the handle is shown.
        private var totalDy: Int = 0
        // -1 marks that no state change has been seen yet.
        private var lastState = -1
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isIdle = false
                    // Sending 0 cancels any pending hide, so the handle stays up while the finger
                    // moves the list.
                    hideScrollerScheduler.onNext(0)
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isIdle = true
                    // While the handle itself is dragged, onDragEnd schedules the hide and emits
                    // the end event instead.
                    if (!scrollerContent.isDragging) {
                        hideScrollerScheduler.onNext(config.hideDelay)
                        viewEventSubject.onNext(ScrollEvents.ScrollEvent.ScrollEnd(false))
                    }
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    isIdle = false
                }
            }
            // && binds tighter than ||, so ScrollStart fires on any change out of idle, or on the
            // first callback when the handle is not being dragged.
            if (lastState == RecyclerView.SCROLL_STATE_IDLE ||
                lastState == -1 && !scrollerContent.isDragging) {
                viewEventSubject.onNext(ScrollEvents.ScrollEvent.ScrollStart(false))
            }
            lastState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!scrollHandleView.isVisible()) {
                // Short lists never get a handle: with maxBottom 1000 and rangeFactor 2.1, a
                // scroll range of 2100 or less returns here.
                if (recyclerView.computeVerticalScrollRange() <= scrollerContent.maxBottom * config.rangeFactor) {
                    return
                }
                totalDy += dy
                // On a 1080 px wide screen the threshold is 270, so 300 px of travel in either
                // direction shows the handle.
                if (abs(totalDy) > config.scrollVisibleThreshold) {
                    totalDy = 0
                    scrollHandleView.setVisible(true)
                }
            }
            // The handle is not moved while the user drags it, because the drag is then driving
            // the list, and it is not moved while the list is idle.
            if (scrollHandleView.isVisible() && !scrollerContent.isDragging && !isIdle) {
                updateScrollerPosition(recyclerView)
            }
        }
    }

    private val touchListener = object : TouchableFrameLayout.ScrollCallback {
        override fun onTouchMove(dragTravel: Float, yEnd: Int, yLoc: Int) {
            // Each move sends 0 and then postScrollDelay, which restarts the resume timer; loading
            // resumes 50 ms after the last move.
            imageLoadingSwitcher.onStop()
            frescoResumeScheduler.onNext(0)
            frescoResumeScheduler.onNext(config.postScrollDelay)
            updateScrollProportion(yEnd, yLoc)
        }

        override fun onDragEnd() {
            // Image loading resumes at once here, while hiding waits for effectiveHideDelay.
            hideScrollerScheduler.onNext(config.effectiveHideDelay)
            viewEventSubject.onNext(ScrollEvents.ScrollEvent.ScrollEnd(true))
            resumeImageLoading()
        }

        override fun onDragStart() {
            hideScrollerScheduler.onNext(0)
            viewEventSubject.onNext(ScrollEvents.ScrollEvent.ScrollStart(true))
        }
    }

    init {
        // Runs before the listener is added, so every callback sees the configured values.
        configure?.invoke(this.config)
        recyclerView.addOnScrollListener(scrollListener)
    }

    // Each positive delay fires once it has elapsed without a newer value; zero cancels the pending one.
    @SuppressLint("CheckResult")
    private inline fun observeWithTimeout(
        source: Observable<Long>,
        delayScheduler: Scheduler,
        observeScheduler: Scheduler? = null,
        crossinline action: (Long) -> Unit
    ) {
        // debounce replaces the pending timer with each new value. A zero's selector is empty, so
        // it drops the previous timer and never waits; the filter keeps zeros away from action.
        val delayed = source
            .debounce<Unit> { delay ->
                if (delay > 0L) Observable.just(Unit).delay(delay, TimeUnit.MILLISECONDS, delayScheduler)
                else Observable.empty()
            }
            .filter { it > 0L }
        (if (observeScheduler != null) delayed.observeOn(observeScheduler) else delayed)
            .subscribe({ action(it) }, ONLY_DEBUG_ERROR_CONSUMER)
    }

    private fun resumeImageLoading() {
        imageLoadingSwitcher.onStart()
    }

    private fun onScrollerLayoutChanged(
        touchLayout: TouchableFrameLayout,
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only a change in root's bottom edge is passed on to the touch layout.
        if (bottom != oldBottom) {
            touchLayout.updateBottomEdge(bottom)
        }
    }

    private fun subscribeScrollerEvents() {
        subscribeHideScroller()
        subscribeFrescoResume()
    }

    private fun createScrollHandle() {
        scrollHandleView = createScrollHandleView(this.scrollerContent)
    }

    private fun initScroller() {
        // Order matters: the handle view is created inside scrollerContent, so scrollerContent
        // must be attached first.
        attachScrollerView()
        createScrollHandle()
    }

    private fun subscribeHideScroller() {
        observeWithTimeout(hideScrollerScheduler.hide(), Schedulers.computation(), AndroidSchedulers.mainThread()) {
            scrollHandleView.setVisible(false)
        }
    }

    private fun subscribeFrescoResume() {
        observeWithTimeout(frescoResumeScheduler.hide(), AndroidSchedulers.mainThread()) {
            resumeImageLoading()
        }
    }

    protected open fun createScrollHandleView(scrollerContent: ViewGroup): VisibilityHolder =
        ListFastScroller(scrollerContent, this, sectionIndexer, config.onScrollCallback).apply {
            initialize()
        }

    protected open fun createScrollerLayout(root: ViewGroup): TouchableFrameLayout =
        TouchableFrameLayout(root.context)
            .also {
                // Wraps its content and sits at the end edge of root.
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.END
                }
            }

    private fun attachScrollerView() {
        // The drag threshold and the callback are set before the layout is added to root.
        val touchLayout = createScrollerLayout(root).also { scroller ->
            scroller.setDragDetectThreshold(config.dragDetectThreshold)
            scroller.setTouchCallback(touchListener)
        }
        this.scrollerContent = touchLayout
        root.addView(scrollerContent)
        root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onScrollerLayoutChanged(touchLayout, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun getContentHeight(): Int = scrollerContent.height

    private fun getCachedHeight(): Int {
        if (cachedHeight == 0) {
            // After the first nonzero read, later changes to root's height are ignored.
            cachedHeight = root.height
        }
        return cachedHeight
    }

    private fun updateScrollProportion(yEnd: Int, yLoc: Int) {
        val availHeight = root.height
        val bottom = root.bottom
        // Example with root height 1200 and bottom 1200: yEnd 0 gives 0, yLoc of 1195 or more
        // gives 1, and otherwise yEnd 600 gives 0.5.
        scrollProportionSubject.onNext(when {
            // 最顶部
            yEnd == 0 -> 0f
            // 底部
            yLoc >= bottom - 5 -> 1f
            else -> yEnd.toFloat() / availHeight
        })
    }

    protected open fun updateScrollerPosition(recyclerView: RecyclerView) {
        // The result is clamped so the handle stays between the top of root and the cached height
        // minus its own height.
        val scrollRange = computeScrollPosition(recyclerView).coerceIn(0f, (getCachedHeight() - getContentHeight()).toFloat())
        scrollerContent.y = scrollRange
    }

    override fun scrollStates(): Observable<ScrollEvents.ScrollEvent> = viewEventSubject.hide()

    override fun dragProgress(): Observable<Float> = scrollProportionSubject.hide()

    protected open fun computeScrollPosition(recyclerView: RecyclerView): Float {
        val height = getContentHeight()
        val availHeight = getCachedHeight() - height
        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        val scrollRange = recyclerView.computeVerticalScrollRange() - availHeight
        // Example: cached 1200 and content 200 give availHeight 1000; offset 3000 and range 8000
        // give scrollRange 7000, so y ≈ 1000 × 3000/7000 ≈ 428.6. A scrollRange of 0 or less
        // divides by 1.
        return availHeight * (scrollOffset / (if (scrollRange > 0) scrollRange.toFloat() else 1f))
    }

    /**
     * Builds the views before subscribing, because the hide action uses scrollHandleView.
     */
    open fun initialize() {
        initScroller()
        subscribeScrollerEvents()
    }
}
