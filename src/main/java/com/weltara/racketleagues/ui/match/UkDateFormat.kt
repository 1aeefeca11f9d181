/*
 * Converts dates between the day-month-year form users type and the year-month-day form the server
 * stores. ukToServerDate checks every field and returns null when any check fails, while
 * serverToUkDate hands back its input unchanged when it cannot split it. ukDateToIso and
 * isoToUkDate wrap these two and keep only the date.
 */
package com.weltara.racketleagues.ui.match

// ── UK → Server ───────────────────────────────────────────────────────────────

/**
 * Converts a user-entered UK date string to the server's flat format.
 * Always zero-pads day and month.
 *
 * Input:  "5-3-2026 20:00"      → "2026-03-05 20:00:00"
 * Input:  "05-03-2026 8:5"      → "2026-03-05 08:05:00"
 */
fun ukToServerDate(input: String): String? {
    val trimmed = input.trim()
    if (trimmed.isEmpty()) return null
    // Only the first space splits date from time, so any further spaces stay inside the time part
    // and make its parse fail.
    val fullParts = trimmed.split(' ', limit = 2)
    val datePart  = fullParts[0]
    val timePart  = fullParts.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }

    val d = datePart.split('-')
    if (d.size != 3) return null
    val year = d[2]
    // The year must be exactly four digits, but day and month may be any integers that pass the
    // range check below.
    if (year.length != 4 || year.any { !it.isDigit() }) return null
    val (day, month) = Pair(
        d[0].toIntOrNull() ?: return null,
        d[1].toIntOrNull() ?: return null,
    )
    if (day !in 1..31 || month !in 1..12) return null

    val zday   = day.toString().padStart(2, '0')
    val zmonth = month.toString().padStart(2, '0')

    val timeSuffix: String
    if (timePart != null) {
        val tp = timePart.split(':')
        // A third part that is not a number is treated as 0 seconds, so "20:00:xx" gives
        // "20:00:00".
        if (tp.size !in 2..3) return null
        val (h, m, s) = Triple(
            tp[0].toIntOrNull() ?: return null,
            tp[1].toIntOrNull() ?: return null,
            tp.getOrNull(2)?.toIntOrNull() ?: 0,
        )
        if (h !in 0..23 || m !in 0..59 || s !in 0..59) return null
        timeSuffix = "${h.toString().padStart(2, '0')}:${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
    } else {
        timeSuffix = ""
    }

    // Without a time the suffix is empty, and trimEnd removes the trailing space, so "5-3-2026"
    // gives "2026-03-05".
    return "$year-$zmonth-$zday $timeSuffix".trimEnd()
}

// ── Server → UK ───────────────────────────────────────────────────────────────

/**
 * Converts a stored server date/datetime to UK format for display.
 *
 * "2026-03-05"           → "05-03-2026"
 * "2026-03-05 20:00:00"  → "05-03-2026 20:00"
 * "2026-03-05 08:05:00"  → "05-03-2026 08:05"
 */
fun serverToUkDate(server: String): String {
    val parts    = server.trim().split(' ', limit = 2)
    val datePart = parts[0]
    val timePart = parts.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }

    val d = datePart.split('-')
    // Date parts are kept exactly as given, with no zero padding, so "2026-3-5" gives "5-3-2026".
    if (d.size != 3 || d[0].length != 4) return server
    val (year, month, day) = Triple(d[0], d[1], d[2])
    if (year.any { !it.isDigit() } || month.any { !it.isDigit() } || day.any { !it.isDigit() }) return server

    val timeStr = if (timePart != null) {
        val t = timePart.split(':')
        when {
            // A time with no colon is dropped, leaving only the date.
            t.size < 2 -> ""
            t.size == 2 -> " ${t[0]}:${t[1]}"
            // Seconds made only of zeros, or left empty as in "20:00:", are dropped; "08:05:30"
            // keeps them and gives "05-03-2026 08:05:30".
            t[2].trimEnd('0').isEmpty() || t[2] == "00" -> " ${t[0]}:${t[1]}"
            else -> " ${t[0]}:${t[1]}:${t[2]}"
        }
    } else ""

    return "$day-$month-$year$timeStr"
}

/** Input: UK date → ISO "yyyy-MM-dd". */
fun ukDateToIso(uk: String): String? = ukToServerDate(uk)?.take(10)

/** Input: server datetime or date → "dd-MM-yyyy" for display in a field. */
fun isoToUkDate(iso: String): String = serverToUkDate(iso).substringBefore(' ')
