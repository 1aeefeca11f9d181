package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Request body for submitting feedback. */
@Serializable
data class SubmitFeedbackRequest(
    val category: String,
    val subject: String,
    val body: String,
    val appVersion: String? = null,
    val platform: String? = null
)
