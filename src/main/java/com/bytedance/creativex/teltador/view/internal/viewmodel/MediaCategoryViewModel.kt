/*
 * Loads the media categories from the repository and publishes them to observers through LiveData,
 * using the FolderSource methods as entry points. clearFolders starts the query: work runs on the
 * io scheduler, and results arrive on the main thread. The subscription is held in disposables
 * until onCleared disposes it.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.MediaRepository
import com.ss.android.ugc.tools.utils.ONLY_DEBUG_ERROR_CONSUMER
import com.ss.android.ugc.tools.view.base.HumbleViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.pager.FolderSource

internal class MediaCategoryViewModel(
    lifecycleOwner: LifecycleOwner,
    private val mediaRepository: MediaRepository
) : HumbleViewModel(lifecycleOwner), FolderSource {

    private val disposables = CompositeDisposable()

    override fun clearFolders() {
        // Each call adds another subscription to disposables. Errors are passed to
        // ONLY_DEBUG_ERROR_CONSUMER and leave categoriesLiveData unchanged.
        mediaRepository.observeAllGroups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ categoriesLiveData.value = it }, ONLY_DEBUG_ERROR_CONSUMER)
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any query still running, so no result is posted after the view model is
        // cleared.
        disposables.dispose()
    }

    /**
     * Written only from the main-thread callback in clearFolders, which is why it can use direct
     * value assignment.
     */
    private val categoriesLiveData = MutableLiveData<List<MaterialCategory>>()

    override fun observeFolders(): LiveData<List<MaterialCategory>> = categoriesLiveData
}
