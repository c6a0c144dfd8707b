/*
 * Receives native monitor reports, turns their key/value vectors into JSONObjects and hands them
 * to a ReportCallback, or to ApmAgent.monitorStatusAndEvent when no callback is set. After
 * dispatch, each report is logged at debug level through JALVIVELImpl.loggerDelegate.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.apm.ApmAgent
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.MonitorDelegate
import com.bytedance.jalvivel.jni.ValudeWrapperVector
import app.ila.ReportCallback
import org.json.JSONObject

class MonitorHelper(
    private val delegate: ReportCallback? = null,
) : MonitorDelegate(), ReportCallback {
    companion object {
        const val TAG = "MonitorHelper"
    }

    private fun toJsonObject(valueList: ValudeWrapperVector?): JSONObject? =
        valueList?.let {
            val jsonObject = JSONObject()
            it.forEach { wrapper ->
                jsonObject.put(
                    wrapper.key_name_,
                    unwrapValue(wrapper),
                )
            }
            jsonObject
        }

    override fun Monitor(
        service_name: String,
        metric: ValudeWrapperVector?,
        category: ValudeWrapperVector?,
        extra: ValudeWrapperVector?,
    ) {
        kotlin.runCatching {
            // Native reports are always sent with status 0. The arguments are named because
            // onReport declares category before metric, so passing them by position would swap the
            // two.
            onReport(
                serviceName = service_name,
                status = 0,
                metric = metric.vectorToJson(),
                category = category.vectorToJson(),
                extra = extra.vectorToJson(),
            )
        }.onFailure {
            // Conversion errors, such as an unsupported value type thrown by unwrapValue, and
            // delegate failures are logged as errors instead of reaching native code.
            JALVIVELImpl.loggerDelegate?.onResult(
                LogSeverity.kLogError.swigValue(),
                TAG,
                "message: ${it.message}",
            )
        }
    }

    override fun onReport(
        serviceName: String,
        status: Int,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?,
    ) {
        // The APM fallback runs only when delegate is null: the delegate's onReport returns Unit,
        // never null, so the elvis operator does not fire once a delegate is set.
        delegate
            ?.onReport(
                serviceName,
                status,
                category,
                metric,
                extra,
            )
            ?: ApmAgent.monitorStatusAndEvent(
                serviceName,
                status,
                category,
                metric,
                extra,
            )
        // This log runs after dispatch, so a throwing delegate skips it and Monitor logs the error
        // instead.
        JALVIVELImpl.loggerDelegate?.onResult(
            LogSeverity.kLogDebug.swigValue(),
            TAG,
            "serviceName: $serviceName, status: $status，category: $category, metric: $metric, extra: $extra",
        )
    }
}
