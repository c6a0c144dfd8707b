/*
 * A view holder around a bare, empty View built from the parent's context.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class DefaultInvisibleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context))
