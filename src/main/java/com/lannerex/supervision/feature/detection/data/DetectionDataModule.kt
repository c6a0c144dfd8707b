package com.lannerex.supervision.feature.detection.data

import app.selfcheck.api.SelfCheckApi
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

/**
 * Needs a Retrofit binding from another module; the API instance is created once and shared.
 */
val dataModule = Kodein.Module("detectionDataModule") {

    // api retrofit: the MMKV setting SELF_CHECK_HOST (scheme, host and port), when set, takes the place
    // of the vendor hosts the API names.
    bind() from singleton {
        val retrofit = instance<Retrofit>()
        retrofit.newBuilder().callFactory { request ->
            val host = MMKVUtils.getStringOrNull("SELF_CHECK_HOST")?.toHttpUrlOrNull()
            val url = host?.let { request.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: request.url
            retrofit.callFactory().newCall(request.newBuilder().url(url).build())
        }.build().create(SelfCheckApi::class.java)
    }

}
