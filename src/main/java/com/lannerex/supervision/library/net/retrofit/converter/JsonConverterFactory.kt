/*
 * Wraps Gson's converter factory. For a call carrying a RequestConvertType annotation it returns
 * no response converter, so Retrofit moves on to a later registered factory; every other response,
 * and every request body, goes through Gson.
 */
package com.lannerex.supervision.library.net.retrofit.converter

import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * JSON bodies through Gson. A call marked with RequestConvertType is left to the factory that its
 * DesiredType names.
 */
class JsonConverterFactory private constructor(private val gson: GsonConverterFactory) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (annotations.any { it is RequestConvertType }) null
        else gson.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        fun create(): JsonConverterFactory = JsonConverterFactory(GsonConverterFactory.create())
    }
}
