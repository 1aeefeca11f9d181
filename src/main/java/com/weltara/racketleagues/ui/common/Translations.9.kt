package com.weltara.racketleagues.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

/**
 * This table is empty, so every en-US key resolves through the en-GB fallback.
 */
private val enUSDelegate = lazy { mapOf<String, String>() }

// Locale tags map to their translation tables; en-GB is the final fallback.
private val translations = mapOf(
    "en-GB" to enGB,
    "en-US" to enUS,
    "es" to es,
    "fr" to fr,
    "de" to de,
    "it" to it,
    "pt-BR" to ptBR,
    "nl" to nl,
    "sv" to sv,
)

private val enGB get() = enGBDelegate.value
private val enUS get() = enUSDelegate.value
private val es get() = esDelegate.value
private val fr get() = frDelegate.value
private val de get() = deDelegate.value
private val it get() = itDelegate.value
private val ptBR get() = ptBRDelegate.value
private val nl get() = nlDelegate.value
private val sv get() = svDelegate.value

/**
 * Looks up [key] for the locale [tag] (the device locale if null), falling back to the base
 * language, then en-GB, then the key itself. Any [args] are substituted into the result.
 */
fun translate(tag: String?, key: String, vararg args: Any?): String {
    val t = tag ?: currentDeviceLocaleTag()
    val exact = translations[t]
    // This is the base language, so "es-MX" falls back to the "es" table.
    val base = translations[t.substringBefore('-')]
    val fallback = translations["en-GB"]
    val template = exact?.get(key)
        ?: base?.get(key)
        ?: fallback?.get(key)
        ?: key
    // Without args, the template is returned unformatted, so a literal '%' survives.
    return if (args.isEmpty()) template else formatPositional(template, args)
}

/**
 * Translates [key] using the app locale provided to the composition.
 */
@Composable
fun tr(key: String, vararg args: Any?): String {
    // Reading the state here makes the caller recompose when the app locale changes.
    val tag by localAppLocaleState.current
    return translate(tag, key, *args)
}

// Replaces %s / %d with the next argument and %N$x with the N-th argument (1-based).
private fun formatPositional(template: String, args: Array<out Any?>): String {
    if ('%' !in template) return template
    val sb = StringBuilder(template.length + 16)
    var argIndex = 0
    var i = 0
    while (i < template.length) {
        val c = template[i]
        // A trailing '%' has no conversion letter and is copied as is.
        if (c != '%' || i + 1 >= template.length) {
            sb.append(c)
            i++
            continue
        }
        val n = template[i + 1]
        when {
            n.isDigit() -> {
                // The text between '%' and the first later '$' must parse as a 1-based index
                // within args; otherwise the '%' is copied literally. With args ("a", "b"), "%2$s"
                // gives "b". The conversion letter after '$' is skipped whatever it is.
                val dollar = template.indexOf('$', i + 1)
                if (dollar > i + 1 && dollar + 1 < template.length) {
                    val idxStr = template.substring(i + 1, dollar)
                    val idx1 = idxStr.toIntOrNull()
                    if (idx1 != null && idx1 in 1..args.size) {
                        sb.append(args[idx1 - 1]?.toString() ?: "")
                        i = dollar + 2
                        continue
                    }
                }
                sb.append(c)
                i++
            }
            // A missing argument emits nothing, but the slot is still consumed, so later %s
            // markers stay aligned. A null argument also gives an empty string.
            n == 'd' || n == 's' -> {
                if (argIndex < args.size) {
                    sb.append(args[argIndex]?.toString() ?: "")
                }
                argIndex++
                i += 2
            }
            else -> {
                sb.append(c)
                i++
            }
        }
    }
    return sb.toString()
}
