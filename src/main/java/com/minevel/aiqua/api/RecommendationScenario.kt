package com.minevel.aiqua.api

/**
 * A recommendation scenario of the SDK's API; RecommendationScenarioImpl implements it.
 */
interface RecommendationScenario
