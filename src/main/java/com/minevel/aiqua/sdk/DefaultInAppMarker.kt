/*
 * Provides an internal InAppMarker implementation that adds no members of its own.
 */
package com.minevel.aiqua.sdk

internal class DefaultInAppMarker : InAppMarker
