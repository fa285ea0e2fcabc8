/*
 * Declares an internal interface with no members, which RecommendationClient implements.
 */
package com.minevel.aiqua.recommendation

internal interface RecommendationService
