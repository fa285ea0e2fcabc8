/*
 * Empty interface: implementers gain a type but no methods to write.
 */
package com.syleza.api

interface StaticAPI
