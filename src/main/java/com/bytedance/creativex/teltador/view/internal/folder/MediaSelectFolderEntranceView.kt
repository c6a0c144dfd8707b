package com.bytedance.creativex.teltador.view.internal.folder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.pager.ShowHideController
import resources.R
import com.bytedance.creativex.teltador.view.internal.main.SlideTransition
import com.ss.android.ugc.tools.view.base.BaseTransitionView
import com.ss.android.ugc.tools.view.base.ITransitionView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * A entrance for showing the folder list
 */
open class MediaSelectFolderEntranceView constructor(
        // root which will contains the entrance view.
        private val root: ViewGroup,

        // the folder list view which will display when the entrance view is clicked.
        private val folderListContentView: View,

        // whether the entrance is enabled or not.
        private val enabled: Boolean = true,

        // configure the entrance style
        style: (EntranceStyle.() -> Unit)? = null
) : ShowHideController {

    /**
     * Filled once by the style lambda in init. Its text, if set, overrides setHint.
     */
    protected val entranceStyle = EntranceStyle()

    private val showHideSubject = PublishSubject.create<Boolean>()

    private val clickSubject = PublishSubject.create<Boolean>()

    private val disposables = CompositeDisposable()

    // the entrance view
    private lateinit var contentView: ViewGroup

    // the text to show the folder name selected.
    private lateinit var entranceTextView: TextView

    // the arrow which display the slide status of the folder list.
    private var arrowView: View? = null

    // the transition view of the folder list
    private lateinit var transitionView: ITransitionView

    /**
     * Guards the lateinit fields. isShowing returns false until initialize() has run. setShowing
     * and setHint read lateinit fields, so they must come after initialize().
     */
    private var initialized: Boolean = false

    init {
        style?.invoke(entranceStyle)
    }

    /**
     * Inflate the entrance view to the root viewGroup.
     */
    protected open fun inflateEntranceView(root: ViewGroup): ViewGroup {
        // Not attached here because addEntranceView adds the view to root itself.
        return LayoutInflater.from(root.context).inflate(R.layout.tools_media_import_folder_entrance_view, root, false) as ViewGroup
    }

    /**
     * Find the arrow view of the folder list
     */
    protected open fun findArrowView(content: ViewGroup): ImageView? {
        return content.findViewById(R.id.iv_entrance_arrow)
    }

    /**
     * Find the text view of the entrance from the [contentView]
     */
    protected open fun findEntranceTextView(contentView: ViewGroup): TextView {
        return contentView.requireViewById(R.id.tv_folder_entrance)
    }

    /**
     * Create a [ITransitionView] which will slide up or slide down the folder list.
     */
    protected open fun provideTransitionView(content: ViewGroup): ITransitionView {
        // Both slide directions take 300 ms, the same length as the arrow rotation in
        // animateArrow.
        return BaseTransitionView(folderListContentView,
                transitionTarget = folderListContentView,
                transitionProvider = {
                    SlideTransition(it,
                            showInterpolator = AccelerateDecelerateInterpolator(), hideInterpolator = AccelerateDecelerateInterpolator(),
                            showDuration = 300, hideDuration = 300)
                },
        )
    }

    private fun addEntranceView() {
        contentView = inflateEntranceView(root = root)
        contentView.setOnClickListener {
            handleClick()
        }
        root.addView(contentView)
    }

    /**
     * Bind the entrance text view.
     */
    private fun bindEntranceText(content: ViewGroup) {
        entranceTextView = findEntranceTextView(contentView = content).apply {
            // A styled text wins over any later setHint. A colorRes of 0 keeps the layout's color.
            entranceStyle.text?.let { text = it }
            if (entranceStyle.colorRes != 0) {
                setTextColor(ContextCompat.getColor(context, entranceStyle.colorRes))
            }
        }
    }

    /**
     * Bind the arrow of the folder list
     */
    private fun bindArrow(content: ViewGroup) {
        // The arrow is optional. When the entrance is disabled it is hidden, and clicks are
        // ignored in handleClick.
        arrowView = findArrowView(content)?.apply {
            if (!enabled) {
                visibility = View.GONE
            }
            if(entranceStyle.drawableRes != 0) {
                setImageResource(entranceStyle.drawableRes)
            }
        }
    }

    /**
     * Bind the transition view which will slide and display the folder list
     */
    private fun bindTransitionView(content: ViewGroup) {
        transitionView = provideTransitionView(content).apply {
            // Show/hide changes of the list are forwarded to observeShowHide subscribers.
            observeShowHide().subscribe { onShowHideChanged(it) }.addTo(disposables)
        }
    }

    /**
     * Setup the entrance view
     */
    private fun setUp() {
        // contentView must be assigned first, because the bind steps below read it. The list
        // starts hidden.
        addEntranceView()
        bindEntranceText(contentView)
        bindArrow(contentView)
        bindTransitionView(contentView)
        transitionView.hideQuietly()
    }

    /**
     * Handle the click of entrance view
     */
    private fun handleClick() {
        if (!enabled) {
            return
        }
        // Emits the state before the toggle: true means this click is closing the list.
        // observeVisibility exposes these values.
        val folderIsShowing = initialized && isShowing()
        clickSubject.onNext(folderIsShowing)
        setShowing(!folderIsShowing)
    }

    private fun onShowHideChanged(isShowing: Boolean) {
        showHideSubject.onNext(isShowing)
    }

    override fun isShowing(): Boolean {
        return initialized && transitionView.showing
    }

    override fun setShowing(isShowing: Boolean) {
        if (isShowing) {
            transitionView.show()
        } else {
            transitionView.hide()
        }
        animateArrow(isShowing)
    }

    override fun observeShowHide(): Observable<Boolean> {
        return showHideSubject.hide()
    }

    override fun setHint(text: String) {
        if (entranceStyle.text == null) {
            entranceTextView.text = text
        }
    }

    override fun observeVisibility(): Observable<Boolean> {
        return clickSubject.hide()
    }

    /**
     * Animate the arrow status to change, up or down
     */
    protected open fun animateArrow(isShowing: Boolean) {
        arrowView?.apply {
            // 180° points the arrow the other way while the list is shown, and 0° restores it.
            animate().rotation(if (isShowing) 180f else 0f).setDuration(300).start()
        }
    }

    open fun initialize() {
        // initialized is set only after setUp completes, so repeated calls do not inflate a second
        // entrance.
        if (!initialized) {
            setUp()
            initialized = true
        }
    }

    /**
     * A value of 0 for colorRes or drawableRes means "leave the layout's resource".
     */
    open class EntranceStyle(
            var text: String? = null,
            @ColorRes var colorRes: Int = 0,
            @DrawableRes var drawableRes: Int = 0
    )
}
