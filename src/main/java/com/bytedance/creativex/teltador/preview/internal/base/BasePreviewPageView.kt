/*
 * Builds one page of a media preview. initialize() inflates the root layout and finds the scale
 * gesture layout and the delete icon; bindData() then stores an item, checks its file and
 * validators, plays an appear animation and registers an attach listener. Once the view is
 * attached, the page observes the data source's loading state and selected item as LiveData and
 * adds a lifecycle observer, and detaching calls destroy(), which disposes event subscriptions,
 * runs destroy callbacks and removes those observers. Gesture, missing-file and monitor events go
 * out through subjects whose subscriptions are tracked for disposal, and initialize() must run
 * before bindData().
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.bytedance.creativex.teltador.widget.gesture.FitMatrixCalculator
import com.bytedance.creativex.teltador.widget.gesture.RectMatrixMapper
import com.bytedance.creativex.teltador.widget.gesture.ScaleGestureLayout
import com.bytedance.creativex.teltador.widget.gesture.ViewBoundsProvider
import com.bytedance.creativex.teltador.widget.gesture.configuration.GestureConfiguration
import com.bytedance.creativex.teltador.widget.gesture.scale.ZoomListener
import com.ss.android.ugc.aweme.shortvideo.widget.animation.CubicBezierInterpolator
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import media.util.MediaFileUtils
import preview.MaterialInterceptor
import preview.PreviewDestroyHook
import previewapi.MaterialHandler
import previewapi.PreviewEvent
import previewapi.PreviewPageView
import previewapi.PreviewPageView.GestureEvent
import resources.R
import ui.viewutils.setVisibleOrGone

/**
 * animationProvider gets true for appearing and false for exiting, and returns the view to animate
 * from or to plus a flag; only the appear path reads that flag.
 */
abstract class BasePreviewPageView<DATA>(
    protected val context: Context,
    protected val lifecycleOwner: LifecycleOwner,
    protected val dataSource: MaterialHandler<DATA>? = null,
    private val container: ViewGroup? = null,
    private val attachToRoot: Boolean = false,
    protected val animationProvider: ((isAppear: Boolean, data: DATA) -> Pair<View?, Boolean>)? = null,
    private val validators: List<MaterialInterceptor<DATA>> = emptyList()
) : PreviewPageView<DATA>, PreviewDestroyHook, MediaItemAccessor<DATA> {

    override val view: View
        get() = contentView
    /**
     * Assigned in initialize(); reading this or gestureLayout earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contentView: ViewGroup
    protected lateinit var gestureLayout: ScaleGestureLayout
    protected var deleteIconView: View? = null
    /**
     * The item bound to this page; currentData follows the data source's selection instead, so
     * comparing the two tells whether this page is the selected one.
     */
    protected var storedData: DATA? = null
    protected val currentData: DATA?
        get() = dataSource?.observeSelected()?.value?.first
    /**
     * Falls back to 0 when there is no data source or nothing is selected yet.
     */
    protected val currentIndex: Int
        get() {
            return dataSource?.observeSelected()?.value?.second ?: 0
        }

    /**
     * PublishSubject delivers only to subscribers present at emission time; late subscribers get
     * no earlier items.
     */
    private val fileNotExistSubject: Subject<DATA> = PublishSubject.create()
    protected val gestureEventSubject: Subject<GestureEvent> = PublishSubject.create()
    protected val monitorEventSubject: Subject<PreviewEvent<DATA>> = PublishSubject.create()
    /**
     * Collects the subscription of every observer of the three event streams so that destroy() can
     * end them together.
     */
    private val disposable = CompositeDisposable()
    private val destroyCallbacks = mutableListOf<() -> Unit>()
    /**
     * Empty by default; it is added when the view attaches and removed in destroy().
     */
    protected open var lifecycleObserver: LifecycleObserver = object : LifecycleObserver {
    }


    /**
     * Within this class it is read only once, in setupGestureLayout(), so a later change in its
     * result does not toggle scaling.
     */
    protected open fun isScaleEnabled() = true

    /**
     * Order matters: the gesture layout and the delete icon are looked up inside contentView, so
     * that view must be inflated first.
     */
    private fun setupViews() {
        setupContentView()
        setupGestureLayout()
        setupDeleteIcon()
    }

    private fun setupDeleteIcon() {
        deleteIconView = findDeleteIconView(contentView)
    }

    private fun setupGestureLayout() {
        this.gestureLayout = findGestureLayout(contentView).apply {
            enableScale(isScaleEnabled())
        }
    }

    private fun setupContentView() {
        contentView = inflateContentView(container)
    }

    /**
     * Hides the delete icon once the file exists and every validator has accepted the data.
     */
    protected open fun onSourceAccepted(data: DATA, uri: Uri) {
        deleteIconView?.setVisibleOrGone(false)
    }

    /**
     * An override must call super, or the missing-file event is not emitted and the delete icon
     * stays hidden.
     */
    @CallSuper
    protected open fun onSourceMissing(data: DATA) {
        data?.let {
            fileNotExistSubject.onNext(it)
        }
        deleteIconView?.setVisibleOrGone(true)
    }

    /**
     * Needs initialize() first, because tryLoadCurrent and the animation use the gesture layout
     * and contentView.
     */
    open fun bindData(data: DATA) {
        storedData = data
        tryLoadCurrent()
        playAppearAnimation()
        addAttachListener()
    }

    /**
     * Reference equality: true only when the selected item is this very object; with no data
     * source, currentData is null, so this is true only while nothing is bound.
     */
    protected fun isCurrentData() = currentData === storedData

    protected open fun onCurrentDataChanged(data: DATA) {

    }

    /**
     * When the loading state turns true and this page is not the selected one, its zoom and pan
     * are reset; a false value changes nothing.
     */
    protected open fun onShowStatusChanged(show: Boolean) {
        if (show) {
            if (!isCurrentData()) {
                gestureLayout.reset()
            }
        }
    }

    // Returns true only when the file exists and every validator accepts the data.
    protected fun tryLoadCurrent(): Boolean {
        // With nothing bound it returns false and none of the three callbacks runs.
        val data = this.storedData ?: return false
        val path = getPath(data)
        val uri = getUri(data)
        if (MediaFileUtils.existsAtPathOrUri(path, uri)) {
            // all() stops at the first validator returning false, so later ones are not called; an
            // empty list accepts everything.
            if (validators.all { it.intercept(data) }) {
                onSourceAccepted(data, uri)
                return true
            } else {
                onValidatorRejected(data, uri)
                return false
            }
        } else {
            onSourceMissing(data)
            return false
        }
    }

    protected open fun onValidatorRejected(data: DATA, uri: Uri) {

    }

    /**
     * Runs only for the selected page, with a provider that returns true for animating and a
     * non-null view; any other case silently skips the animation.
     */
    protected fun playAppearAnimation() {
        if (isCurrentData()) {
            // The inner return leaves the method when nothing is selected, before the provider is
            // called.
            val (view, shouldAnimate) = animationProvider?.invoke(true, currentData ?: return) ?: return
            if (!shouldAnimate) return
            if (view != null) {
                // The bounds provider always resolves to the captured target view.
                val viewBounds = object : ViewBoundsProvider() {
                    override fun resolveView(source: Any?): View {
                        return view
                    }
                }
                // The four bounds queries pass null because resolveView ignores its argument.
                gestureLayout.animateAppear(
                    viewBounds.getScreenRect(null),
                    viewBounds.getGlobalRect(null),
                    viewBounds.getScale(null),
                    viewBounds.getLocation(null),
                    createAnimationParams(),
                    createGestureConfiguration()
                )
            }
        }
    }

    /**
     * All four gesture animations share a 220 ms duration and the same cubic Bezier curve, each
     * with its own interpolator instance.
     */
    protected open fun createGestureConfiguration(): GestureConfiguration {
        return GestureConfiguration().apply {
            val duration = 220L
            resetDuration = duration
            translateDuration = duration
            rotateDuration = duration
            scaleDuration = duration
            val (controlPoint1, controlPoint2) = TransitionCurves.curvePoints
            scaleInterpolator = CubicBezierInterpolator(controlPoint1, controlPoint2)
            translateInterpolator = CubicBezierInterpolator(controlPoint1, controlPoint2)
            rotateInterpolator = CubicBezierInterpolator(controlPoint1, controlPoint2)
            resetInterpolator = CubicBezierInterpolator(controlPoint1, controlPoint2)
        }
    }

    open fun initialize() {
        setupViews()
    }

    /**
     * hide() stops callers from casting back to a Subject and pushing events; after destroy(),
     * adding to the disposed composite disposes the new subscription at once.
     */
    override fun getMonitorEvents() = monitorEventSubject.hide()
        .doOnSubscribe { disposable.add(it) }

    override fun getFileNotExistEvents(): Observable<DATA> = fileNotExistSubject.hide()
        .doOnSubscribe { disposable.add(it) }

    override fun getGestureEvents(): Observable<PreviewPageView.GestureEvent> =
        gestureEventSubject.hide()
            .doOnSubscribe { disposable.add(it) }

    /**
     * Gives the gesture layout the media's width and height and installs a zoom listener that
     * turns scale callbacks into gesture events.
     */
    protected open fun bindVideoSize(data: DATA) {
        val gestureLayout = this.gestureLayout
        val zoomListener = createZoomListener()
        gestureLayout.setVideoSize(
            getWidth(data),
            getHeight(data)
        )
        gestureLayout.setZoomListener(zoomListener)
    }

    /**
     * Returns true only when a disappear animation starts, in which case actualExit is handed to
     * gestureLayout; when it returns false, actualExit is not called here.
     */
    override fun animateExit(actualExit: () -> Unit): Boolean {
        if (isCurrentData()) {
            val (view) = animationProvider?.invoke(false, currentData ?: return false) ?: return false
            if (view != null) {
                // The bounds provider always resolves to the captured target view.
                val viewBounds = object : ViewBoundsProvider() {
                    override fun resolveView(source: Any?): View {
                        return view
                    }
                }
                gestureLayout.animateDisappear(
                    viewBounds.getScreenRect(null),
                    viewBounds.getGlobalRect(null),
                    viewBounds.getScale(null),
                    viewBounds.getLocation(null),
                    createAnimationParams(),
                    createGestureConfiguration(),
                    actualExit
                )
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    protected open fun createAnimationParams(): RectMatrixMapper {
        return FitMatrixCalculator()
    }

    /**
     * onScaling drops its scale value and sends only a progress event, while onScaleRatioChanged
     * carries the ratio.
     */
    protected open fun createZoomListener(): ZoomListener {
        return object : ZoomListener {
            override fun onScaleStart() {
                gestureEventSubject.onNext(GestureEvent.GestureStart)
            }

            override fun onScaling(currentScale: Float) {
                gestureEventSubject.onNext(GestureEvent.GestureProgress)
            }

            override fun onScaleFinish() {
                gestureEventSubject.onNext(GestureEvent.GestureEnd)
            }

            override fun onScaleRatioChanged(ratio: Float) {
                gestureEventSubject.onNext(GestureEvent.ScaleChange(ratio))
            }

            override fun onScaleCancel() {
                gestureEventSubject.onNext(GestureEvent.GestureCancel)
            }

        }
    }

    /**
     * When container is non-null and attachToRoot is true, LayoutInflater returns the container
     * itself, so contentView is then the container and not the layout's root.
     */
    protected open fun inflateContentView(container: ViewGroup?): ViewGroup {
        return LayoutInflater.from(context).inflate(
            R.layout.tools_media_import_preview_image_root_view,
            container,
            attachToRoot
        ) as ViewGroup
    }

    /**
     * requireViewById throws when the id is absent, so a different layout needs these ids or
     * overrides of both find methods.
     */
    protected open fun findGestureLayout(content: ViewGroup): ScaleGestureLayout {
        return content.requireViewById(R.id.gesture_layout)
    }

    protected open fun findDeleteIconView(content: ViewGroup): View {
        return content.requireViewById(R.id.iv_deleted)
    }

    override fun addDestroyCallback(block: () -> Unit) {
        destroyCallbacks.add(block)
    }

    /**
     * Also runs on detach; clearing the callbacks keeps a second call from running them again, and
     * removing LiveData observers that are not registered does nothing.
     */
    @CallSuper
    override fun destroy() {
        disposable.dispose()
        destroyCallbacks.forEach {
            it.invoke()
        }
        destroyCallbacks.clear()
        this.dataSource?.loadingState?.removeObserver(dataObserver)
        this.dataSource?.observeSelected()?.removeObserver(pairObserver)
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Null values are skipped.
     */
    private val dataObserver = Observer<Boolean> {
        if (it != null) {
            onShowStatusChanged(it)
        }
    }
    /**
     * Forwards only the selected item; the index is dropped.
     */
    private val pairObserver = Observer<Pair<DATA, Int>> {
        if (it != null) {
            onCurrentDataChanged(it.first)
        }
    }

    /**
     * Observers are registered with lifecycleOwner, so LiveData also stops delivering once that
     * owner is destroyed.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            dataSource?.loadingState?.observe(lifecycleOwner, dataObserver)
            dataSource?.observeSelected()?.observe(lifecycleOwner, pairObserver)
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }

        // Detaching from the window tears the page down.
        override fun onViewDetachedFromWindow(v: View) {
            destroy()
        }
    }

    private fun addAttachListener() {
        contentView.addOnAttachStateChangeListener(attachStateListener)
    }
}
