package com.weltara.racketleagues.ui.admin

/** Roles selectable when editing a member. */
enum class EditableRole { ADMIN, PLAYER }
