package com.weltara.racketleagues.ui.match

/**
 * What scheduling control a match row should render.
 *
 * - [Hidden]: no propose affordance.
 * - [NonePropose]: nothing proposed yet.
 * - [MineProposed]: the actor proposed a time.
 * - [TheirsProposed]: the other side proposed a time.
 * - [Confirmed]: the time is confirmed.
 */
enum class ScheduleAffordance {
    Hidden,
    NonePropose,
    MineProposed,
    TheirsProposed,
    Confirmed,
}
