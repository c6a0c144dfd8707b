/*
 * Holds the settings the resource manager uses: resource parser, list converter, request factory,
 * network client, language, storage directory, enable switch and timeout. Callers chain the
 * Builder's set methods and then call build(), which copies the Builder's current values into a
 * new config. The Builder's properties can be changed only through those setters, except enabled,
 * which also has a public setter. Defaults are "en", "EffectResource", a ResourceNodeParser, a
 * ResourceItemMapper, enabled true and DEFAULT_TIMEOUT. The default resourceDir is read from
 * EOUtils.pathUtil when the Builder is created.
 */
package com.volcengine.effectone.resource.api

import com.volcengine.effectone.data.EORemoteAddressConfig
import com.volcengine.effectone.resource.impl.ResourceRequestBuilder
import com.volcengine.effectone.utils.EOUtils
import network.HttpClient2
import resource.ResourceConverter
import resource.ResourceItemMapper
import java.io.File

/**
 * Description: 资源管理器使用的配置类
 */
class EOResourceConfig private constructor(
    builder: Builder,
) {
    /**
     * Keeps a reference to the mutable Builder, so setter calls made after build() show up here
     * but not in the fields below, which were copied once at construction.
     */
    val builder: Builder = builder

    //传入的资源解析器
    val resourceParser: AssetCacheDirs = builder.resourceParser

    //创建网络请求需要的配置（Deprecated）
    @Deprecated("Use RequestBuilder Instead")
    var config: EORemoteAddressConfig? = builder.config

    //请求配置构造器
    var requestBuilder: RequestFactory2? = builder.requestBuilder

    //网络层请求池
    var netWorker: HttpClient2? = builder.netWorker

    //应用的语言信息：en/zh
    var language: String = builder.language

    //资源存储目录名
    var dirName: String = builder.dirName

    //传入的资源下载目录
    var resourceDir: File = builder.resourceDir

    //传入的资源列表转化信息
    var factory: ResourceConverter = builder.factory

    //资源下载相关API的开关
    var enabled: Boolean = builder.enabled

    //超时参数
    var timeout: Long = builder.timeout

    /**
     * Not taken from the Builder, so every new config starts with false, and nothing in this class
     * sets it to true.
     */
    var loaded: Boolean = false

    companion object {
        /**
         * 10 * 1000L gives 10000 as a Long; setTimeout replaces it.
         */
        const val DEFAULT_TIMEOUT = 10 * 1000L
    }

    class Builder {
        // config 配置
        @Deprecated("Use RequestBuilder Instead")
        var config: EORemoteAddressConfig? = null
            private set

        //netWorker 网络请求相关的参数
        var netWorker: HttpClient2? = null
            private set

        //requestBuilder 请求配置
        var requestBuilder: RequestFactory2? = null
            private set

        var enabled: Boolean = true

        //资源的下载路径
        var resourceDir: File = EOUtils.pathUtil.getResourceDir()
            private set

        //所支持的语言
        var language: String = "en"
            private set

        //资源存储目录名
        var dirName: String = "EffectResource"
            private set

        var resourceParser: AssetCacheDirs = ResourceNodeParser()
            private set

        //默认使用ResourceItemMapper.class
        var factory: ResourceConverter = ResourceItemMapper()
            private set

        //default timeout is [DEFAULT_TIMEOUT]
        var timeout: Long = DEFAULT_TIMEOUT
            private set

        /**
         * Each call makes a new config from the values set so far, so the Builder can be changed
         * and built again without affecting earlier configs.
         */
        fun build(): EOResourceConfig {
            return EOResourceConfig(this)
        }

        @Deprecated("Use RequestBuilder instead")
        fun setConfig(config: EORemoteAddressConfig): Builder {
            this.config = config
            // A ResourceRequestBuilder is made from the address config only when no request
            // builder is set yet. A factory set earlier through setRequestBuilder is kept, and a
            // later setRequestBuilder call replaces the one made here.
            if (requestBuilder == null) {
                this.requestBuilder = ResourceRequestBuilder(config)
            }
            return this
        }

        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun setNetWorker(netWorker: HttpClient2): Builder {
            this.netWorker = netWorker
            return this
        }

        fun setDirName(dir: String): Builder {
            this.dirName = dir
            return this
        }

        /**
         * Overwrites any request builder that setConfig created, whatever order the calls came in.
         */
        fun setRequestBuilder(requestBuilder: RequestFactory2): Builder {
            this.requestBuilder = requestBuilder
            return this
        }

        fun setFactory(factory: ResourceConverter): Builder {
            this.factory = factory
            return this
        }

        fun setResourceParser(resourceParser: AssetCacheDirs): Builder {
            this.resourceParser = resourceParser
            return this
        }

        fun setResourceDir(path: File): Builder {
            this.resourceDir = path
            return this
        }

        fun setLanguage(language: String): Builder {
            this.language = language
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }
    }
}
