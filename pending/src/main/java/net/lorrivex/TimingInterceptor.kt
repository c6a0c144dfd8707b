/*
 * Gives each HTTP call passing through this OkHttp interceptor a short base-36 id. It then hands
 * that id to the profiler's methods: first with the request, then with the response or the
 * exception, and last with the elapsed milliseconds. The last id is kept per instance.
 */
package net.lorrivex

import io.nerdythings.okhttp.profiler.transfer.a_2
import io.nerdythings.okhttp.profiler.transfer.b_2
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

class TimingInterceptor : Interceptor {
    private val profiler: a_2 = b_2()

    private val dateFormat: DateFormat = SimpleDateFormat("ddhhmmssSSS", Locale.US)
    private val lastTimestamp = AtomicLong()

    /**
     * Synchronized so the shared SimpleDateFormat and the read, compare and set of lastTimestamp
     * happen as one step. A value not above the last one is raised by one: two calls in the same
     * millisecond giving 5031522123 produce 5031522123 and then 5031522124.
     */
    @Synchronized
    private fun nextRequestId(): String {
        var timestamp = dateFormat.format(Date()).toLong()
        val last = lastTimestamp.get()
        if (timestamp <= last) {
            timestamp = last + 1
        }
        lastTimestamp.set(timestamp)
        return timestamp.toString(36)
    }

    /**
     * Both paths pass b the elapsed time. On success that happens before the response is returned;
     * on any Exception it happens before the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val id = nextRequestId()

        val start = System.currentTimeMillis()

        profiler.d(id, chain.request())

        try {
            val response = chain.proceed(chain.request())

            profiler.a(id, response)

            val duration = System.currentTimeMillis() - start

            profiler.b(id, duration)

            return response
        } catch (e: Exception) {
            profiler.c(id, e)

            val duration = System.currentTimeMillis() - start

            profiler.b(id, duration)

            throw e
        }
    }
}
