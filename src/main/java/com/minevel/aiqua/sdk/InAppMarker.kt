/*
 * Declares a public interface with no members, implemented by DefaultInAppMarker.
 */
package com.minevel.aiqua.sdk

interface InAppMarker
