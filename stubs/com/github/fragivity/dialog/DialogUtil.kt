/*
 * Stand-in for the fragivity dialog helpers (not served): shows a DialogFragment page through the
 * NavController, with its arguments.
 */
package com.github.fragivity.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.github.fragivity.moreNavOptions
import com.github.fragivity.push
import kotlin.reflect.KClass

fun NavController.showDialog(clazz: KClass<out Fragment>, args: Bundle? = null) =
    push(clazz, moreNavOptions { args?.let { setArgumentsValue(it) } })

object DialogUtil {
    @JvmStatic
    fun showDialog(nav: NavController, clazz: KClass<out Fragment>, args: Bundle? = null) = nav.showDialog(clazz, args)
}
