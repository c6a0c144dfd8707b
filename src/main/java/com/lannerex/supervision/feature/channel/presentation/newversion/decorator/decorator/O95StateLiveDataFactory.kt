package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData

/**
 * A singleton no-argument factory that creates a new O95StateLiveData on every call instead of
 * reusing one.
 */
internal object O95StateLiveDataFactory : Function0<O95StateLiveData> {
    override fun invoke(): O95StateLiveData {
        return O95StateLiveData()
    }
}
