/*
 * An empty interface, so implementing it requires no methods.
 */
package com.syleza.api

interface InternalInstanceAPI
