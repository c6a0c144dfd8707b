/*
 * Plain RecyclerView holder for a footer row; it binds no child views.
 */
package com.talnenor.ui.template.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TemplateFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
