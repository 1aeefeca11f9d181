/*
 * Private enum of three steps: Chooser, Create and Join.
 */
package com.weltara.racketleagues.ui.onboarding

private enum class AddStep { Chooser, Create, Join }
