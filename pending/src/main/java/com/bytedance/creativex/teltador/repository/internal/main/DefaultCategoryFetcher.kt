package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.MaterialCategories
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.ObservableItemList
import com.bytedance.jedi.model.keyless.TemplateOption
import io.reactivex.Observable

/**
 * The default list is all, image and video categories, in that order. fetch emits that list once
 * and then completes.
 */
class DefaultCategoryFetcher(
    private val categories: List<MaterialCategory> = listOf(
        MaterialCategories.createAllCategory(),
        MaterialCategories.createImageCategory(),
        MaterialCategories.createVideoCategory()
    )
) : TemplateOption<List<MaterialCategory>>(), ObservableItemList {

    override fun fetch(): Observable<List<MaterialCategory>> = Observable.just(categories)
}
