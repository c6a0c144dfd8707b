/*
 * Lets a fragment declare a binding with "by viewBinding()", which passes the reified binding
 * class and the fragment to FragmentViewBindingDelegate.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate

inline fun <reified T : ViewBinding> Fragment.viewBinding() = FragmentViewBindingDelegate(T::class.java, this)
