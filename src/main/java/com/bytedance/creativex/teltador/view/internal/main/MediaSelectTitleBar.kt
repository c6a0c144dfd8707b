/*
 * Inflates a title bar into `root`, applies an optional background and close icon, and reports
 * taps on the close button as a completion signal. Style values are fixed once at construction by
 * running `viewConfig` on a default `TitleStyle`. `bindView` must run before anything else touches
 * `contentView`, because it inflates the layout and then wires the close button. Subclasses can
 * swap the layout or the views found through the protected hooks.
 */
package com.bytedance.creativex.teltador.view.internal.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.pager.CompletionSource
import resources.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ui.viewutils.setVisibleOrGone

open class MediaSelectTitleBar(
    private val root: ViewGroup,
    private val closeable: Boolean = true,
    viewConfig: (TitleStyle.() -> Unit)? = null
) : CompletionSource {
    protected val style: TitleStyle = TitleStyle().apply {
        viewConfig?.invoke(this)
    }

    /**
     * Zero means "no override", so the layout keeps its own drawable.
     */
    open class TitleStyle(
        @DrawableRes var backgroundRes: Int = 0,
        @DrawableRes var imageRes: Int = 0
    )

    private fun notifyClick() {
        clickSubject.onNext(Unit)
    }

    /**
     * Each close tap emits one `Unit`. Nothing is emitted before `bindView` sets the listener.
     */
    private val clickSubject: Subject<Unit> = PublishSubject.create<Unit>()

    override fun observeCompletion(): Observable<Unit> {
        return clickSubject.hide()
    }

    /**
     * The order matters: `bindCloseButton` reads `contentView`, which `setupTitleView`
     * initializes. Reversing them throws on the lateinit access.
     */
    open fun bindView() {
        setupTitleView()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findCloseButton(contentView)?.apply {
            // When `closeable` is false the button is GONE, though its click listener is still
            // set.
            setVisibleOrGone(closeable)
            setOnClickListener {
                notifyClick()
            }
        }
        // By default this finds the same `btn_close` view as the button lookup, so one view gets
        // both the visibility and the image.
        findCloseIcon(contentView)?.apply {
            if (style.imageRes != 0) {
                setImageResource(style.imageRes)
            }
        }
    }

    protected open fun findCloseIcon(content: ViewGroup): ImageView? {
        return content.findViewById(R.id.btn_close)
    }

    protected open fun findCloseButton(content: ViewGroup): View? {
        return content.findViewById(R.id.btn_close)
    }

    private lateinit var contentView: ViewGroup

    private fun setupTitleView() {
        contentView = inflateTitleLayout(root)
        // `requireViewById` throws if the inflated content has no `title_layout`.
        findTitleLayout(contentView).apply {
            if (style.backgroundRes != 0) {
                setBackgroundResource(style.backgroundRes)
            }
        }
    }

    protected open fun findTitleLayout(content: ViewGroup): ViewGroup {
        return content.requireViewById(R.id.title_layout)
    }

    protected open fun inflateTitleLayout(root: ViewGroup): ViewGroup {
        // With `attachToRoot` true, `inflate` returns `root` itself, so later lookups search the
        // whole root and not only the new title view.
        return LayoutInflater.from(root.context)
            .inflate(R.layout.tools_media_import_title_view, root, true) as ViewGroup
    }
}
