/*
 * Declares an empty marker type with no members, implemented by LocationProvider.
 */
package com.minevel.aiqua.sdk.location

internal interface LocationStatus
