/*
 * Serializable wrapper that carries a list of Pair objects under the key pairs.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MyPairsResponse(
    val pairs: List<Pair>,
)
