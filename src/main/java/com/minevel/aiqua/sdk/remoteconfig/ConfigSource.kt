package com.minevel.aiqua.sdk.remoteconfig

/**
 * Marker interface with no members; RemoteConfigFetcher implements it.
 */
internal interface ConfigSource
