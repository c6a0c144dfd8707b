package com.lannerex.supervision.feature.login

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import cloud.CloudServer
import com.github.fragivity.findOrCreateNavHostFragment
import com.github.fragivity.loadRoot
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/** An activity with the login feature's Kodein graph and a navigation host, for the login screens' tests. */
class LoginScreenHost : FragmentActivity(), KodeinAware {
    override val kodein = Kodein.lazy {
        import(androidXModule(RuntimeEnvironment.getApplication()))
        import(baseModule)
        import(FeatureKodeinModule.kodeinModule)
        bind<Retrofit>() with singleton { RetrofitFactory.retrofit }
    }

    val navHost: NavHostFragment get() = findOrCreateNavHostFragment(android.R.id.content)
    val page: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment

    companion object {
        /** Online, cloud stand-in as the base URL, host started on an empty root page. */
        fun start(): LoginScreenHost {
            val app = RuntimeEnvironment.getApplication()
            LibBaseApplication.instance = app
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(
                connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                },
            )
            MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
            val host = Robolectric.buildActivity(LoginScreenHost::class.java).setup().get()
            host.navHost.loadRoot(Fragment::class)
            idle()
            return host
        }

        fun idle(ms: Long = 200) {
            val end = System.currentTimeMillis() + ms
            do {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            } while (System.currentTimeMillis() < end)
        }

        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) idle(40)
        }
    }

    /** The merged semantics nodes of the compose screens shown, in layout order. */
    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        fun walk(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** Types into the n-th text field on screen. */
    fun type(field: Int, text: String) {
        nodes().filter { SemanticsActions.SetText in it.config }[field]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Taps the clickable element showing [label]. */
    fun tap(label: String) {
        nodes().first { SemanticsActions.OnClick in it.config && it.text().contains(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
