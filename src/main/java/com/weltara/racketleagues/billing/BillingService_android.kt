/*
 * Holds replaceable lambdas that supply the current Activity and Context; both return null until a
 * setter installs a provider.
 */
package com.weltara.racketleagues.billing

import android.app.Activity
import android.content.Context

internal var activityProvider: () -> Activity? = { null }
internal var contextProvider: () -> Context? = { null }

fun setBillingActivityProvider(provider: () -> Activity?) {
    activityProvider = provider
}

fun setBillingContextProvider(provider: () -> Context?) {
    contextProvider = provider
}
