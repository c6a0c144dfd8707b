/*
 * Looks up a template cell's cover, title and segment count views once, when the holder is
 * created. requireViewById throws if any of these ids is missing from the layout.
 */
package com.talnenor.ui.template.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import navigation.R2

class TemplateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val coverImage: ImageView = itemView.requireViewById(R2.id.templateCoverIv)
    val titleText: TextView = itemView.requireViewById(R2.id.templateTitleTv)
    val segmentNumText: TextView = itemView.requireViewById(R2.id.segmentNumTv)
}
