/*
 * Badge settings holder adding nothing to java.util.Observable beyond its inherited API.
 */
package com.minevel.aideal

import java.util.Observable

internal class BadgeConfiguration : Observable()
