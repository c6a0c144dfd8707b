/*
 * Integer error codes passed to the listeners' onError callbacks during preparation.
 */
package com.talnenor.solution.source

class ErrorCodes {
    companion object {
        const val PREPARE_FAILED = 10001

        const val CANCELLED = 10002
    }

}
