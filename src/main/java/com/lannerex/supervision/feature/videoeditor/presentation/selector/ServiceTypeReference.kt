/*
 * A Kodein TypeReference subclass that keeps DefaultSettings as its generic superclass argument,
 * so the type can be read at runtime despite erasure.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import org.kodein.di.TypeReference
import settings.DefaultSettings

class ServiceTypeReference : TypeReference<DefaultSettings>()
