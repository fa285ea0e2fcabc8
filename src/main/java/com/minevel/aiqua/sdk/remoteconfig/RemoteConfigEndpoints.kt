package com.minevel.aiqua.sdk.remoteconfig

/**
 * Any field may be null; the fetcher insists only on a non-blank dback.
 */
internal data class RemoteConfigEndpoints(
    val dback: String?,
    val user: String?,
    val personalization: String?,
    val recommendation: String?
) {
    override fun toString(): String =
        "Endpoints(dback=$dback, user=$user, personalization=$personalization, recommendation=$recommendation)"
}
