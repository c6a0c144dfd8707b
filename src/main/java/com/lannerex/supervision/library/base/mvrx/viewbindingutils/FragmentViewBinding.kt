/*
 * Lets a Fragment declare `by viewBinding()`, which builds a FragmentViewBindingDelegate from the
 * reified binding class and the fragment.
 */
package com.lannerex.supervision.library.base.mvrx.viewbindingutils

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> =
  FragmentViewBindingDelegate(T::class.java, this)
