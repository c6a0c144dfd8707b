/*
 * Holds the selection and edit flags that the input view and the controller share. bindExtraView
 * sends typed text into the selected item and on to the controller. setSelectedItem and
 * setEditEnabled push the current state back out to the view through refresh. Bind the view before
 * selecting or enabling, because refresh and the keyboard offset do nothing while no view is
 * bound.
 */
package com.talnenor.ui.cut.textedit.controller

import com.talnenor.ui.cut.textedit.TextEditItem
import com.talnenor.ui.cut.textedit.TextEditTransform
import com.talnenor.ui.cut.textedit.view.PlayerTextEditExtraView

/**
 * Edit state of the text being changed: which item is selected, its text when it was selected
 * (restored on unmute), whether it was edited, and whether the input field is open.
 */
internal class PlayerTextEditState {
    private var extraView: PlayerTextEditExtraView? = null
    private var controller: PlayerTextEditController? = null
    private var selectedItem: TextEditItem? = null
    private var selectedText: String? = null
    private var textEdited = false
    private var playbackEnabled = false
    private var editEnabled = false
    private var transform: TextEditTransform? = null

    fun bindExtraView(view: PlayerTextEditExtraView) {
        extraView = view
        view.setOnTextChanged { text ->
            val item = selectedItem ?: return@setOnTextChanged
            item.text = text
            textEdited = true
            controller?.updateText(item, text)
        }
    }

    fun bindController(controller: PlayerTextEditController) {
        this.controller = controller
    }

    fun setPlaybackEnabled(enabled: Boolean) {
        playbackEnabled = enabled
    }

    fun setSelectedItem(item: TextEditItem?) {
        selectedItem = item
        // Captured once per selection. Later typing changes item.text but not this value, so
        // getText keeps returning the text as it was when selected.
        selectedText = item?.text
        refresh()
    }

    fun setTextEdited(edited: Boolean) {
        textEdited = edited
    }

    fun setTransform(transform: TextEditTransform) {
        this.transform = transform
    }

    fun getText(): String? = selectedText

    fun updateSelection(visible: Boolean, keyboardHeight: Int) {
        extraView?.setKeyboardOffset(if (visible) keyboardHeight else 0)
    }

    fun setEditEnabled(enabled: Boolean) {
        editEnabled = enabled
        // Turning editing off also moves the input field back to offset 0, whatever keyboard
        // height was last applied.
        if (!enabled) updateSelection(false, 0)
        refresh()
    }

    fun refresh() {
        // The field shows only when editing is on and an item is selected. Its text comes from the
        // item, which may already hold typed changes.
        extraView?.show(editEnabled && selectedItem != null, selectedItem?.text)
    }
}
