/*
 * Context payload holding a batch id, which RecognizeProcessor sets from relatedRequest on each
 * recognize event.
 */
package com.xiaomi.ai.capability.online.context

import com.xiaomi.ai.api.common.ContextPayload
import com.xiaomi.ai.api.common.NamespaceName

@NamespaceName(name = "LogInfo", namespace = "AiCapability")
class LogInfo : ContextPayload {
    var batchId = ""
}
