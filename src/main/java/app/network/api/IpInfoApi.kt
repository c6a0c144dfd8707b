/*
 * Retrofit suspend endpoints: one reads IP information as raw text from a fixed external service,
 * the other posts a statistics event and wraps the reply in RestResult.
 */
package app.network.api

import com.lannerex.supervision.library.net.retrofit.RestResult
import com.lannerex.supervision.library.net.retrofit.customannotation.DesiredType
import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import com.lannerex.supervision.library.statistic.bean.EventRequest
import com.lannerex.supervision.library.statistic.bean.EventResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IpInfoApi {
    /**
     * An absolute URL here replaces the Retrofit base URL, while the POST path below resolves
     * against it; DesiredType.STRING asks for the body as text.
     */
    @GET("http://whois.pconline.com.cn/ipJson.jsp")
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun fetchIpInfo(): String?

    @POST("/cls/v1/events")
    suspend fun reportEvent(
        @Body request: EventRequest
    ): RestResult<EventResponse>
}
