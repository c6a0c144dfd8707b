/*
 * Declares a Kodein module named ChannelDomainModule that binds nothing.
 */
package com.lannerex.lib.channel.domain

import org.kodein.di.Kodein

val domainModule = Kodein.Module("ChannelDomainModule") {
}
