/*
 * Declares an internal class with no members or behavior.
 */
package com.minevel.common

internal class JSONObjectBuilder {
}
