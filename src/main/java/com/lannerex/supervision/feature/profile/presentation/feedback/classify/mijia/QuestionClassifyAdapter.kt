/*
 * Binds each question category to one list row: the radio button's label comes from the category's
 * string resource, and the button is checked only when the item's checked flag is set.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.mijia

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.profile.databinding.ItemQuestionClassifyBinding
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionClassify
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class QuestionClassifyAdapter :
    BaseAdapter<QuestionClassify, ItemQuestionClassifyBinding>() {
    override fun convert(holder: BaseVBViewHolder<ItemQuestionClassifyBinding>, item: QuestionClassify) {
        with(holder.binding) {
            radioConnection.isChecked = item.checked
            radioConnection.text = context.getString(item.questionDesc)
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemQuestionClassifyBinding {
        // Inflates with attachToRoot false, since the RecyclerView attaches the row itself; the
        // inflater is built from the base adapter's context.
        return ItemQuestionClassifyBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
