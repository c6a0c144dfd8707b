package com.lannerex.supervision.library.net.retrofit.customannotation

/**
 *@FileName     : RequestConvertType
 *@description  : Custom Annotation. Selects the Convert Type used to parse the Response.
 */
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Runtime retention keeps the annotation readable by reflection while requests run.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestConvertType(  val type: DesiredType)
