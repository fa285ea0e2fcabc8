/*
 * Immutable tags response holding items and message as strings, plus scenario, model,
 * recommendation and experience-type identifiers.
 */
package com.minevel.aiqua.api.model

data class TagsResponse @JvmOverloads constructor(

    val items: String?,

    val message: String?,

    /**
     * 劇本ID
     */
    val scenarioId: String?,

    /**
     * 模型ID
     */
    val modelId: String?,

    /**
     * 推薦ID
     */
    val recId: String?,

    /**
     * 體驗類別
     */
    val expType: String?,
    
)
