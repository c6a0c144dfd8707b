/*
 * Loads one page of album materials and hands it to a callback on the main thread. Each call first
 * runs the album init, then builds a new repository whose image and video query params are the
 * library defaults. It asks that repository's all-type iterator for the page at the given index on
 * an IO thread. When the result or an error comes back, it releases the repository.
 */
package com.volcengine.ck.album.base

import androidx.lifecycle.LifecycleOwner
import app.appholder.ApplicationHolder
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_VIDEO_QUERY_PARAM
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryFactory
import com.volcengine.ck.album.init.AlbumInit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * All calls share this one container; each call removes only its own subscription once
 * it has delivered or failed.
 */
object AlbumSource {
    private val disposables = CompositeDisposable()

    fun getMaterials(index: Int, lifecycleOwner: LifecycleOwner, callback: (List<IMaterialItem>) -> Unit) {
        AlbumInit.init(ApplicationHolder.instance)
        val repo = DefaultMaterialRepositoryFactory(lifecycleOwner).apply {
            setImageQueryParamProvider {
                DEFAULT_IMAGE_QUERY_PARAM
            }
            setVideoQueryParamProvider {
                DEFAULT_VIDEO_QUERY_PARAM
            }
        }.create()
        // Declared before it is assigned so both handlers can refer to their own subscription;
        // they read it only when they run.
        lateinit var disposable: Disposable
        disposable = repo.createMaterialIterator(BuiltInMaterialType.ALL)
            .next(index)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ materialList ->
                callback(materialList)
                // One-shot load: release the repository and drop the subscription once delivered
                repo.release()
                disposables.remove(disposable)
            }, {
                repo.release()
                disposables.remove(disposable)
            })
            .addTo(disposables)
    }
}
