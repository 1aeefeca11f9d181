/*
 * Kind of biometric hardware that biometryType reports, with fingerprint checked before face.
 */
package com.weltara.racketleagues.auth

enum class BiometryType { FACE, FINGERPRINT, NONE }
