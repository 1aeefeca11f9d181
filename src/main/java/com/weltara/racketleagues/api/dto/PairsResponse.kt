/*
 * Serializable wrapper that carries a list of Pair values under the key pairs.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PairsResponse(val pairs: List<Pair>)
