/*
 * Lets a ViewGroup obtain a ViewBindingDelegate, passing the reified binding type's Class and the
 * ViewGroup itself.
 */
package com.lannerex.supervision.library.base.mvrx.viewbindingutils

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewbinding.ViewBinding

@Keep
inline fun <reified T : ViewBinding> ViewGroup.viewBinding() =
  ViewBindingDelegate(T::class.java, this)
