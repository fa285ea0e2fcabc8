/*
 * Declares an empty SslHolder class with an empty nested Entry class.
 */
package com.minevel.common.ssl

class SslHolder {
    class Entry
}
