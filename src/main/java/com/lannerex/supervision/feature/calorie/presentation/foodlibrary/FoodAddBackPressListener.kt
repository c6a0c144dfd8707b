/*
 * One-shot handler for going back from the food detail page: it asks the view model to show the
 * detail dialog for pageType, then unregisters itself.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

/**
 * 事件监听器实现类：在详情页返回时触发（仅在跳转到详情页后注册）
 */
class FoodAddBackPressListener(
    private val viewModel: FoodAddViewModel,
    private val pageType: Int
) : FoodDetailFragment.BackPressedListener {
    override fun onBackPressed() {
        viewModel.setDetailDialog(true, pageType)
        FoodDetailFragment.clearBackPressedListener()  // 用完后清理
    }
}
