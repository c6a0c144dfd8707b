/*
 * Shows text items as a RecyclerView list with a thumbnail, a number and a mark on the selected
 * row. The owner supplies items through setItems and thumbnails through setThumbBitmaps, and moves
 * the selection with setSelectedPosition, which redraws only the old and new rows. Row clicks go
 * to the TextSelectionListener; a click does not change selectedPosition by itself.
 */
package com.talnenor.ui.cut.textedit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.R
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.talnenor.ui.cut.BackgroundDrawables
import com.talnenor.ui.cut.textedit.listener.TextSelectionListener
import com.talnenor.ui.customview.setOnDebouncedClickListener

internal class PlayerTextEditAdapter(
    context: Context,
    private val itemListener: TextSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<TextEditItem> = ArrayList()
    private var selectedPosition = 0
    /**
     * Keyed by each item's startTime as a decimal string, the form bindView uses for lookup.
     */
    private var thumbBitmaps: HashMap<String, Bitmap> = HashMap()

    @SuppressLint("NotifyDataSetChanged")
    fun setThumbBitmaps(thumbBitmapMap: HashMap<String, Bitmap>?) {
        // A null or empty map leaves the current thumbnails in place.
        if (thumbBitmapMap == null || thumbBitmapMap.isEmpty()) {
            return
        }
        // Stored by reference, not copied; if its bitmaps are recycled elsewhere, bindView falls
        // back to the placeholder background.
        this.thumbBitmaps = thumbBitmapMap
        notifyDataSetChanged()
    }


    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Null whenever selectedPosition lies outside the current list, e.g. -1, or a position left
     * over after a shorter list was set.
     */
    val selectedItem: TextEditItem?
        get() = if (selectedPosition >= 0 && selectedPosition < this.itemCount
        ) items[selectedPosition]
        else null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(dataList: List<TextEditItem>?) {
        // Null or empty input is ignored, so this method never clears the list.
        if (dataList.isNullOrEmpty()) {
            return
        }
        this.items = dataList
        notifyDataSetChanged()
    }

    fun updateSelectedText(text: String?) {
        if (selectedPosition >= 0 && selectedPosition < this.itemCount && text != null) {
            // Changes the item object in place, so the caller's list sees the new text too.
            items[selectedPosition].text = text
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Redraws both rows: moving from 0 to 2 notifies row 2, then row 0. A position outside the
     * list is stored but not redrawn, and setting the current position again does nothing.
     */
    fun setSelectedPosition(pos: Int) {
        val iPosition = selectedPosition
        if (iPosition == pos) {
            return
        }
        selectedPosition = pos
        if (selectedPosition >= 0 && selectedPosition < this.itemCount
        ) notifyItemChanged(selectedPosition)
        if (iPosition >= 0 && iPosition < this.itemCount) {
            notifyItemChanged(iPosition)
        }
    }

    /**
     * Scales each axis separately, so the output takes the target's shape: a 200x100 bitmap scaled
     * to 100x100 gets factors 0.5 and 1.0.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        val imgWidth = bitmap.getWidth()
        val imgHeight = bitmap.getHeight()

        val matrix = Matrix()
        val scaleWidth = width.toFloat() / imgWidth
        val scaleHeight = height.toFloat() / imgHeight

        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(
            bitmap, 0, 0, imgWidth, imgHeight,
            matrix, true
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        holder.bindView(items[position], position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val itemView =
            layoutInflater.inflate(R.layout.talnenor_layout_textedit_item, viewGroup, false)
        return ItemViewHolder(itemView)
    }

    internal inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbView: ImageView = itemView.requireViewById(R.id.thumbView)
        private val textView: TextView = itemView.requireViewById(R.id.textContentView)
        private val selectedMark: ImageView = itemView.requireViewById(R.id.selectedView)
        private val numberView: TextView = itemView.requireViewById(R.id.numberTextView)

        /**
         * Only the position decides the mark; itemData is not used.
         */
        private fun updateSelection(itemData: TextEditItem?, pos: Int) {
            if (selectedPosition == pos) {
                selectedMark.setVisibility(View.VISIBLE)
            } else {
                selectedMark.setVisibility(View.GONE)
            }
        }

        fun bindView(itemData: TextEditItem?, pos: Int) {
            if (itemData == null) {
                return
            }
            // Items without a materialId or text return early, so the row keeps whatever an
            // earlier binding showed.
            if (TextUtils.isEmpty(itemData.materialId)) {
                return
            }

            if (itemData.text == null) {
                return
            }

            // 显示缩略图
            val bitmap: Bitmap? = thumbBitmaps.get(itemData.startTime.toString())
            // A recycled bitmap cannot be drawn, so it is treated like a missing one.
            if (bitmap != null && !bitmap.isRecycled()) {
                thumbView.setImageBitmap(bitmap)
            } else {
                thumbView.setImageDrawable(null)
                thumbView.setBackground(
                    BackgroundDrawables.INSTANCE.createRoundedBackground(
                        Color.TRANSPARENT, 0x26FFFFFF,
                        Color.TRANSPARENT, DensityUtils.dp2px(itemView.context, 2f)
                    )
                )
            }

            updateSelection(itemData, pos)

            itemView.setOnDebouncedClickListener {
                // Reads the adapter position at click time rather than the bound pos; a click on
                // the selected row reports onTextSelected, and a click on any other row reports
                // onTextDeselected.
                if (selectedPosition == getAdapterPosition()) {
                    itemListener?.onTextSelected(itemData, getAdapterPosition())
                } else {
                    itemListener?.onTextDeselected(itemData, getAdapterPosition())
                }
            }

            numberView.text = (pos + 1).toString()
        }
    }
}
