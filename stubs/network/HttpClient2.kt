// Stand-in for the effect SDK's network-client interface (closed SDK): the app hands an
// implementation to the SDK, which sends its licence and resource requests through it.
package network

import com.volcengine.effectone.network.RequestInfo
import com.volcengine.effectone.network.ResponseInfo

interface HttpClient2 {
    fun execute(request: RequestInfo): ResponseInfo?
}
