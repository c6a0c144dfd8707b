/*
 * An IllegalStateException subtype that carries only the given error message.
 */
package com.lannerex.supervision.library.base.basecommon.permission

class IllegalBlueStateException(errorMsg: String) : IllegalStateException(errorMsg)
