/*
 * Builds a BannerViewModel from the application, a banner data source and the fixed tag
 * "mi_wear_home". The data source defaults to a RemoteRepoImpl, and the same instance goes to
 * every model this factory creates.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.utils

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.data.BannerViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.service.BannerDataSource
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.service.RemoteRepoImpl

class BannerVmFactory(
    private val app: Application,
    private val repo: BannerDataSource = RemoteRepoImpl()
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request returns a BannerViewModel cast to T.
        return BannerViewModel(app, repo, "mi_wear_home") as T
    }
}
