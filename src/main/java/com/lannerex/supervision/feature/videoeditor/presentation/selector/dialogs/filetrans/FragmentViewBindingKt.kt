/*
 * Builds a FragmentViewBindingDelegate for the reified binding type T, so callers write
 * createViewBindingDelegate<T>() without passing the class or fragment.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.filetrans

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate

inline fun <reified T : ViewBinding> Fragment.createViewBindingDelegate(): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(T::class.java, this)
