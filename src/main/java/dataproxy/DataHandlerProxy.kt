package dataproxy

import com.xiaomi.wearable.core.client.IDataHandler
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Invocation handler behind a proxied IDataHandler: each packet goes to the operator first and
 * then to the wrapped handler, whose answer is returned (true when there is none). Other calls go
 * to the wrapped handler, or to this object when there is none.
 */
class DataHandlerProxy(
    private val handler: IDataHandler?,
    private val operator: IDeviceOperator
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "handleData" && args != null && args.size == 3) {
            val did = args[0] as String? ?: ""
            val type = args[1] as Int
            val data = args[2] as ByteArray? ?: ByteArray(0)
            operator.receiveData(did, type, data)
            return handler?.handleData(did, type, data) ?: true
        }
        return method.invoke(handler ?: this, *(args ?: emptyArray()))
    }
}
