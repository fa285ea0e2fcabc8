/*
 * Request type with no properties, exposing a nested Builder subclass of RequestBuilder.
 */
package com.minevel.aiqua.api.request

class TagsToProductsRequest(
) : Request {

    class Builder: RequestBuilder() {
    }
    
}
