/*
 * Hosts a horizontal RecyclerView whose PlayerTextEditAdapter exists only after initData. Before
 * that, every query answers empty or zero and every update is ignored. Row events from the adapter
 * go out through the TextPlayerCallback set by setEditListener. The other methods pass selection,
 * scrolling, thumbnails and text straight into the adapter.
 */
package com.talnenor.ui.cut.textedit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnenor.ui.cut.textedit.PlayerTextEditAdapter
import com.talnenor.ui.cut.textedit.TextEditItem
import com.talnenor.ui.cut.textedit.listener.TextPlayerCallback
import com.talnenor.ui.cut.textedit.listener.TextSelectionListener

/**
 * The strip of a template's editable texts. Tapping another row selects it and seeks the player to
 * it; tapping the selected row opens it for editing.
 */
class PlayerTextEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val listView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    private var adapter: PlayerTextEditAdapter? = null
    private var editListener: TextPlayerCallback? = null

    init {
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun initData() {
        // Each call builds a new adapter and replaces the list's adapter, dropping the items,
        // thumbnails and selected position the previous one held.
        adapter = PlayerTextEditAdapter(context, object : TextSelectionListener {
            override fun onTextSelected(item: TextEditItem?, index: Int) {
                editListener?.clickEditTextItem(item, index)
            }

            override fun onTextDeselected(item: TextEditItem?, index: Int) {
                // The adapter's selected position is moved to this row before the listener is
                // told, and the listener gets null as its third argument.
                updateCurEditItemStatus(index)
                editListener?.selectTextItem(item, index, null)
            }
        })
        listView.adapter = adapter
    }

    fun setEditListener(listener: TextPlayerCallback?) {
        editListener = listener
    }

    /**
     * False both before initData and for an empty list.
     */
    fun hasData(): Boolean = (adapter?.itemCount ?: 0) > 0

    fun updateCurEditItemStatus(position: Int) {
        adapter?.setSelectedPosition(position)
    }

    fun scrollToPos(position: Int) {
        // Negative or too-large positions, and any position before initData, are ignored rather
        // than handed to the RecyclerView.
        if (position >= 0 && position < (adapter?.itemCount ?: 0)) {
            listView.scrollToPosition(position)
        }
    }

    fun getCurSelectItemData(): TextEditItem? = adapter?.selectedItem

    fun addThumbBitmap(thumbs: HashMap<String, Bitmap>) {
        adapter?.setThumbBitmaps(thumbs)
    }

    fun updateTextData(items: List<TextEditItem>?) {
        adapter?.setItems(items)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        // Rebinds every row, since no item-level change is reported here.
        adapter?.notifyDataSetChanged()
    }

    fun updateCurEditItemText(text: String?) {
        adapter?.updateSelectedText(text)
    }
}
