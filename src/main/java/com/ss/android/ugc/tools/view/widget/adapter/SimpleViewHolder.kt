/*
 * A plain view holder that only carries the given item view.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
