package com.talnenor.ui.cut.textedit.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.talnenor.ui.cut.textedit.listener.EmptyTextWatcher

/**
 * The input field for the selected text. It is shown while editing is on and reports every change
 * the user types; text set from the program is not reported back.
 */
class PlayerTextEditExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val editText = EditText(context)
    private var binding = false
    private var onTextChanged: ((String) -> Unit)? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (!binding) onTextChanged?.invoke(s.toString())
            }
        })
        visibility = View.GONE
    }

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun show(enabled: Boolean, text: String?) {
        binding = true
        if (editText.text.toString() != (text ?: "")) editText.setText(text ?: "")
        binding = false
        visibility = if (enabled) View.VISIBLE else View.GONE
        if (enabled) editText.requestFocus()
    }

    fun setKeyboardOffset(keyboardHeight: Int) {
        translationY = -keyboardHeight.toFloat()
    }
}
