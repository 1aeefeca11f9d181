// STAND-IN for the device's part at start-up, for the start and the tests under Robolectric: starts
// the backend stand-in, installs the keystore stand-in, sets up the Compose resources' context
// provider (Robolectric starts no providers) and points the app's base URL at the backend stand-in.
package com.weltara.racketleagues.stubs

import android.content.ContentProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

class AppHost : ExternalResource() {
    val backend = FakeBackend()

    public override fun before() {
        FakeAndroidKeyStore.install()
        System.setProperty("racketleagues.apiBaseUrl", backend.start())
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.weltara.racketleagues.resources.AndroidContextProvider")
    }

    public override fun after() = backend.stop()
}
