/*
 * Custom ConstraintLayout that inflates the alive-ending view binding into itself when
 * constructed, so it works from XML or from code.
 */
package com.lannerex.supervision.feature.alive.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannerex.supervision.feature.alive.databinding.ViewAliveEndingBinding

class AliveEndingLayout @JvmOverloads @SuppressLint("Recycle") constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAliveEndingBinding

    init {
        // attachToParent true adds the inflated views as direct children of this layout.
        binding = ViewAliveEndingBinding.inflate(
            LayoutInflater.from(getContext()),
            this,
            true,
        )
    }
}
