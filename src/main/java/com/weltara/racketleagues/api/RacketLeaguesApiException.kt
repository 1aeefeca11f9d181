/*
 * Carries a failed call's HTTP status, message, verification flag and raw body, with status-range
 * helpers; e.g. 503 makes isServerError true.
 */
package com.weltara.racketleagues.api

class RacketLeaguesApiException(
    val statusCode: Int,
    message: String,
    val requiresVerification: Boolean = false,
    val rawBody: String? = null,
) : RuntimeException(message) {
    val isUnauthorized: Boolean get() = statusCode == 401
    val isForbidden: Boolean get() = statusCode == 403
    val isConflict: Boolean get() = statusCode == 409
    val isServerError: Boolean get() = statusCode in 500..599
}
