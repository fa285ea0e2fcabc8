/*
 * Runs one delayed retry of RemoteConfigFetcher.fetch from the Timer. It passes on the original
 * callbacks with a retry count one higher than that of the failed attempt.
 */
package com.minevel.aiqua.sdk.remoteconfig

import java.util.TimerTask

internal class RetryTask(
    private val service: RemoteConfigFetcher,
    private val onSuccess: (RemoteConfigResult) -> Unit,
    private val onFailure: (Throwable) -> Unit,
    private val retryCount: Int
) : TimerTask() {
    override fun run() {
        service.fetch(
            onSuccess = onSuccess,
            onFailure = onFailure,
            retryCount = retryCount + 1
        )
    }
}
