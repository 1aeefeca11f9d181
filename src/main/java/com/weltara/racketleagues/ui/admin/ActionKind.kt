package com.weltara.racketleagues.ui.admin

/**
 * File-private, so only declarations in this file can use these kinds.
 */
private enum class ActionKind { ARCHIVE, UNARCHIVE, REMOVE }
