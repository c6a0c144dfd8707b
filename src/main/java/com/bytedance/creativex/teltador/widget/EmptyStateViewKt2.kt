/*
 * Inflates the empty-state layout against parent without attaching it, then passes its tv_desc
 * TextView to the optional config callback.
 */
package com.bytedance.creativex.teltador.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import resources.R

@JvmOverloads
internal fun createEmptyView(parent: ViewGroup, config: ((TextView) -> Unit)? = null): View {
    return LayoutInflater.from(parent.context)
        .inflate(R.layout.tools_media_import_empty_state, parent, false)
        .apply {
            val desc = requireViewById<TextView>(R.id.tv_desc)
            config?.invoke(desc)
        }
}
