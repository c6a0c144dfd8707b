/*
 * Factory functions that inflate default state views for lists: load-more footers for the empty
 * and error states, full-page empty and error layouts, and a loading view. Each builder inflates a
 * fixed layout without attaching it to the parent, applies fixed defaults, then runs the optional
 * configure lambda so callers can override them. loadMoreFooters puts the footer builders into a
 * StateView keyed by CommonUiState and passes NONE as its last argument.
 */
package com.ss.android.ugc.tools.view.widget.state

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.R

@JvmOverloads
fun loadMoreEmptyFooter(
    parent: ViewGroup,
    configure: (TextView.() -> Unit)? = null
): TextView {
    // Inflated with attachToRoot false so the parent only supplies layout params; the cast throws
    // if the layout root is not a TextView.
    val footer =
        (LayoutInflater.from(parent.context).inflate(R.layout.tools_default_load_more_empty_footer, parent, false) as TextView)
            .apply {
                gravity = Gravity.CENTER
            }
    configure?.invoke(footer)
    return footer
}

@JvmOverloads
fun loadMoreErrorFooter(
    parent: ViewGroup,
    configure: (TextView.() -> Unit)? = null
): TextView {
    val footer =
        (LayoutInflater.from(parent.context).inflate(R.layout.tools_default_load_more_error_footer, parent, false) as TextView)
            .apply {
                // Default retry text; a configure lambda can replace it because it runs
                // afterwards.
                this.setText(R.string.load_status_click_retry)
                this.gravity = Gravity.CENTER
            }
    configure?.invoke(footer)
    return footer
}

/**
 * 加载更多的默认布局
 */
@JvmOverloads
fun loadMoreFooters(
    context: Context,
    configureEmptyView: (TextView.() -> Unit)? = null,
    configureErrorView: (TextView.() -> Unit)? = null
): StateView = StateView(
    context,
    linkedMapOf(
        CommonUiState.LOADING to { parent: ViewGroup ->
            LoadingView(parent.context)
        },
        CommonUiState.EMPTY to { parent: ViewGroup ->
            loadMoreEmptyFooter(parent, configureEmptyView)
        },
        CommonUiState.ERROR to { parent: ViewGroup ->
            loadMoreErrorFooter(parent, configureErrorView)
        }
    ),
    CommonUiState.NONE
).apply {
    // RecyclerView params because the footer sits in the list as an item: full width, with a fixed
    // height from a dimension resource.
    layoutParams = RecyclerView.LayoutParams(
        MATCH_PARENT,
        context.resources.getDimensionPixelSize(R.dimen.tools_default_loadmore_footer_height)
    )
}

/**
 * 列表为空时的空布局
 */
@JvmOverloads
fun stateEmptyView(
    parent: ViewGroup,
    configure: (TextView.(TextView) -> Unit)? = null
): View =
    LayoutInflater.from(parent.context).inflate(
        R.layout.tools_default_empty_state,
        parent,
        false
    ).apply {
        // requireViewById throws if the layout lacks either id.
        val tvTitle = requireViewById<TextView>(R.id.tv_title)
        val tvDesc = requireViewById<TextView>(R.id.tv_desc)
        // The title is the receiver and the description the argument, so callers set title
        // properties unqualified.
        if (configure != null) {
            tvTitle.configure(tvDesc)
        }
    }
/**
 * 列表为错误时的错误布局
 */
@JvmOverloads
fun stateErrorView(
    parent: ViewGroup,
    configure: (TextView.(TextView, TextView) -> Unit)? = null
): View =
    LayoutInflater.from(parent.context).inflate(
        R.layout.tools_default_error_state,
        parent,
        false
    ).apply {
        val tvTitle = requireViewById<TextView>(R.id.tv_title)
        val tvDesc = requireViewById<TextView>(R.id.tv_desc)
        val tvButton = requireViewById<TextView>(R.id.tv_button)
        if (configure != null) {
            tvTitle.configure(tvDesc, tvButton)
        }
    }


@JvmOverloads
fun stateLoadingView(parent: ViewGroup, configure: (LoadingView.() -> Unit)? = null): LoadingView {
    return LoadingView(parent.context).apply {
        configure?.invoke(this)
    }
}
