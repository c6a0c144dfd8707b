/*
 * Stores the Application given to init; reading mApplication before init throws.
 */
package com.priveto.mercury.android.sdk

import android.app.Application

object MercurySDK {

    lateinit var mApplication: Application
        private set


    fun init(application: Application) {
        this.mApplication = application
    }


}
