/*
 * Scales a device name's text so it fits beside its trailing icon. The original size in sp is
 * captured once at construction. After layout, autoFix shrinks the text in proportion when the
 * name and icon together are wider than the root, and restores the original size when there is
 * room. It shows the icon only for models whose code text is not upgradable.
 */
package com.lannerex.supervision.feature.device.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.device.databinding.ViewDeviceConnectedItemNameBinding
import timber.log.Timber

class DeviceConnectedItemName @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defstyleAttr) {

  private var textOldSize = 0f
  private val binding: ViewDeviceConnectedItemNameBinding =
    ViewDeviceConnectedItemNameBinding.inflate(LayoutInflater.from(context), this)

  init {
    init()
  }

  private fun init() {
    val density = resources.displayMetrics.scaledDensity
    // textSize is in pixels. Dividing by the scaled density gives a value that is reapplied later
    // with COMPLEX_UNIT_SP.
    textOldSize = binding.tvDeviceName.textSize / density
    if (textOldSize == 0f) {
      textOldSize = defaultTextSize
    }
  }

  fun autoFix(model: String) {
    // Posted so widths are read after layout; before layout they are 0, and the early return below
    // then skips the whole update, icon visibility included.
    binding.root.post {
      try {
        val totalWidth = binding.root.width
        val nameText = binding.tvDeviceName.text
        val nameWidth = binding.tvDeviceName.paint.measureText(nameText, 0, nameText.length)
        val ivWidth = binding.ivDeviceName.width - binding.ivDeviceName.paddingEnd
        Timber.d("total=%s, target=%s, ic=%s", totalWidth, nameWidth, ivWidth)
        if (totalWidth == 0 || nameWidth == 0f || ivWidth == 0) {
          return@post
        }
        val nameWidthTotal = ivWidth + nameWidth
        if (nameWidthTotal > totalWidth) {
          // Available width over measured width times the current size: with total 300, icon 40,
          // current 18 sp and name 312 px, (300 - 40) * 18 / 312 = 15 sp.
          val textSize = (totalWidth - ivWidth) *
            (binding.tvDeviceName.textSize / resources.displayMetrics.scaledDensity) / nameWidth
          binding.tvDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        } else if (nameWidthTotal + binding.ivDeviceName.paddingEnd < totalWidth) {
          binding.tvDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textOldSize)
        }
        if (!DeviceCodeChecker.isUpgradableCodeText(model)) {
          binding.ivDeviceName.visibility = View.VISIBLE
        } else {
          binding.ivDeviceName.visibility = View.INVISIBLE
        }
      } catch (t: Throwable) {
        // failures while measuring are ignored
      }
    }
  }

  companion object {

    private const val defaultTextSize = 18f
  }
}
