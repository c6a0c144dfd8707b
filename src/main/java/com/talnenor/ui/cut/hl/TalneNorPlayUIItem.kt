/*
 * Pairs a play item with a mutable selection flag the adapter toggles.
 */
package com.talnenor.ui.cut.hl

import talnenor.TalneNorPlayItem

data class TalneNorPlayUIItem(val item: TalneNorPlayItem, var isSelected: Boolean)
