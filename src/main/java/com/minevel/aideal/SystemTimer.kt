package com.minevel.aideal

/**
 * Declares no members, so an instance carries nothing but its type.
 */
internal class SystemTimer
