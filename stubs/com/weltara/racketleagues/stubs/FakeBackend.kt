// STAND-IN for the real backend, which cannot be had here: an in-process HTTP server on 127.0.0.1
// (random free port) that serves `api/<file>.php?action=...` the way RacketLeaguesApi calls it, with
// real logic over in-memory state that starts empty. Started by the start and by the tests; never
// part of the app. This file: the server, routing, tokens, uploads, outbox and the test-only hooks.
package com.weltara.racketleagues.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.weltara.racketleagues.api.ApiErrorBody
import com.weltara.racketleagues.api.dto.AndroidVersionManifest
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.LadderAdjustment
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.SubmitFeedbackRequest
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.weltara.racketleagues.api.dto.Pair as TeamPair

/**
 * `FakeBackend().start()` gives the base URL; [stop] ends it. Access tokens live
 * [accessTokenTtlMillis], so a short value makes the app run its 401-then-refresh path.
 */
class FakeBackend(@Volatile var accessTokenTtlMillis: Long = 15 * 60_000L) {
    /** A mail the real server would send: verification, password reset or club invite. */
    data class Mail(val to: String, val subject: String, val body: String, val link: String, val token: String)

    val outbox: MutableList<Mail> = Collections.synchronizedList(mutableListOf())
    val feedback: MutableList<SubmitFeedbackRequest> = Collections.synchronizedList(mutableListOf())
    /** Each upload served: its path and the id of the player whose bearer token came with the request (null: none). */
    val uploadsServed: MutableList<kotlin.Pair<String, String?>> = Collections.synchronizedList(mutableListOf())

    /** What `version.php` answers; null until a test sets it. */
    @Volatile var versionManifest: AndroidVersionManifest? = null

    /** How many ladder rows `ladder.php?action=rankings` gives when the app sends no limit; a test may lower it. */
    @Volatile var ladderPageSize = 50

    lateinit var baseUrl: String
        private set
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    internal val routes = HashMap<String, Call.() -> Any>()

    internal val players = LinkedHashMap<String, Player>()
    internal val accessTokens = HashMap<String, kotlin.Pair<String, Long>>()
    internal val refreshTokens = HashMap<String, String>()
    internal val mailTokens = HashMap<String, kotlin.Pair<String, String>>() // token -> (purpose, player id)
    internal val clubs = LinkedHashMap<String, Club>()
    internal val members = mutableListOf<Member>()
    internal val invites = mutableListOf<Invite>()
    internal val uploads = HashMap<String, kotlin.Pair<String, ByteArray>>() // path -> (mime, bytes)
    internal val leagues = LinkedHashMap<String, League>()
    internal val boxes = LinkedHashMap<String, Box>()
    internal val matches = LinkedHashMap<String, Match>()
    internal val optIns = mutableListOf<OptedIn>()
    internal val pairs = LinkedHashMap<String, TeamPair>()
    internal val pairChanges = LinkedHashMap<String, PairChangeRequest>()
    internal val adjustments = mutableListOf<kotlin.Pair<String, LadderAdjustment>>() // club id -> adjustment
    private var seq = 0

    init {
        accountRoutes()
        clubRoutes()
        leagueRoutes()
        pairAndLadderRoutes()
    }

    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext("/") { handle(it) }
        pool = Executors.newCachedThreadPool { Thread(it, "fake-backend").apply { isDaemon = true } }.also { s.executor = it }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
    }

    /** Test-only: what a verified store purchase would do. No HTTP endpoint can do this. */
    fun activateSubscription(clubId: String) = synchronized(this) { clubs.getValue(clubId).subscriptionActive = true }

    /** Test-only: unlocks the club's sponsor display. No HTTP endpoint can do this. */
    fun unlockSponsorDisplay(clubId: String) = synchronized(this) { clubs.getValue(clubId).sponsorUnlocked = true }

    internal fun get(file: String, action: String, handler: Call.() -> Any) { routes["GET $file $action"] = handler }
    internal fun post(file: String, action: String, handler: Call.() -> Any) { routes["POST $file $action"] = handler }

    internal fun id(prefix: String) = "$prefix${++seq}"
    internal fun secret() = UUID.randomUUID().toString().replace("-", "")
    internal fun now(plusDays: Long = 0): String = LocalDateTime.now(ZoneOffset.UTC).plusDays(plusDays).format(STAMP)

    internal fun issueAccess(playerId: String): String =
        secret().also { accessTokens[it] = playerId to System.currentTimeMillis() + accessTokenTtlMillis }

    internal fun issueTokens(playerId: String): kotlin.Pair<String, String> =
        issueAccess(playerId) to secret().also { refreshTokens[it] = playerId }

    internal fun playerFor(authorization: String?): Player? {
        val (playerId, expires) = accessTokens[authorization?.removePrefix("Bearer ")?.trim()] ?: return null
        return players[playerId]?.takeIf { System.currentTimeMillis() < expires }
    }

    internal fun sendMail(to: String, subject: String, purpose: String, playerId: String, link: (String) -> String) {
        val token = secret()
        mailTokens[token] = purpose to playerId
        val url = link(token)
        outbox += Mail(to, subject, "$subject: $url", url, token)
    }

    /** Keeps an uploaded file and gives the absolute URL it is served back from. */
    internal fun store(folder: String, bytes: ByteArray, mime: String): String {
        val path = "uploads/$folder/${id("f")}.${if (mime == "image/png") "png" else "jpg"}"
        uploads[path] = mime to bytes
        return "$baseUrl/$path"
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val call = Call(ex)
            synchronized(this) { dispatch(call) }
        } catch (f: ApiFailure) {
            Reply(f.status, encode(f.body))
        } catch (e: Exception) {
            Reply(500, encode(ApiErrorBody("Server error", debugMessage = e.toString())))
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        if (reply.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer realm=\"api\"")
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun dispatch(call: Call): Reply {
        val path = call.ex.requestURI.path.trimStart('/')
        uploads[path]?.let { (mime, bytes) -> uploadsServed += path to call.caller?.id; return Reply(200, bytes, mime) }
        if (!path.startsWith("api/")) fail(404, "Not found: /$path")
        val route = routes["${call.method} ${path.removePrefix("api/")} ${call.query["action"].orEmpty()}"]
            ?: fail(404, "Unknown endpoint: ${call.method} /$path?action=${call.query["action"].orEmpty()}")
        return when (val result = call.route()) {
            is Reply -> result
            else -> Reply(200, encode(result))
        }
    }

    /** One request: its query, body and (on first use of [me]) the signed-in player. */
    internal inner class Call(val ex: HttpExchange) {
        val method: String = ex.requestMethod
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
        val bytes: ByteArray = ex.requestBody.readBytes()
        val caller: Player? by lazy { playerFor(ex.requestHeaders.getFirst("Authorization")) }
        val me: Player get() = caller ?: fail(401, "Session expired, please sign in")

        fun q(name: String): String = query[name]?.takeIf { it.isNotEmpty() } ?: fail(400, "Missing parameter: $name")

        inline fun <reified T> body(): T = try {
            json.decodeFromString<T>(bytes.decodeToString())
        } catch (e: IllegalArgumentException) {
            fail(400, "Invalid request body")
        }

        /** The one file part of a multipart/form-data upload: its bytes and Content-Type. */
        fun filePart(): kotlin.Pair<ByteArray, String> {
            val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
                ?.takeIf { it.isNotEmpty() } ?: fail(400, "Expected a multipart upload")
            val part = String(bytes, Charsets.ISO_8859_1).split("--$boundary")
                .firstOrNull { it.contains("\r\n\r\n") } ?: fail(400, "No file uploaded")
            val mime = part.substringBefore("\r\n\r\n").lines()
                .firstOrNull { it.startsWith("Content-Type:", ignoreCase = true) }?.substringAfter(':')?.trim()
            val data = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            if (data.isEmpty() || mime == null || !mime.startsWith("image/")) fail(400, "Upload an image file")
            return data to mime
        }

        private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
    }

    companion object {
        private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}

internal val json = RacketLeaguesHttpClient.json

internal class Reply(val status: Int, val bytes: ByteArray, val type: String = "application/json")

/** Ends a request with [status] and a body the app's error handling reads. */
internal class ApiFailure(val status: Int, val body: Any) : RuntimeException()

internal fun fail(status: Int, error: String, requiresVerification: Boolean? = null): Nothing =
    throw ApiFailure(status, ApiErrorBody(error, requiresVerification))

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal fun encode(value: Any): ByteArray =
    json.encodeToString(value::class.serializer() as KSerializer<Any>, value).toByteArray()

internal class Player(val id: String, var email: String, var password: String, var alias: String, var firstName: String, var lastName: String) {
    var phone: String? = null
    var verified = false
    var skillLevel: String? = null
    var iconName: String? = null
    var photoUrl: String? = null
    var photoUploadedAt: String? = null
    var photoApproved = false
}

internal class Club(val id: String, var name: String, val slug: String, var joinCode: String, var accentColour: String?, var timezone: String?) {
    val sports = LinkedHashMap<String, String?>() // sport -> squash scoring
    var allowAliasEdit = false
    var logoFilename: String? = null
    var photoUrl: String? = null
    var sponsorName: String? = null
    var sponsorUrl: String? = null
    var sponsorLogoUrl: String? = null
    var sponsorBannerUrl: String? = null
    var subscriptionActive = false
    var sponsorUnlocked = false
}

internal class Member(val clubId: String, val playerId: String, var role: String, var approved: Boolean, val joinedAt: String) {
    var adminSports: List<String> = emptyList()
    val sports = LinkedHashMap<String, Boolean>() // sport -> approved (false: requested)
    var playsInLeagues = true
    var approvedAt: String? = null
    var archivedAt: String? = null
}

internal class Invite(
    val id: String, val clubId: String, val email: String, val sportAccess: List<String>, val makeAdmin: Boolean,
    val adminSports: List<String>, val invitedBy: String, val token: String, val createdAt: String, val expiresAt: String,
) {
    var status = "PENDING"
}

internal class OptedIn(val leagueId: String, val playerId: String, val optedAt: String)
