/*
 * Drives the bottom confirm panel of the album picker. It inflates its layout into root, and on
 * initialize it finds the hint views and subscribes to the selection view model. Each change to
 * the selected item list rewrites the confirm label and the plural size hint. The empty flag from
 * the view model sets whether the confirm button is enabled. initViews runs before
 * observeSelection, so sizeHintView is already assigned when observed values arrive.
 */
package com.volcengine.ck.album.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.pager.MediaSelectionManager
import app.pager.TitledContainer
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.ConfirmSelectorPanel
import com.volcengine.ck.album.R
import com.volcengine.ck.album.base.AlbumConfig

class AlbumMediaSelectorBottomView(
    root: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    private val albumConfig: AlbumConfig,
    mediaSelectionManager: MediaSelectionManager<IMaterialItem>?,
    showCount: Boolean = true,
    confirmText: String
) :
    ConfirmSelectorPanel<IMaterialItem>(
        root,
        lifecycleOwner,
        mediaSelectionManager,
        showCount,
        confirmText
    ), TitledContainer<IMaterialItem> {

    /**
     * Both hint views are found in initViews and stay null until initialize runs.
     */
    private var hintView: TextView? = null

    private var sizeHintView: TextView? = null


    override fun inflateContentView(root: ViewGroup): ViewGroup {
        return LayoutInflater.from(root.context)
            .inflate(
                R.layout.album_import_selector_view,
                root,
                true
            ) as ViewGroup
    }

    /**
     * The order matters: views are looked up before any observer can call into them.
     */
    override fun initialize() {
        super.initialize()
        initViews()
        observeSelection()
    }

    /**
     * Left empty, because the hint text comes from albumConfig in initViews instead.
     */
    override fun setTitle(hintText: String) {

    }

    private fun observeSelection() {
        viewModel?.observeItems()?.observe(lifecycleOwner, Observer {
            // A null list counts as zero items, so the label loses its count and the size hint
            // hides.
            setConfirmCountText(it?.size ?: 0)
            setSizeHintCount(it?.size ?: 0)
        })
        viewModel?.observeEmpty()?.observe(lifecycleOwner, Observer { setConfirmButtonEnabled(it) })
    }

    @SuppressLint("SetTextI18n")
    private fun setConfirmCountText(count: Int) {
        // With 3 items selected the label reads the confirm string followed by " (3)". With 0
        // items it is the bare string.
        if (count == 0) {
            sureTextView?.apply { text = context.getString(R.string.eo_album_confirm) }
        } else {
            sureTextView?.apply { text = context.getString(R.string.eo_album_confirm) + " ($count)" }
        }
    }

    private fun setSizeHintCount(count: Int) {
        if (count == 0) {
            sizeHintView?.visibility = View.GONE
        } else {
            sizeHintView?.apply {
                visibility = View.VISIBLE
                // The plural form is picked by count, and count is then substituted into it as a
                // string.
                val sizeText = resources.getQuantityString(R.plurals.eo_album_tips_selectedCount, count)
                text = String.format(sizeText, count.toString())
            }
        }
    }

    private fun setConfirmButtonEnabled(enabled: Boolean) {
        if (enabled) {
            sureTextView?.isEnabled = true;
        } else {
            sureTextView?.isEnabled = false;
        }
    }

    private fun initViews() {
        hintView = contentView.findViewById(R.id.album_selector_hint)
        // An empty configured hint falls back to the default tips string.
        val hintText = albumConfig.hintText.ifEmpty {
            hintView?.context?.getString(R.string.eo_album_tips)
        }
        hintView?.text = hintText

        // lineCount is only known after layout, so the check runs in a posted task.
        hintView?.post {
            if ((hintView?.lineCount ?: 0) > 2) {
                //提示文字超过两行时，改为单行跑马灯滚动显示
                hintView?.ellipsize = TextUtils.TruncateAt.MARQUEE;
                //表示跑走之后会不会从头开始
                hintView?.setMarqueeRepeatLimit(-1);
                hintView?.setSingleLine(true);
            }
        }
        sizeHintView = contentView.findViewById(R.id.size_hint_view)
        // Reads the current selection once, so the button and size hint are correct before the
        // first observed change.
        val count = viewModel?.observeItems()?.value?.size ?: 0
        setConfirmButtonEnabled(count != 0)
        setSizeHintCount(count)
    }
}
