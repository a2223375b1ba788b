/*
 * Holds compile-time library constants: package name, build type, SDK version and minimum API
 * level.
 */
package com.stripe.stripeterminal.internal.common.sdkmanager

object BuildConfig {
    const val LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal"
    const val BUILD_TYPE = "publish"
    const val SDK_VERSION_NAME = "4.2.0"
    const val MIN_SDK_VERSION = 26
}
