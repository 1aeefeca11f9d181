/*
 * Serializable request naming a box by id; every other setting may be omitted and then decodes as
 * null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EditBoxRequest(
    val boxId: String,
    val name: String? = null,
    val level: Int? = null,
    val maxPlayers: Int? = null,
    val promotionSlots: Int? = null,
    val relegationSlots: Int? = null
)
