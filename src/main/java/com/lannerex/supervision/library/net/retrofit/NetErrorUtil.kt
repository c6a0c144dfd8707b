/*
 * Classifies a caught Throwable, logs its full stack trace together with the current user id, and
 * picks a message for it: the HTTP status code, the ResultException's message or code, or a string
 * resource chosen by exception type. handleException passes that message to onDisplayError, which
 * only writes it to Timber, and only when the stored developer-mode flag is on, so nothing is
 * shown to the user. The parse and generic request messages are read once, when the object is
 * first initialized, so LibBaseApplication.instance must already be set by then.
 */
package com.lannerex.supervision.library.net.retrofit

import android.net.ParseException
import resources.R
import com.google.gson.JsonParseException
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import account.AccountManager2
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.HttpException
import timber.log.Timber

/**
 * 网络异常处理类
 */
@DelicateCoroutinesApi
object NetErrorUtil {
    private const val HTTP_UNAUTHORIZED = 401
    private const val HTTP_FORBIDDEN = 403
    private const val HTTP_NOT_FOUND = 404
    private const val HTTP_REQUEST_TIMEOUT = 408
    private const val HTTP_SERVER_ERROR = 500
    private const val HTTP_BAD_GATEWAY = 502
    private const val HTTP_SERVICE_UNAVAILABLE = 503
    private const val HTTP_GATEWAY_TIMEOUT = 504
    private const val CUSTOM_ERROR_CODE = 600
    private val parseErrorMessage: String =
        LibBaseApplication.instance.getString(R.string.Parse_Error)
    private val requestErrorMessage: String =
        LibBaseApplication.instance.getString(R.string.Request_Error)

    /**
     * Reads the flag on every call, so switching developer mode takes effect without a restart;
     * when the flag is off the message is dropped.
     */
    private fun onDisplayError(errorMsg: String) {
        val isDebug: Boolean = MMKVUtils.getBoolean("DevelopModelOpen")
        if (isDebug) {
            GlobalScope.launch(Dispatchers.Main) {
                Timber.d("被协程捕获的异常-errorMsg=" + errorMsg)
            }
        }
    }

    /**
     * The branches are tested in order and the first matching type wins, e.g. a
     * SocketTimeoutException skips the HTTP, ResultException and parse checks and logs the timeout
     * string.
     */
    fun handleException(e: Throwable) {
        val sw = StringWriter()
        // Printing into a StringWriter captures the whole trace, causes included, as one string
        // for the log line below.
        e.printStackTrace(PrintWriter(sw, true))
        Timber.e(
            "Exception Detail \u88AB\u534F\u7A0B\u6355\u83B7\u7684\u5F02\u5E38 userId %s, \u8BE6\u60C5 %s ",
            AccountManager2.getUserId(), sw.toString()
        )
        if (e is HttpException) {
            // The status code is turned into text, e.g. a 404 logs "404".
            onDisplayError("" + e.code())
            when (e.code()) {
                HTTP_UNAUTHORIZED -> {}
                HTTP_FORBIDDEN -> {}
                HTTP_NOT_FOUND -> {}
                HTTP_REQUEST_TIMEOUT -> {}
                HTTP_GATEWAY_TIMEOUT -> {}
                HTTP_SERVER_ERROR -> {}
                HTTP_BAD_GATEWAY -> {}
                HTTP_SERVICE_UNAVAILABLE -> {}
                else -> {}
            }
        } else if (e is ResultException) {
            // A non-null message is used as is, even if it is empty; only a null message falls
            // back to the code, e.g. code "1001" with a null message logs "1001".
            onDisplayError(
                (e.message
                    ?: ("" + e.code)))

        } else if (e is JsonParseException || e is JSONException || e is ParseException
        ) {
            onDisplayError(parseErrorMessage)
        } else if (e is SocketTimeoutException) {
            // Unlike the parse and request messages, the timeout and unknown-host strings are
            // looked up on each call.
            val string: String = LibBaseApplication.instance.getString(R.string.Timeout_Error)
            onDisplayError(string)
        } else if (e is UnknownHostException) {
            val string: String = LibBaseApplication.instance.getString(R.string.UnknownHost)
            onDisplayError(string)
        } else {
            onDisplayError(requestErrorMessage)
        }
    }
}
