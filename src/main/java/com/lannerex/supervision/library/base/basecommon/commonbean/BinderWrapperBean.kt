/*
 * Wraps any value in a Binder so it can be passed wherever an IBinder is accepted.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

import android.os.Binder

class BinderWrapperBean<T>(val data: T): Binder()
