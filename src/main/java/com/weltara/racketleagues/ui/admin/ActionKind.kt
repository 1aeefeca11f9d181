package com.weltara.racketleagues.ui.admin

/**
 * Kinds of confirmed action on a member, shared by the members screen, its dialog and its action.
 */
internal enum class ActionKind { ARCHIVE, UNARCHIVE, REMOVE }
