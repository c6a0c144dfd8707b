/*
 * Builds a ViewModelProvider around a factory lambda, so callers get a ViewModel scoped to a
 * fragment or activity that is reused across calls asking for the same class.
 */
package com.lannerex.supervision.library.base.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Obtains ViewModels whose instances are built by a factory lambda.
 */
class KotlinViewModelProvider private constructor() {

    companion object {

        inline fun <reified T : ViewModel> of(
            fragment: Fragment,
            crossinline factory: () -> T
        ): T {
            // The anonymous factory casts whatever the lambda returns to the requested class; here
            // only T is ever requested.
            val provider = ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>) = factory() as VM
            })
            // get returns the instance already stored under T's class, so the factory lambda runs
            // only when none exists yet.
            return provider.get(T::class.java)
        }

        inline fun <reified T : ViewModel> of(
            fragmentActivity: FragmentActivity,
            crossinline factory: () -> T
        ): T {
            val provider = ViewModelProvider(fragmentActivity, object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>) = factory() as VM
            })
            return provider.get(T::class.java)
        }

    }

}
