/*
 * Gives a response converter only to calls annotated RequestConvertType with type STRING, using
 * Retrofit's scalars factory; other responses get null, and no request converter is defined, so
 * those go to later factories.
 */
package com.lannerex.supervision.library.net.retrofit.converter

import com.lannerex.supervision.library.net.retrofit.customannotation.DesiredType
import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The plain-text bodies of calls marked RequestConvertType(DesiredType.STRING). */
class ScalarConverterFactory private constructor(private val scalars: ScalarsConverterFactory) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (annotations.any { it is RequestConvertType && it.type == DesiredType.STRING }) {
            // The scalars factory itself returns null when the declared return type is not one it
            // handles.
            scalars.responseBodyConverter(type, annotations, retrofit)
        } else null

    companion object {
        fun create(): ScalarConverterFactory = ScalarConverterFactory(ScalarsConverterFactory.create())
    }
}
