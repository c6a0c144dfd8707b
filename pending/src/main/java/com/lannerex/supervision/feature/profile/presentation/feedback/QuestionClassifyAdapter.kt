/*
 * Binds each QuestionClassify to a checkbox whose checked state and label come from the item.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.profile.databinding.ItemQuestionClassifyBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class QuestionClassifyAdapter: BaseAdapter<QuestionClassify,ItemQuestionClassifyBinding>() {

    override fun convert(
        holder: BaseVBViewHolder<ItemQuestionClassifyBinding>,
        item: QuestionClassify
    ) {
        holder.binding.cbQuestion.isChecked = item.getChecked()
        // getQuestionDesc returns a string resource id, which is resolved against the adapter's
        // context.
        holder.binding.cbQuestion.text=context.getString(item.getQuestionDesc())
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemQuestionClassifyBinding {
       return ItemQuestionClassifyBinding.inflate(LayoutInflater.from(context),parent,false)
    }
}
