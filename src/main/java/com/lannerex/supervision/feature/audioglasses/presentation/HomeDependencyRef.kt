/*
 * Captures BindRepository as a type token for the home model's Kodein lookup.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import org.kodein.di.TypeReference
import repository.BindRepository

internal class HomeDependencyRef : TypeReference<BindRepository>()
