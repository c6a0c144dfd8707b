package com.lannerex.supervision.feature.livestream.presentation.view.network

import org.kodein.di.TypeReference

/**
 * ConfigNewNetworkViewModel 的类型引用，供依赖注入查找使用。
 */
class ConfigNewNetworkViewModelType : TypeReference<ConfigNewNetworkViewModel>() {

}
