package wear

import app.glass.api.GlassDeviceApi

/** What the wear-detection page needs from the cloud (its sensitivities): the audio glasses' cloud calls. */
typealias WearDetectionDependency = GlassDeviceApi
