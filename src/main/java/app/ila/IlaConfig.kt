/*
 * Holds the app and device identity, the model and license paths, and the tuning options that are
 * passed to JalviVel.init. Every parameter after licensePath has a default, for example enabled
 * false, threadCount 1 and a 256 by 256 maximum size. Callback slots can be filled in after
 * construction.
 */
package app.ila

import android.content.Context
import com.bytedance.jalvivel.jni.AlgorithmScene

class IlaConfig(
    val context: Context,
    val appId: String,
    val appName: String,
    val appVersion: String,
    val deviceId: String,
    val deviceType: String,
    val deviceName: String,
    val modelCacheDir: String,
    val licensePath: String,
    val algorithmScene: AlgorithmScene = AlgorithmScene.AlbumScanner,
    val enabled: Boolean = false,
    val maxTaskCount: Int = 10,
    val batchSize: Int = 5,
    val threadCount: Int = 1,
    val maxWidth: Int = 256,
    val maxHeight: Int = 256,
    val useGpu: Boolean = true,
    val saveResults: Boolean = true,
    val syncAssets: Boolean = true,
    val strict: Boolean = false,
    val verbose: Boolean = false,
    val logLevel: Int = 0,
    val cacheSize: Int = 1,
    val minSize: Int = 0,
    val level: Int = 0,
) {
    /**
     * All eight callback slots start as null and are plain vars. Each property's name differs from
     * its type, so go by the type when you assign one.
     */
    var listener: EventCallback? = null
    var resourceIdMapper: AssetTaskComparator? = null
    var androidResourceMapper: DecodeImageBufferProvider? = null
    var mapper: ModelDownloader? = null
    var stringUriMapper: LongVectorProvider? = null
    var fetcher: ResultCallback2? = null
    var interceptor: TaskCallback? = null
    var decoder: ReportCallback? = null
}
