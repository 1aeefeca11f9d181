/*
 * Serializable request body of optional branding settings; every field defaults to null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take these null defaults instead of failing deserialization.
 */
@Serializable
data class UpdateBrandingRequest(
    val name:           String?  = null,
    val accentColour:   String?  = null,
    val logoFilename:   String?  = null,
    val timezone:       String?  = null,
    val allowAliasEdit: Boolean? = null,
)
