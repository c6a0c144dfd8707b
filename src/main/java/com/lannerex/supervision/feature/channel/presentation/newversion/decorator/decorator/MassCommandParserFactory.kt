/*
 * A singleton no-argument factory that builds a fresh MassCommandParser instance on every call
 * rather than reusing one.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.mass.MassCommandParser

internal object MassCommandParserFactory : Function0<MassCommandParser> {
    override fun invoke(): MassCommandParser {
        return MassCommandParser()
    }
}
