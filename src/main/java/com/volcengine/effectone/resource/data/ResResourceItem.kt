/*
 * Describes one resource entry as Gson reads it from platform-configured JSON, binding each
 * property to the key named in its SerializedName. Entries form a tree through subItems, and each
 * entry lists the files it depends on as ResResourceRequirement objects.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming members that Gson finds by reflection. Every
 * constructor parameter has a default, so Kotlin emits a no-argument constructor. As a result,
 * keys missing from the JSON leave uniqueId empty and leave online and defaultOn at -1. The params
 * property reads the JSON key param, while extra keeps raw JsonElement trees for later parsing.
 */
@Keep
data class ResResourceItem(

    //由平台配置
    @SerializedName(value = "arKey")
    var arKey: String? = null,

    //resourceId的代理，必须保证全局唯一
    @SerializedName(value = "uniqueId")
    var uniqueId: String = "",

    //指定语言的资源包名字，由平台配置，国际化直接在这里加就行，例：{“en-US”：“xxx”}
    @SerializedName(value = "titleDict")
    var titleDict: MutableMap<String, String>? = null,

    //tips
    @SerializedName(value = "tips")
    var tips: String? = null,

    //资源唯一标识
    @SerializedName(value = "resourceId")
    var resourceId: String? = null,

    //指定语言的subTitle，由平台配置
    @SerializedName(value = "subTitleDict")
    var subTitleDict: MutableMap<String, String>? = null,

    //封面
    @SerializedName(value = "icon")
    var icon: String? = null,

    //内置封面
    @SerializedName(value = "builtInIcon")
    var builtInIcon: String? = null,

    //封面视频
    @SerializedName(value = "video")
    var video: String? = null,

    //内置封面视频
    @SerializedName(value = "builtInVideo")
    var builtInVideo: String? = null,

    //资源文件的校验信息
    @SerializedName(value = "md5")
    var md5: String? = null,

    //相对宿主的路径
    @SerializedName(value = "relativePath")
    var relativePath: String? = null,

    //指定语言的tips，由平台配置
    @SerializedName(value = "tipsDict")
    var tipsDict: MutableMap<String, String>? = null,

    //在线状态，由平台配置
    @SerializedName(value = "online")
    var online: Int = -1,

    //是否默认资源
    @SerializedName(value = "defaultOn")
    var defaultOn: Int = -1,

    //子资源
    @SerializedName(value = "subItems")
    var subItems: MutableList<ResResourceItem>? = null,

    //资源特定参数，相同的uniqueId，params最好相同
    @SerializedName(value = "param")
    var params: Map<String, Any>? = null,

    //一些扩展信息
    @SerializedName(value = "extra")
    var extra: Map<String, JsonElement>? = null,

    //依赖项
    @SerializedName(value = "requirements")
    var requirements: MutableList<ResResourceRequirement>? = null
)
