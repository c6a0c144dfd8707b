/*
 * Builds one Retrofit instance on first use, backed by a single OkHttpClient with a fixed
 * interceptor chain, and caches the service proxies created from it by class name. Each lazy
 * property resolves only when retrofit is first read, so the base URL and client settings are
 * fixed at that moment. Callers go through getOrCreateService, which creates a proxy once per
 * class and returns the cached one after that.
 */
package ext.utils

import account.AccountManager2
import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.converter.JsonConverterFactory
import com.lannerex.supervision.library.net.retrofit.converter.ScalarConverterFactory
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.xiaomi.fitness.device.manager.cloud.CloudInterceptor
import com.xiaomi.fitness.device.manager.net.interceptor.AddMiWearCookiesInterceptor
import com.lannerex.supervision.library.net.retrofit.interceptor.AuthHeaderInterceptor
import com.xiaomi.fitness.device.manager.net.interceptor.MiWearRestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object RetrofitFactory {

    private val context: Application by lazy {
        LibBaseApplication.instance
    }

    private val accountManager by lazy {
        AccountManager2
    }

    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
    }

    private val appEnvironment by lazy {
        DeviceInfo2(context)
    }


    /**
     * Built once, the first time retrofit is read, and shared by every service proxy.
     */
    private val okhttpSingleton: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .d(StethoInterceptor())
                .c(AddMiWearCookiesInterceptor(context, accountManager))
                .c(AuthHeaderInterceptor(context, accountManager, appEnvironment))
                .c(CloudInterceptor(accountManager))
                .c(TimeoutInterceptor())
                .c(MiWearRestInterceptor())
                .build()
    }


    /**
     * Read from HostConfig on each access, but only the value seen when retrofit is first built is
     * used.
     */
    private val baseUrl: String
        get() = HostConfig.getBaseUrl()

    val retrofit: Retrofit by lazy {
        retrofitBuilder.baseUrl(baseUrl)
            .addConverterFactory(JsonConverterFactory.create())
            .addConverterFactory(ScalarConverterFactory.create())
            .client(okhttpSingleton)
            .build()
    }
    private val container by lazy {
        ConcurrentHashMap<String, Any?>()
    }

    /**
     * Synchronized so that the check and the store on the map run as one step, and concurrent
     * callers for one class get the same proxy.
     */
    @Synchronized
    fun <T> getOrCreateService(clazz: Class<T>): T {
        val hashKey = clazz.name
        Timber.d(container.toString() + " haskKey $hashKey")
        // A key stored with a null value is handled like a missing key: a proxy is created and
        // stored.
        return if (container.containsKey(hashKey)) {
            var any = container[hashKey]
            if (any == null) {
                any = retrofit.create(clazz)
                container[hashKey] = any
            }
            @Suppress("UNCHECKED_CAST")
            any as T
        } else {
            val service = retrofit.create(clazz)
            container[hashKey] = service
            service
        }
    }
}
