package com.minevel.aiqua.geofence

/**
 * Declares no members.
 */
interface GeofenceListener
