/*
 * Serializable request naming a sport; squashScoring may be omitted and then decodes as null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnableSportRequest(val sport: String, val squashScoring: String? = null)
