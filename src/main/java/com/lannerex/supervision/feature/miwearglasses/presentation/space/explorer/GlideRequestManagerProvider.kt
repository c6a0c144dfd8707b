/*
 * Gives a Glide RequestManager tied to the context of the fragment's recycler view; the view
 * binding must exist when this is called.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal class GlideRequestManagerProvider(
    private val fragment: MediaExplorerO95Fragment
) : () -> RequestManager {
    override fun invoke(): RequestManager = Glide.with(fragment.viewBinding.recyclerView.context)
}
