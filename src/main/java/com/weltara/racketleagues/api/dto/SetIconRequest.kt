/*
 * Serializable payload holding one icon name, taken as given with no checks here.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetIconRequest(val iconName: String)
