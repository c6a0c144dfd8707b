package shadows

import com.lannerex.supervision.library.consts.jniinterface.JniBridge
import com.lannerex.supervision.library.consts.jniinterface.SuperhexasStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** JniBridge's native calls, which land in the "superhexas" library, reach its stand-in (SuperhexasStandIn). */
@Implements(JniBridge::class)
class ShadowJniBridge {
    @Implementation
    fun provideValueByKey(key: String): String = SuperhexasStandIn.provideValueByKey(RuntimeEnvironment.getApplication(), key)
}
