/*
 * Supplies a fixed list of material categories, by default the all, image and video categories in
 * that order, through the TemplateOption and ObservableItemList types it extends.
 */
package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.createAllCategory
import com.bytedance.creativex.teltador.repository.api.createImageCategory
import com.bytedance.creativex.teltador.repository.api.createVideoCategory
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.ObservableItemList
import com.bytedance.jedi.model.keyless.TemplateOption
import io.reactivex.Observable

class DefaultCategoryFetcher(
    private val categories: List<MaterialCategory> = listOf(
        createAllCategory(),
        createImageCategory(),
        createVideoCategory()
    )
) : TemplateOption<List<MaterialCategory>>(), ObservableItemList {

    /**
     * Emits the same list instance once and then completes, so nothing is ever reloaded.
     */
    override fun fetch(): Observable<List<MaterialCategory>> = Observable.just(categories)
}
