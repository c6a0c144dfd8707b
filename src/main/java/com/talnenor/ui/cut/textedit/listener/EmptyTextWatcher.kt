/*
 * Implements every TextWatcher callback as an empty method, so subclasses override only the
 * callbacks they actually need.
 */
package com.talnenor.ui.cut.textedit.listener

import android.text.Editable
import android.text.TextWatcher

open class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
