/*
 * Push SDK service subclass that adds nothing and inherits all behaviour.
 */
package com.lannerex.supervision.library.gtpush

import com.igexin.sdk.PushService

class GtPushMessageService: PushService() {
}
