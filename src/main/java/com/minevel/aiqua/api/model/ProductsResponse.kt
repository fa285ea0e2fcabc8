/*
 * Declares a response class that carries no properties or members.
 */
package com.minevel.aiqua.api.model

class ProductsResponse(
)
