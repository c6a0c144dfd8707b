package com.lannerex.supervision.feature.home.presentation.home

import org.kodein.di.TypeReference

/**
 * 获取 [HomeViewModel] 的 Kodein 类型引用.
 *
 * Gets [HomeViewModel] for Kodein type reference.
 */
class HomeViewModelTypeRef : TypeReference<HomeViewModel>()
