/*
 * Builds request info and URLs for RequestFactory2 under the mutable baseUrl, so a change to
 * baseUrl affects every later call. File requests go under /RemoteResource. The panel request
 * always points at one fixed JSON file, whatever panelKey is. Built-in icon and video URLs are
 * produced only for the TALNENOR_TEMPLATES key; any other key gets an empty string.
 */
package app.resource2

import com.volcengine.effectone.network.RequestInfo
import com.volcengine.effectone.network.RequestType
import com.volcengine.effectone.resource.api.EOResourcePanelKey
import com.volcengine.effectone.resource.api.RequestFactory2

class ResourceUrlProvider(var baseUrl: String?) : RequestFactory2 {
    override fun createRequest(
        relativePath: String,
        isModel: Boolean,
        resourceData: Any?,
        panelKey: String
    ): RequestInfo {
        // isModel, resourceData and panelKey do not affect the result; only relativePath is
        // appended to the path.
        return RequestInfo(
            baseUrl,
            "/RemoteResource/$relativePath",
            RequestType.FILE
        )
    }

    override fun createPanelRequest(panelKey: String): RequestInfo {
        return RequestInfo(
            baseUrl,
            "/EffectResource/Panel_configs/eo_talnenor.json"
        )
    }

    override fun getBuiltInIconUrl(buildInIcon: String, panelKey: String): String {
        if (panelKey == EOResourcePanelKey.TALNENOR_TEMPLATES.value) {
            // String templates turn a null baseUrl into the text "null" at the start of the URL.
            return "$baseUrl/EffectResource/Resource_icons/$buildInIcon"
        }
        return ""
    }

    override fun getBuiltInVideoUrl(builtInVideo: String, panelKey: String): String {
        if (panelKey == EOResourcePanelKey.TALNENOR_TEMPLATES.value) {
            return "$baseUrl/EffectResource/Resource_videos/$builtInVideo"
        }
        return ""
    }

}
