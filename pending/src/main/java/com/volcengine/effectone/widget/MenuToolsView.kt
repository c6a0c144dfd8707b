/*
 * Builds a vertical sidebar with one row per PreviewHost, all inflated from one item layout, and
 * folds the rows past maxShowCount behind a trailing show-more row. addItems runs addItem for each
 * host in list order, then adds the show-more row only if some row was folded. Clicks on that row
 * alternate between expand and hide, which flip expanded, turn the more icon by half a turn, and
 * toggle the folded rows and the labels together. A tap on an item's icon posts a
 * MenuToolClickEvent on OneLiveDataBus.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.menu.tool.MenuToolClickEvent
import app.menu.tool.PreviewHost
import app.resource.Resources2
import com.volcengine.effectone.event.OneLiveDataBus
import com.volcengine.effectone.utils.ClickUtils

class MenuToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var expanded = false

    /**
     * Maps each host class to its row view, in insertion order. A second host of the same class
     * replaces the first entry, so performClickItem reaches only the latest row for that class.
     */
    private val map = LinkedHashMap<Class<out PreviewHost>, View>()

    /**
     * Holds the show-more row's icon rather than the row, so only the icon rotates. It stays null
     * until addShowMoreView finds the icon, and while it is null expand and hide return without
     * doing anything.
     */
    private var loadMoreView: View? = null

    private val barTextViewList = ArrayList<View>()

    private val expandViewList = ArrayList<View>()

    /**
     * addItem reads this for each row, so it must be set before addItems. For example, with 7
     * hosts and the default of 5, rows 5 and 6 start GONE and a show-more row follows them.
     */
    private var maxShowCount = 5

    private var showMoreStatusListener: ShowMoreStatusListener? = null

    init {
        orientation = VERTICAL
    }

    private fun addItem(index: Int, bar: PreviewHost) {
        val view = LayoutInflater.from(context)
            .inflate(Resources2.Layout2.one_base_sidebar_item, this, false)
        if (index >= maxShowCount) {
            expandViewList.add(view)
            view.visibility = GONE
        }
        map[bar::class.java] = view
        bar.attachView(view)
        view.findViewById<ImageView?>(Resources2.Id2.recorder_sidebar_icon)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, bar.index))
            bar.bindImage(it)
            // The icon's tap posts a MenuToolClickEvent for this host unless
            // ClickUtils.isFastClick treats it as a repeat.
            it.setOnClickListener { view ->
                if (!ClickUtils.isFastClick(view)) {
                    OneLiveDataBus.postEvent(MenuToolClickEvent(bar))
                }
            }
        }
        view.findViewById<TextView?>(Resources2.Id2.recorder_sidebar_text)?.let {
            barTextViewList.add(it)
            it.text = bar.name
        }
        addView(view)
    }

    /**
     * Appends one more row from the same item layout, showing the more drawable; its label is left
     * as inflated. The whole row, not only the icon, handles the toggle click.
     */
    private fun addShowMoreView() {
        LayoutInflater.from(context)
            .inflate(Resources2.Layout2.one_base_sidebar_item, this, false)?.also { view ->
                view.findViewById<ImageView?>(Resources2.Id2.recorder_sidebar_icon)?.also {
                    loadMoreView = it
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, Resources2.Drawable2.eo_base_vertical_toolbar_more
                        )
                    )
                }
            }?.also {
                addView(it)
                it.setOnClickListener { _ ->
                    if (!ClickUtils.isFastClick(it)) {
                        if (expanded) {
                            hide()
                            showMoreStatusListener?.onHide()
                        } else {
                            expand()
                            showMoreStatusListener?.onExpand()
                        }
                    }
                }
            }
    }

    private fun expand() {
        val view = loadMoreView ?: return
        expanded = true
        // Rotates by ANGLE from the current angle, so each toggle adds or removes half a turn
        // instead of jumping to a fixed value.
        view.animate().rotation(view.rotation + ANGLE)
            .setDuration(DEFAULT_DURATION)
            .start()
        expandViewList.forEach {
            it.visibility = VISIBLE
        }
        barTextViewList.forEach {
            it.visibility = VISIBLE
            it as TextView
            // A label longer than maxLines becomes a single-line marquee that repeats without end;
            // isSelected must be true for the marquee to run.
            if (it.lineCount > it.maxLines) {
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
                it.marqueeRepeatLimit = -1
                it.setSingleLine(true)
                it.isSelected = true
            }
        }
    }

    private fun hide() {
        val view = loadMoreView ?: return
        expanded = false
        view.animate().rotation(view.rotation - ANGLE)
            .setDuration(DEFAULT_DURATION)
            .start()
        expandViewList.forEach {
            it.visibility = GONE
        }
        barTextViewList.forEach {
            // INVISIBLE rather than GONE keeps each label's space, so the rows that stay visible
            // keep their height while the folded rows disappear.
            it.visibility = INVISIBLE
        }
    }

    fun addItems(barList: List<PreviewHost>) {
        barList.forEachIndexed { i, it ->
            addItem(i, it)
        }
        if (expandViewList.isNotEmpty()) {
            addShowMoreView()
        }
    }

    fun performClickItem(clazz: Class<out PreviewHost>) {
        map[clazz]?.performClick()
    }

    fun setMaxShowCount(count: Int) {
        this.maxShowCount = count
    }

    fun setShowMoreStatusListener(listener: ShowMoreStatusListener) {
        this.showMoreStatusListener = listener
    }

    /**
     * Shows the labels and applies the marquee the same way expand does, but leaves the folded
     * rows, the icon angle and the expanded flag unchanged.
     */
    fun showBarTextView() {
        if (barTextViewList.isNotEmpty()) {
            barTextViewList.forEach {
                it.visibility = VISIBLE
                it as TextView
                if (it.lineCount > it.maxLines) {
                    it.ellipsize = TextUtils.TruncateAt.MARQUEE
                    it.marqueeRepeatLimit = -1
                    it.setSingleLine(true)
                    it.isSelected = true
                }
            }
        }
    }

    companion object {
        private const val ANGLE = 180
        private const val DEFAULT_DURATION = 300L
    }
}
