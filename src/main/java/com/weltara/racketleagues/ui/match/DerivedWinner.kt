/*
 * Lists four winner outcomes: none yet, either side, or a draw.
 */
package com.weltara.racketleagues.ui.match

enum class DerivedWinner { NotYet, Actor, Opponent, Draw }
