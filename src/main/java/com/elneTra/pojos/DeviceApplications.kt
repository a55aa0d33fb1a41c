/*
 * Holds one installed application's display and package details plus an integer lock flag; every
 * property has a default, so no arguments are needed.
 */
package com.elneTra.pojos

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

@Keep
data class DeviceApplications(
    var id: String = "",
    var isAppLocked:Int=0,
    var appName: String = "",
    var appIcon: Drawable? = null,
    var appVersion: String = "",
    var packageName: String = "",
    var publicSourceDirectory: String = "",
    var apkSize: String = "",
    var isSystemApplication: Boolean = false
)
