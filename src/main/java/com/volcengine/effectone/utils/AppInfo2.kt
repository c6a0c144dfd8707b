/*
 * Reads this app's version code and name from the package manager, returning -1 or an empty string
 * when lookup fails, and inflates layouts using a parent ViewGroup's context.
 */
package com.volcengine.effectone.utils

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.appholder.ApplicationHolder

fun getVersionCode(): Int {
    return try {
        ApplicationHolder.instance.packageManager.getPackageInfo(ApplicationHolder.instance.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }
}

fun getVersionName(): String {
    return try {
        ApplicationHolder.instance.packageManager.getPackageInfo(ApplicationHolder.instance.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

fun ViewGroup.inflateView(layoutId: Int): View {
    // attachToRoot is false, so the parent only supplies layout params and callers must add the
    // view themselves.
    return LayoutInflater.from(this.context).inflate(layoutId, this, false)
}
