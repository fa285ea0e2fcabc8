package com.minevel.common

/**
 * Marks a listener handed to the SDK's user server fetch.
 */
interface Callback
