/*
 * Stand-in for the fragivity navigation library (not served): the members this app calls, on the
 * served androidx navigation. Fragment pages are added to the host's graph when first pushed; as in the
 * library, a push hides the page beneath (kept with its view, paused), which pop shows again; fragments
 * added to the host's container by hand stay.
 */
package com.github.fragivity

import android.content.Context
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import kotlin.reflect.KClass

enum class LaunchMode { STANDARD, SINGLE_TOP, SINGLE_TASK }

class MoreNavOptionsBuilder {
    var launchMode: LaunchMode = LaunchMode.STANDARD
    var arguments: Bundle = Bundle()
    private val anim = AnimBuilder()

    fun setArgumentsValue(bundle: Bundle) {
        arguments = bundle
    }

    fun anim(block: AnimBuilder.() -> Unit) = anim.block()

    fun putString(key: String, value: String?) = arguments.putString(key, value)
    fun putInt(key: String, value: Int) = arguments.putInt(key, value)
    fun putSerializable(key: String, value: java.io.Serializable?) = arguments.putSerializable(key, value)
    fun putAll(bundle: Bundle) = arguments.putAll(bundle)
    fun putParcelable(key: String, value: android.os.Parcelable?) = arguments.putParcelable(key, value)

    internal fun build(): NavOptions = NavOptions.Builder()
        .setLaunchSingleTop(launchMode == LaunchMode.SINGLE_TOP)
        .setEnterAnim(anim.enter).setExitAnim(anim.exit)
        .setPopEnterAnim(anim.popEnter).setPopExitAnim(anim.popExit)
        .build()
}

class AnimBuilder {
    @AnimRes var enter = -1
    @AnimRes var exit = -1
    @AnimRes var popEnter = -1
    @AnimRes var popExit = -1
}

/** Navigation options made with the builder, with their arguments. */
class MoreNavOptions internal constructor(internal val builder: MoreNavOptionsBuilder)

fun moreNavOptions(block: MoreNavOptionsBuilder.() -> Unit) = MoreNavOptions(MoreNavOptionsBuilder().apply(block))

fun MoreNavOptionsBuilder.applySlideInOut() = anim {
    enter = android.R.anim.slide_in_left
    exit = android.R.anim.slide_out_right
    popEnter = android.R.anim.slide_in_left
    popExit = android.R.anim.slide_out_right
}

/** Makes fragments of the classes pushed with a factory through that factory. */
internal object FragivityFactory : FragmentFactory() {
    val pending = HashMap<String, () -> Fragment>()

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        pending.remove(className)?.invoke() ?: super.instantiate(classLoader, className)
}

/**
 * The host's page navigator: androidx's FragmentNavigator, but where that one replaces everything in
 * the container, this takes out only the page it put there and adds the new one on top.
 */
@Navigator.Name("fragment")
internal class FragivityNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int,
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        if (manager.isStateSaved || navOptions?.shouldRestoreState() == true) return super.navigate(entries, navOptions, navigatorExtras)
        for (entry in entries) {
            // With an emptied back stack (pushTo) the page left on top is the last one added.
            val top = state.backStack.value.lastOrNull()?.let { pageOf(it) }
                ?: added?.second?.takeIf { it.lifecycle.currentState == Lifecycle.State.INITIALIZED }
                ?: manager.primaryNavigationFragment?.takeIf { it.id == containerId }
            val keep = state.backStack.value.isNotEmpty()
            val ft = transaction(entry, navOptions, top, keep)
            if (keep) ft.addToBackStack(entry.id)
            ft.commit()
            state.pushWithTransition(entry)
        }
    }

    override fun onLaunchSingleTop(backStackEntry: NavBackStackEntry) {
        if (manager.isStateSaved) return super.onLaunchSingleTop(backStackEntry)
        val stack = state.backStack.value
        // Popping the top page's record shows the page under it again, which the new page then covers.
        val ft = transaction(backStackEntry, null, (stack.getOrNull(stack.lastIndex - 1) ?: stack.lastOrNull())?.let { pageOf(it) }, stack.size > 1)
        if (stack.size > 1) {
            manager.popBackStack(backStackEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            ft.addToBackStack(backStackEntry.id)
        }
        ft.commit()
        state.onLaunchSingleTop(backStackEntry)
    }

    /** The last page added, whose transaction may not have run yet. */
    private var added: Pair<String, Fragment>? = null

    private fun pageOf(entry: NavBackStackEntry) =
        manager.findFragmentByTag(entry.id) ?: added?.takeIf { it.first == entry.id }?.second

    /** Adds the entry's page over [outgoing]: hidden and paused when [keep] (pop shows it again), else removed. */
    private fun transaction(entry: NavBackStackEntry, navOptions: NavOptions?, outgoing: Fragment?, keep: Boolean): FragmentTransaction {
        val name = (entry.destination as Destination).className
        val page = manager.fragmentFactory.instantiate(context.classLoader, if (name[0] == '.') context.packageName + name else name)
        page.arguments = entry.arguments
        val ft = manager.beginTransaction()
        val anim = listOf(navOptions?.enterAnim ?: -1, navOptions?.exitAnim ?: -1, navOptions?.popEnterAnim ?: -1, navOptions?.popExitAnim ?: -1)
        if (anim.any { it != -1 }) ft.setCustomAnimations(anim[0].coerceAtLeast(0), anim[1].coerceAtLeast(0), anim[2].coerceAtLeast(0), anim[3].coerceAtLeast(0))
        if (keep) outgoing?.let { ft.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        // A cleared stack (pushTo) takes out the page on top and the pages hidden beneath it.
        else (manager.fragments.filter { it.id == containerId && it.isHidden } + listOfNotNull(outgoing)).toSet().forEach { ft.remove(it) }
        ft.add(containerId, page, entry.id)
        added = entry.id to page
        ft.setPrimaryNavigationFragment(page)
        ft.setReorderingAllowed(true)
        return ft
    }
}

private const val ROOT = "root"

private fun NavController.destinationOf(clazz: KClass<out Fragment>): NavDestination {
    val graph = graph
    val id = clazz.java.name.hashCode()
    graph.findNode(id)?.let { return it }
    val destination = if (DialogFragment::class.java.isAssignableFrom(clazz.java)) {
        navigatorProvider.getNavigator(DialogFragmentNavigator::class.java).createDestination()
            .setClassName(clazz.java.name)
    } else {
        navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .setClassName(clazz.java.name)
    }
    destination.id = id
    // Labelled with the page's class name, as the library does: the app's push guards compare it with the page to open.
    destination.label = clazz.qualifiedName
    graph.addDestination(destination)
    return destination
}

private fun NavController.open(
    clazz: KClass<out Fragment>,
    builder: MoreNavOptionsBuilder,
    factory: ((Bundle) -> Fragment)?,
    clearStack: Boolean,
) {
    val destination = destinationOf(clazz)
    if (builder.launchMode == LaunchMode.SINGLE_TASK && popBackStack(destination.id, false)) return
    // The factory may write the page's arguments into the bundle it gets, so it runs before navigating.
    factory?.let { val page = it(builder.arguments); FragivityFactory.pending[clazz.java.name] = { page } }
    var options = builder.build()
    if (clearStack) {
        options = NavOptions.Builder().setPopUpTo(graph.id, true)
            .setEnterAnim(options.enterAnim).setExitAnim(options.exitAnim)
            .setPopEnterAnim(options.popEnterAnim).setPopExitAnim(options.popExitAnim).build()
    }
    navigate(destination.id, builder.arguments, options)
}

fun NavController.push(clazz: KClass<out Fragment>, block: MoreNavOptionsBuilder.() -> Unit = {}) =
    open(clazz, MoreNavOptionsBuilder().apply(block), null, false)

fun NavController.push(clazz: KClass<out Fragment>, navOptions: MoreNavOptions, factory: ((Bundle) -> Fragment)? = null) =
    open(clazz, navOptions.builder, factory, false)

inline fun <reified T : Fragment> NavController.push(noinline block: MoreNavOptionsBuilder.() -> Unit = {}) =
    push(T::class, block)

inline fun <reified T : Fragment> NavController.push(navOptions: MoreNavOptions, noinline factory: ((Bundle) -> Fragment)? = null) =
    push(T::class, navOptions, factory)

/** Opens the page as the only one on the back stack. */
fun NavController.pushTo(clazz: KClass<out Fragment>, block: MoreNavOptionsBuilder.() -> Unit = {}) =
    open(clazz, MoreNavOptionsBuilder().apply(block), null, true)

fun NavController.popTo(clazz: KClass<out Fragment>, inclusive: Boolean = false): Boolean =
    popBackStack(clazz.java.name.hashCode(), inclusive)

/** Pops back to the page under [route]; "root" is the page at the bottom of the back stack. */
fun NavController.popTo(route: String, inclusive: Boolean = false): Boolean {
    if (route != ROOT) return popBackStack(route, inclusive)
    val root = currentBackStack.value.firstOrNull { it.destination !is NavGraph } ?: return false
    return popBackStack(root.destination.id, inclusive)
}

fun NavHostFragment.loadRoot(clazz: KClass<out Fragment>) = loadRoot(ROOT, clazz, null)

fun NavHostFragment.loadRoot(route: String, clazz: KClass<out Fragment>, factory: (() -> Fragment)? = null) {
    childFragmentManager.fragmentFactory = FragivityFactory
    val controller = navController
    if (controller.navigatorProvider.getNavigator(FragmentNavigator::class.java) !is FragivityNavigator) {
        controller.navigatorProvider.addNavigator(FragivityNavigator(requireContext(), childFragmentManager, id))
    }
    val graph = controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java).createDestination()
    val start = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        .setClassName(clazz.java.name)
    start.id = clazz.java.name.hashCode()
    start.label = clazz.qualifiedName
    start.route = route
    graph.addDestination(start)
    graph.setStartDestination(start.id)
    factory?.let { FragivityFactory.pending[clazz.java.name] = it }
    controller.graph = graph
}

/** The NavHostFragment in the container [id], made and added when it is not there yet. */
fun FragmentActivity.findOrCreateNavHostFragment(@IdRes id: Int): NavHostFragment {
    val found = supportFragmentManager.findFragmentById(id) as? NavHostFragment
    if (found != null) return found
    val host = NavHostFragment()
    supportFragmentManager.beginTransaction().replace(id, host).setPrimaryNavigationFragment(host).commitNow()
    host.childFragmentManager.fragmentFactory = FragivityFactory
    return host
}

/** Closes the page: pops it, or finishes the activity when it is the last one. */
fun Fragment.finish() {
    val controller = NavHostFragment.findNavController(this)
    if (!controller.popBackStack()) requireActivity().finish()
}

object FragivityUtil {
    @JvmStatic
    fun push(navController: NavController, direction: KClass<out Fragment>, block: MoreNavOptionsBuilder.() -> Unit = {}) =
        navController.push(direction, block)

    @JvmStatic
    fun pushTo(nav: NavController, direction: KClass<out Fragment>, block: MoreNavOptionsBuilder.() -> Unit = {}) =
        nav.pushTo(direction, block)

    @JvmStatic
    fun popTo(nav: NavController, clazz: KClass<out Fragment>, inclusive: Boolean = false) = nav.popTo(clazz, inclusive)

    @JvmStatic
    fun popTo(nav: NavController, route: String, inclusive: Boolean = false) = nav.popTo(route, inclusive)
}
