package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Read-only field holding a UK date, "dd-MM-yyyy", or with [includeTime] a UK date and time,
 * "dd-MM-yyyy HH:mm". A tap opens a date picker and then, with [includeTime], a time picker; the
 * result goes to [onValueChange] in the same format.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePickerField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    includeTime: Boolean = false,
    placeholder: String? = null,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    var showDate by remember { mutableStateOf(false) }
    // The date picked in the first dialog while the time dialog is open.
    var pickedDate by remember { mutableStateOf<Long?>(null) }
    val current = parseUkDateTime(value)

    Box(modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            enabled = enabled,
            label = { Text(label) },
            placeholder = placeholder?.let { { Text(it) } },
            leadingIcon = { Text(text = "\ud83d\udcc5", modifier = Modifier.padding(end = 4.dp)) },
            isError = isError,
            supportingText = supportingText?.let { { Text(it) } },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // A read-only text field still takes the taps itself, so a cover on top opens the picker.
        if (enabled) {
            Box(Modifier.matchParentSize().clickable { showDate = true })
        }
    }

    if (showDate) {
        val state = rememberDatePickerState(initialSelectedDateMillis = current?.dateMillis)
        DatePickerDialog(
            onDismissRequest = { showDate = false },
            confirmButton = {
                TextButton(onClick = {
                    showDate = false
                    val millis = state.selectedDateMillis
                    if (millis != null) {
                        if (includeTime) pickedDate = millis
                        else onValueChange(formatUkDateTime(UkDateTimeParts(millis, null, null)))
                    }
                }) { Text(tr("common_done")) }
            },
            dismissButton = { TextButton(onClick = { showDate = false }) { Text(tr("common_cancel")) } },
        ) {
            DatePicker(state = state)
        }
    }

    val date = pickedDate
    if (date != null) {
        val state = rememberTimePickerState(
            initialHour = current?.hour ?: 12,
            initialMinute = current?.minute ?: 0,
            is24Hour = true,
        )
        AlertDialog(
            onDismissRequest = { pickedDate = null },
            title = { Text(tr("date_picker_time_title")) },
            text = { TimePicker(state = state) },
            confirmButton = {
                TextButton(onClick = {
                    pickedDate = null
                    onValueChange(formatUkDateTime(UkDateTimeParts(date, state.hour, state.minute)))
                }) { Text(tr("common_done")) }
            },
            dismissButton = { TextButton(onClick = { pickedDate = null }) { Text(tr("common_cancel")) } },
        )
    }
}

private val ukDateFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy")

// Reads "d-M-yyyy" with an optional " H:m"; null when the field holds no such date. The pickers
// work in UTC midnight millis.
private fun parseUkDateTime(value: String): UkDateTimeParts? {
    val parts = value.trim().split(' ', limit = 2)
    val date = runCatching { LocalDate.parse(parts[0], DateTimeFormatter.ofPattern("d-M-yyyy")) }
        .getOrNull() ?: return null
    val time = parts.getOrNull(1)
        ?.let { runCatching { LocalTime.parse(it.trim(), DateTimeFormatter.ofPattern("H:m")) }.getOrNull() }
    return UkDateTimeParts(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), time?.hour, time?.minute)
}

private fun formatUkDateTime(parts: UkDateTimeParts): String {
    val date = Instant.ofEpochMilli(parts.dateMillis).atZone(ZoneOffset.UTC).toLocalDate().format(ukDateFormat)
    if (parts.hour == null || parts.minute == null) return date
    return date + " " + parts.hour.toString().padStart(2, '0') + ":" + parts.minute.toString().padStart(2, '0')
}
