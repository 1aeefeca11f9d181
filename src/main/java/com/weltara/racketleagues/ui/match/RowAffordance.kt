package com.weltara.racketleagues.ui.match

/**
 * What trailing control a match row should render.
 *
 * - [None]: no trailing control.
 * - [Record]: "Record result".
 * - [Finalise]: "Finalise".
 * - [WaitingOnOpponent]: the opposite side has to act.
 */
enum class RowAffordance {
    None,
    Record,
    Finalise,
    WaitingOnOpponent,
}
