/*
 * Declares an internal implementation of RecommendationScenario that has no body of its own.
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.RecommendationScenario

internal class RecommendationScenarioImpl : RecommendationScenario
