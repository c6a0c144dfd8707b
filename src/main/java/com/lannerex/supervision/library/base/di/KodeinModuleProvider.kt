/*
 * Lets a class expose one Kodein module for dependency binding.
 */
package com.lannerex.supervision.library.base.di

import org.kodein.di.Kodein

interface KodeinModuleProvider {
    val kodeinModule: Kodein.Module
}
