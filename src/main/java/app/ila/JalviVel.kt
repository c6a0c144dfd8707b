/*
 * init passes the config through and returns its Int result unchanged. Getter names differ from
 * the APIs they return: getScanner, for example, yields assetApi as a MomentService.
 */
package app.ila

import com.bytedance.jalvivel.internal.JALVIVELImpl

/**
 * Every call delegates to the single JALVIVELImpl.
 */
object JalviVel {

    private val impl: JALVIVELImpl = JALVIVELImpl

    fun init(ilaConfig: IlaConfig): Int {
        return impl.init(ilaConfig)
    }

    fun shutdown() {
        impl.release()
    }

    fun getScanner(): MomentService = impl.assetApi

    fun getAlbumScanner(): AssetService = impl.recognizerApi

    fun getSceneScanner(): TaskService = impl.taskApi
}
