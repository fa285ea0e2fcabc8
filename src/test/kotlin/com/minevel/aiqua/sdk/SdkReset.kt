package com.minevel.aiqua.sdk

import com.syleza.sdk.QG

/**
 * Forgets the SDK's process-wide singletons, which would otherwise keep an earlier test's
 * Application.
 */
fun resetSdk() {
    QG.instance = null
    SdkCoordinator.instance = null
    SdkCoordinator.repo = null
    SdkCoordinator.inAppManager = null
    InAppManager.instance = null
}
