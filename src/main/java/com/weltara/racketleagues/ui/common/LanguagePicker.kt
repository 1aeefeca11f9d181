/*
 * Shows and changes the app language from a fixed list of supported options, each of which pairs a
 * locale tag with a translation key and a flag string. A tag is matched against that list in two
 * steps, an exact tag first and then the part before the first dash, so regional variants fall
 * back to a related entry. The badge reads the current tag from the shared locale state, resolves
 * it for display and opens the dialog on tap. The dialog reports each row tap at once, and the
 * badge writes that tag into the shared state before passing it on.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * List order matters, because the base-language fallbacks take the first entry that matches; for
 * example, "en-AU" resolves to en-GB, not en-US. The entry with a null tag stands for following
 * the device locale.
 */
private val supportedLanguages = listOf(
    LanguageOption(null, "language_picker_system_default", "\uD83C\uDF10"),
    LanguageOption("en-GB", "language_name_en_gb", "\uD83C\uDDEC\uD83C\uDDE7"),
    LanguageOption("en-US", "language_name_en_us", "\uD83C\uDDFA\uD83C\uDDF8"),
    LanguageOption("es", "language_name_es", "\uD83C\uDDEA\uD83C\uDDF8"),
    LanguageOption("fr", "language_name_fr", "\uD83C\uDDEB\uD83C\uDDF7"),
    LanguageOption("de", "language_name_de", "\uD83C\uDDE9\uD83C\uDDEA"),
    LanguageOption("it", "language_name_it", "\uD83C\uDDEE\uD83C\uDDF9"),
    LanguageOption("pt-BR", "language_name_pt_br", "\uD83C\uDDE7\uD83C\uDDF7"),
    LanguageOption("nl", "language_name_nl", "\uD83C\uDDF3\uD83C\uDDF1"),
    LanguageOption("sv", "language_name_sv", "\uD83C\uDDF8\uD83C\uDDEA")
)

// Exact tag match first, then same base language, otherwise en-GB.
private fun resolveLanguageOption(tag: String?): LanguageOption {
    // A null tag is replaced by the device locale's tag; for example, a device set to "fr-CA" has
    // no exact entry, so the base "fr" selects the French option.
    val target = tag ?: currentDeviceLocaleTag()
    return supportedLanguages.firstOrNull { it.tag == target }
        ?: supportedLanguages.firstOrNull {
            // The null check skips the system-default entry, and substringBefore returns the whole
            // tag when it has no dash, so "es" is compared as "es".
            it.tag != null && it.tag.substringBefore('-') == target.substringBefore('-')
        }
        ?: supportedLanguages.first { it.tag == "en-GB" }
}

/** Returns the translated display name for a locale tag, or the tag itself if it is not supported. */
@Composable
fun rememberLanguageDisplayName(tag: String?): String {
    // Exact matching also covers null: a null tag matches the system-default entry and yields its
    // translated name.
    val option = supportedLanguages.firstOrNull { it.tag == tag }
        ?: supportedLanguages.firstOrNull {
            tag != null && it.tag != null && it.tag.substringBefore('-') == tag.substringBefore('-')
        }
    // An unsupported tag such as "ja" matches nothing and is returned unchanged.
    return option?.let { tr(it.nameKey) } ?: tag.orEmpty()
}

@Composable
fun LanguagePickerDialog(
    currentTag: String?,
    accent: Color,
    onDismiss: () -> Unit,
    onSelected: (String?) -> Unit,
) {
    // Keying on currentTag resets the highlighted row whenever the caller passes a different tag,
    // so a stale local choice is not kept.
    var selected by remember(currentTag) { mutableStateOf(currentTag) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(tr("language_picker_title")) },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                supportedLanguages.forEach { option ->
                    val displayName = tr(option.nameKey)
                    val isSelected = option.tag == selected
                    // The choice is reported on every row tap rather than when OK is pressed, and
                    // the OK button only dismisses the dialog.
                    val onClick: () -> Unit = {
                        selected = option.tag
                        onSelected(option.tag)
                    }
                    LanguageRow(
                        flag = option.flag,
                        label = displayName,
                        selected = isSelected,
                        accent = accent,
                        onClick = onClick,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("OK") }
        },
    )
}

@Composable
private fun LanguageRow(
    flag: String,
    label: String,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit,
) {
    // The row and its radio button share one handler, so tapping the label, the flag or the button
    // behaves the same.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = accent),
            modifier = Modifier.size(28.dp),
        )
        Spacer(Modifier.width(10.dp))
        Text(flag, fontSize = 20.sp, modifier = Modifier.padding(end = 10.dp))
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Outlined, accent-coloured pill showing the current app language; tapping it
 * opens the language picker dialog.
 *
 * The chosen tag is written to [LocalAppLocaleState] before [onSelected] is
 * called, so the UI re-composes immediately.
 */
@Composable
fun LoginLanguageBadge(
    accent: Color,
    onSelected: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val localeState = LocalAppLocaleState.current
    val showDialog = remember { mutableStateOf(false) }
    val option = resolveLanguageOption(localeState.value)
    // The lambda is remembered so the same instance is reused across recompositions, and it stays
    // valid because showDialog is remembered too.
    val onClick = remember { { showDialog.value = true } }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .border(BorderStroke(1.dp, accent.copy(alpha = 0.6f)), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        Text(option.flag, fontSize = 18.sp)
        Spacer(Modifier.width(8.dp))
        Text(
            tr(option.nameKey),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    if (showDialog.value) {
        // The raw stored tag is passed here, so the system-default row is marked while no explicit
        // language is set, even though the badge shows the resolved device language.
        LanguagePickerDialog(
            currentTag = localeState.value,
            accent = accent,
            onDismiss = { showDialog.value = false },
            onSelected = {
                localeState.value = it
                onSelected(it)
                showDialog.value = false
            },
        )
    }
}
