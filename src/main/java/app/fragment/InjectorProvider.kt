/*
 * Builds TaggedFragment instances by reflection. A replacement registered in the InjectorConfig
 * from InnerEffectOneConfigList is used instead of T when one exists.
 */
package app.fragment

import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.InnerEffectOneConfigList

/**
 * create instance by injector, support replace origin class if configured in InjectorConfig
 */
object InjectorProvider {
   inline fun <reified T : TaggedFragment> create(vararg initargs: Any?): T {

       val config = InnerEffectOneConfigList.configMap[InjectorConfig::class.java] as? InjectorConfig
       val injectorClass = T::class.java
       // If no InjectorConfig is registered, config is null and T itself is built.
       val replaceClass = config?.replacements?.get(injectorClass)
       val newInjectorClass: Class<out TaggedFragment>
       if (replaceClass != null) {
           LogDispatcher.d(TAG, "$injectorClass" + " is replaced by " + replaceClass)
           newInjectorClass = replaceClass
       } else {
           newInjectorClass = injectorClass
       }

       try {
           // Calls whichever constructor reflection lists first, passing initargs. A wrong
           // argument count or type, or an exception inside the constructor, is rethrown as an
           // IllegalArgumentException that names the class.
           return newInjectorClass.declaredConstructors[0].newInstance(*initargs) as T
       } catch (throwable: Throwable) {
           throw IllegalArgumentException("$TAG: new instance of $newInjectorClass fail", throwable)
       }
    }

    const val TAG = "InjectorProvider"
}
