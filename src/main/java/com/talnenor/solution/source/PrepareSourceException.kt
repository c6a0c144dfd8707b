/*
 * An exception that carries an optional numeric error code alongside its message.
 */
package com.talnenor.solution.source

class PrepareSourceException(val code: Int?, detailMessage: String?) : Exception(detailMessage)
