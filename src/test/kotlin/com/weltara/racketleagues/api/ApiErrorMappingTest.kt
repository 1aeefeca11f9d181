/*
 * Checks how RacketLeaguesApi turns failed HTTP replies into RacketLeaguesApiException. It uses a
 * loopback JDK HttpServer that answers every path with whatever status and body the fields hold.
 * failure() sets those fields, runs one API call and returns the exception it throws, so each
 * assertion pairs one canned reply with one call. The fake key store is installed before the token
 * store is built.
 */
package com.weltara.racketleagues.api

import com.sun.net.httpserver.HttpServer
import com.weltara.racketleagues.auth.AndroidTokenStore
import com.weltara.racketleagues.stubs.FakeAndroidKeyStore
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The error mapping is private to RacketLeaguesApi, so a one-answer JDK server feeds it each canned reply. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorMappingTest {
    @Volatile private var status = 500
    @Volatile private var body = ""
    private lateinit var server: HttpServer
    private lateinit var api: RacketLeaguesApi

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // Port 0 makes the system pick a free port, which is read back when the API is built.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // Only bodies starting with "{" are labelled JSON, so plain and HTML replies take the
            // API's non-JSON path.
            exchange.responseHeaders.add("Content-Type", if (body.startsWith("{")) "application/json" else "text/html")
            // The byte length is sent as the Content-Length, so the body is written in full before
            // the stream closes.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        api = RacketLeaguesApi("http://127.0.0.1:${server.address.port}", AndroidTokenStore(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * assertThrows fails if the call returns normally or throws another type. runBlocking lets the
     * suspend call run inside its plain lambda.
     */
    private fun failure(code: Int, reply: String, call: suspend () -> Any): RacketLeaguesApiException {
        status = code
        body = reply
        return assertThrows(RacketLeaguesApiException::class.java) { runBlocking { call() } }
    }

    @Test
    fun errorBodiesGiveTheMessageAndKeepTheRawBody() {
        // JSON error and debug_message are joined with " — ". Plain text is trimmed, and HTML
        // falls back to the status line while rawBody keeps the page.
        assertEquals("Invalid token — expired", failure(400, """{"error":"Invalid token","debug_message":"expired"}""") { api.leaveClub("c1") }.message)
        assertEquals("Server busy", failure(502, "  Server busy ") { api.leaveClub("c1") }.message)
        val html = failure(503, "<html>down</html>") { api.leaveClub("c1") }
        assertEquals("HTTP 503 Service Unavailable", html.message)
        assertEquals("<html>down</html>", html.rawBody)
    }

    /** The codes that do become results are tested against the backend stand-in (ApiRulesTest). */
    @Test
    fun conflictCodesBecomeResultsOnlyForTheirOwnCallAndStatus() {
        val mustTransfer = """{"error":"SUPER_ADMIN_MUST_TRANSFER","message":"Hand the club over first"}"""
        val ownsClubs = """{"error":"OWNS_CLUBS","message":"You own clubs","clubs":[{"club_id":"c1","name":"Club"}]}"""
        // Each conflict code becomes a result only for its own call, as ApiRulesTest shows.
        // Crossed over, it is thrown with the code as the message.
        assertEquals("OWNS_CLUBS", failure(409, ownsClubs) { api.leaveClub("c1") }.message)
        assertEquals("SUPER_ADMIN_MUST_TRANSFER", failure(409, mustTransfer) { api.selfDeleteAccount("pw") }.message)
        // At 403 neither body becomes a result; the status stays on the exception.
        assertEquals(403, failure(403, mustTransfer) { api.leaveClub("c1") }.statusCode)
        assertEquals(403, failure(403, ownsClubs) { api.selfDeleteAccount("pw") }.statusCode)
        // A 409 with no JSON body is thrown as a plain conflict.
        assertEquals(409, failure(409, "conflict") { api.leaveClub("c1") }.statusCode)
    }
}
