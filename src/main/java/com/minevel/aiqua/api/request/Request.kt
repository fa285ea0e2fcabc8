package com.minevel.aiqua.api.request

/**
 * A request of the SDK's API, such as TagsToProductsRequest.
 */
interface Request
