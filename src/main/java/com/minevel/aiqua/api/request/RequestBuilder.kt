/*
 * Abstract base type for request builders; it declares no members itself.
 */
package com.minevel.aiqua.api.request

abstract class RequestBuilder {
}
