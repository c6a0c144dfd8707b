/*
 * Shows each BindStateItem as one list row. createBinding inflates a new
 * AdapterOtherAccountBinding for every row, and convert fills its stOtherAccount view: the item's
 * name is the title, and the description is either the nickname or an unbound label.
 */
package com.lannerex.supervision.feature.profile.presentation.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.feature.profile.databinding.AdapterOtherAccountBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

@StabilityInferred(parameters = 0)
class OtherAccountAdapter :
    BaseAdapter<BindStateItem, AdapterOtherAccountBinding>() {
    override fun createBinding(
        parent: ViewGroup,
        viewType: Int,
    ): AdapterOtherAccountBinding {
        // Passing false leaves attaching the row to the list itself, while the parent still
        // supplies the layout params for the row's root view.
        return AdapterOtherAccountBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        )
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterOtherAccountBinding>,
        item: BindStateItem,
    ) {
        holder.binding.stOtherAccount.setTitle(item.name)
        holder.binding.stOtherAccount.setDesc(
            if (item.bind == true) {
                item.nickname
            } else {
                context.getString(ProfileResources.StringResources.unbind)
            }
        )
    }

}
