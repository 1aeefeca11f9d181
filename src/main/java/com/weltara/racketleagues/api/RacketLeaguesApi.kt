package com.weltara.racketleagues.api

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

// Keeps a reference to SerializationException's class.
@Suppress("unused")
private val serializationSentinel: KClass<SerializationException> = SerializationException::class
