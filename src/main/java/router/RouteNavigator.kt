package router

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lannerex.supervision.library.base.arouter.RouteTables

/**
 * Makes the page registered under an ARouter path (the group tables in
 * com.alibaba.android.arouter.routes), with the route's arguments set.
 */
object RouteNavigator {
    fun getFragment(path: String): Fragment {
        RouteTables.load()
        return ARouter.getInstance().build(path).navigation() as Fragment
    }

    fun getDialogFragment(path: String): DialogFragment = getFragment(path) as DialogFragment
}
