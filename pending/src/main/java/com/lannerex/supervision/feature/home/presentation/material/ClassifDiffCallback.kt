/*
 * Compares ReplaceMedia items for a RecyclerView diff: they are the same item when their positions
 * match, and changed when the media path or the selection differs.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.recyclerview.widget.DiffUtil
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

class ClassifDiffCallback : DiffUtil.ItemCallback<ReplaceMedia>() {

    override fun areItemsTheSame(oldItem: ReplaceMedia, newItem: ReplaceMedia): Boolean {
        // Position is the identity, so new media at a position counts as a change.
        return oldItem.position == newItem.position
    }

    override fun areContentsTheSame(oldItem: ReplaceMedia, newItem: ReplaceMedia): Boolean {
        return oldItem.mediaPath == newItem.mediaPath && oldItem.selected == newItem.selected
    }

    override fun getChangePayload(oldItem: ReplaceMedia, newItem: ReplaceMedia): Any? {
        return if (oldItem.mediaPath == newItem.mediaPath && oldItem.selected == newItem.selected) {
            super.getChangePayload(oldItem, newItem)
        } else {
            // The whole new item becomes the change payload.
            newItem
        }
    }

}
