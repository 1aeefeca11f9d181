/*
 * Wraps the backend's PHP endpoints in typed suspend calls and keeps the device-side session and
 * preferences in a TokenStore. Most calls follow one shape: a relative path such as api/clubs.php,
 * an action query value that picks the operation, extra query values with nulls left out, and a
 * JSON body unless the private EmptyBody marker is passed. Failures are caught in two places: a
 * ResponseException raised while the client runs the request, and a non-success status on a
 * returned response. Both end in HttpResponse.toRacketLeagues, which builds a
 * RacketLeaguesApiException from the error body. Login, refresh and invite acceptance write new
 * tokens to the store and then reset the client's bearer cache, while logout, account deletion and
 * clearSavedSession remove them. persistSession and savedSessionJson store and restore the
 * LoginResponse inside a versioned PersistedSession envelope.
 */
package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AcceptInviteRequest
import com.weltara.racketleagues.api.dto.AcceptInviteResponse
import com.weltara.racketleagues.api.dto.AcceptPairRequest
import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.api.dto.AdjustPointsResponse
import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.AdminOptOutRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultResponse
import com.weltara.racketleagues.api.dto.ApproveMemberRequest
import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.AssignPlayerRequest
import com.weltara.racketleagues.api.dto.BoxPairStandingsResponse
import com.weltara.racketleagues.api.dto.BoxStandingsResponse
import com.weltara.racketleagues.api.dto.BoxesResponse
import com.weltara.racketleagues.api.dto.CancelPairChangeRequest
import com.weltara.racketleagues.api.dto.ChangePasswordRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsResponse
import com.weltara.racketleagues.api.dto.ClubSubscriptionResponse
import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.api.dto.ConfirmResultResponse
import com.weltara.racketleagues.api.dto.CountResponse
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateBoxResponse
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateClubResponse
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.CreateLeagueResponse
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreateMatchResponse
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.DeclinePairRequest
import com.weltara.racketleagues.api.dto.DeleteAdjustmentRequest
import com.weltara.racketleagues.api.dto.DeleteBoxRequest
import com.weltara.racketleagues.api.dto.DeleteLeagueRequest
import com.weltara.racketleagues.api.dto.DisableSportRequest
import com.weltara.racketleagues.api.dto.DisableSportResponse
import com.weltara.racketleagues.api.dto.DisputeResultRequest
import com.weltara.racketleagues.api.dto.EditBoxRequest
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.EnableSportRequest
import com.weltara.racketleagues.api.dto.EnableSportResponse
import com.weltara.racketleagues.api.dto.ForfeitRequest
import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesResponse
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import com.weltara.racketleagues.api.dto.IconsResponse
import com.weltara.racketleagues.api.dto.InviteLookupResponse
import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.api.dto.InviteMemberResponse
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.InvitePairResponse
import com.weltara.racketleagues.api.dto.InvitesResponse
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.JoinClubResponse
import com.weltara.racketleagues.api.dto.LadderRankingsResponse
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeaguesResponse
import com.weltara.racketleagues.api.dto.LeaveClubBlockedResponse
import com.weltara.racketleagues.api.dto.LeaveClubResponse
import com.weltara.racketleagues.api.dto.LeaveClubResult
import com.weltara.racketleagues.api.dto.ListAdjustmentsResponse
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.api.dto.MatchesResponse
import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.api.dto.MemberActionResponse
import com.weltara.racketleagues.api.dto.MembersResponse
import com.weltara.racketleagues.api.dto.MembershipsResponse
import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.MyLeaguesResponse
import com.weltara.racketleagues.api.dto.MyPairsResponse
import com.weltara.racketleagues.api.dto.MyRankResponse
import com.weltara.racketleagues.api.dto.NewRoundRequest
import com.weltara.racketleagues.api.dto.OptInRequest
import com.weltara.racketleagues.api.dto.OptInsResponse
import com.weltara.racketleagues.api.dto.OptOutRequest
import com.weltara.racketleagues.api.dto.PairActionResponse
import com.weltara.racketleagues.api.dto.PairChangeActionResponse
import com.weltara.racketleagues.api.dto.PairChangesResponse
import com.weltara.racketleagues.api.dto.PairInvitesResponse
import com.weltara.racketleagues.api.dto.PairRankingsResponse
import com.weltara.racketleagues.api.dto.PairsResponse
import com.weltara.racketleagues.api.dto.PendingPhotosResponse
import com.weltara.racketleagues.api.dto.PersistedSession
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import com.weltara.racketleagues.api.dto.ProfilePictureResponse
import com.weltara.racketleagues.api.dto.ProfileResponse
import com.weltara.racketleagues.api.dto.ProposeMatchRequest
import com.weltara.racketleagues.api.dto.RefreshRequest
import com.weltara.racketleagues.api.dto.RefreshResponse
import com.weltara.racketleagues.api.dto.RegenerateJoinCodeResponse
import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.api.dto.RegisterResponse
import com.weltara.racketleagues.api.dto.RemovePlayerRequest
import com.weltara.racketleagues.api.dto.RequestSportRequest
import com.weltara.racketleagues.api.dto.ResendVerificationRequest
import com.weltara.racketleagues.api.dto.ResetPasswordRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.api.dto.RespondScheduleRequest
import com.weltara.racketleagues.api.dto.RevokeInviteRequest
import com.weltara.racketleagues.api.dto.ScheduleMatchRequest
import com.weltara.racketleagues.api.dto.SelfDeleteBlockedResponse
import com.weltara.racketleagues.api.dto.SelfDeleteRequest
import com.weltara.racketleagues.api.dto.SelfDeleteResult
import com.weltara.racketleagues.api.dto.SetIconRequest
import com.weltara.racketleagues.api.dto.SetPairNameRequest
import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesRequest
import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesResponse
import com.weltara.racketleagues.api.dto.SetRoleRequest
import com.weltara.racketleagues.api.dto.SetRoleResponse
import com.weltara.racketleagues.api.dto.SetSkillLevelRequest
import com.weltara.racketleagues.api.dto.SetSkillLevelResponse
import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.api.dto.SetSponsorResponse
import com.weltara.racketleagues.api.dto.SetSquashScoringRequest
import com.weltara.racketleagues.api.dto.SetSquashScoringResponse
import com.weltara.racketleagues.api.dto.SubmitFeedbackRequest
import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.api.dto.SubmitResultResponse
import com.weltara.racketleagues.api.dto.TransferOwnershipRequest
import com.weltara.racketleagues.api.dto.TransferOwnershipResponse
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsResponse
import com.weltara.racketleagues.api.dto.UploadClubPhotoResponse
import com.weltara.racketleagues.api.dto.UploadPhotoResponse
import com.weltara.racketleagues.api.dto.UploadSponsorBannerResponse
import com.weltara.racketleagues.api.dto.UploadSponsorLogoResponse
import com.weltara.racketleagues.api.dto.VerifyPurchaseRequest
import com.weltara.racketleagues.api.dto.VerifyPurchaseResponse
import com.weltara.racketleagues.api.dto.VersionResponse
import com.weltara.racketleagues.api.dto.WithdrawPairRequest
import com.weltara.racketleagues.api.dto.WithdrawRequest
import com.weltara.racketleagues.api.dto.toSummary
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.SerializationException

// Keeps a reference to SerializationException's class.
@Suppress("unused")
private val serializationSentinel: KClass<SerializationException> = SerializationException::class

/**
 * Holds one HttpClient and the TokenStore that the client factory was also given. baseUrl is
 * public because absoluteUploadUrl and buildImageLoaderHttpClient build on it. A client passed in
 * replaces the default from RacketLeaguesHttpClient.create. The token-changing methods reset the
 * bearer cache of this held client only, not of any other client, such as one returned by
 * buildImageLoaderHttpClient.
 */
class RacketLeaguesApi(
    val baseUrl: String,
    private val tokenStore: TokenStore,
    client: HttpClient = RacketLeaguesHttpClient.create(baseUrl, tokenStore),
) {
    /**
     * Every request in the class is sent through this client, including safeCall, whose receiver
     * is this field. Each resetBearerCache call in the class is made with it after the stored
     * tokens change.
     */
    private val http: HttpClient = client

    /**
     * Marker for "send no body". The helpers compare the body argument against this object and
     * skip setBody when they match, so the request carries only its query string and, where set, a
     * JSON content type. Because the object is private, only code in this class can pass it.
     * removeClubPhoto, removeSponsorLogo, removeSponsorBanner and regenerateJoinCode use it to
     * build query-only POSTs.
     */
    private object EmptyBody

    /**
     * Build a separate Ktor HTTP client for the image loader, configured with
     * the same base URL and token store as the main API client.
     */
    fun buildImageLoaderHttpClient(): HttpClient = RacketLeaguesHttpClient.create(baseUrl, tokenStore)

    /**
     * Paths are stored with their leading slash. The call sites that use them trim the slash, so
     * the path resolves against the client's base URL instead of the host root.
     */
    companion object {
        /**
         * Schema version written into the [PersistedSession] envelope. A stored
         * session with a different version is treated as corrupt and cleared
         * rather than handed back to the caller.
         */
        const val SESSION_SCHEMA_VERSION = 2
        // This key names the operation. register is the one caller that reads it through the
        // constant; the other methods write "action" inline.
        private const val PARAM_ACTION = "action"
        private const val ACTION_REGISTER = "register"
        // authPost passes this to the builder-block request overload, so changePassword is sent to
        // the auth endpoint without naming the path itself.
        private const val AUTH = "/api/auth.php"
        // removeSponsor builds its path from this constant; the other club methods spell the same
        // path inline.
        private const val ENDPOINT_CLUBS = "/api/clubs.php"
        // This is the fixed target of the postJson overload that takes no path argument.
        // adminOptOut reaches the leagues endpoint through it without naming the path.
        private const val LEAGUES_PATH = "/api/leagues.php"
    // Public, unlike most of the other paths. scheduleMatch trims its leading slash before passing
    // it to http.post.
    const val MATCHES_PHP = "/api/matches.php"
        /** Path of the ladder endpoint; the action picks the operation. */
        private const val LADDER_PATH = "/api/ladder.php"
		// Public path of the profile picture endpoint. approveProfilePhoto trims it before
		// posting.
		const val PROFILE_PICTURE = "/api/profile_picture.php"
    }

    /**
     * Build a fully-qualified HTTP URL for an upload path returned by the API.
     * - Already-absolute URLs (http://…) are returned unchanged.
     * - Root-relative paths like "/uploads/…" are prepended with [baseUrl].
     */
    fun absoluteUploadUrl(relativeOrAbsolute: String): String {
        return if (relativeOrAbsolute.startsWith("http://") || relativeOrAbsolute.startsWith("https://")) {
            relativeOrAbsolute
        } else {
            // One trailing slash is removed from baseUrl, and every leading slash is removed from
            // the path, before the two are joined with exactly one '/'. For example, base "B/" and
            // path "//uploads/a.png" give "B/uploads/a.png".
            val base = if (baseUrl.endsWith("/")) baseUrl.dropLast(1) else baseUrl
            "$base/${relativeOrAbsolute.trimStart('/')}"
        }
    }

    /**
     * Return the saved session as [LoginResponse] JSON, or `null` if no valid
     * session is stored.
     *
     * The stored value is a [PersistedSession] envelope which is decoded first
     * to verify the schema version matches [SESSION_SCHEMA_VERSION]. If the
     * version differs or the envelope cannot be decoded, the saved session is
     * cleared and `null` is returned.
     */
    fun savedSessionJson(): String? {
        // With no stored envelope, the method returns null at once and nothing is cleared.
        val envelope = tokenStore.getSession() ?: return null
        return try {
            // The shared Json instance from RacketLeaguesHttpClient does the decoding, so its
            // configuration decides whether an envelope written earlier still decodes.
            val persisted = RacketLeaguesHttpClient.json.decodeFromString(PersistedSession.serializer(), envelope)
            // Only an exact match is accepted. For example, an envelope stamped with version 1 is
            // cleared even though it decoded, because SESSION_SCHEMA_VERSION is 2.
            if (persisted.version != SESSION_SCHEMA_VERSION) {
                // Schema mismatch: clear the stored session.
                clearSavedSession()
                null
            } else {
                // Extract the inner LoginResponse.
                RacketLeaguesHttpClient.json.encodeToString(LoginResponse.serializer(), persisted.session)
            }
        } catch (_: Throwable) {
            // Corrupt or unreadable envelope — wipe it and carry on.
            clearSavedSession()
            // Catching Throwable means any failure while decoding or re-encoding clears the
            // session, not just a SerializationException. Since clearSavedSession also removes the
            // tokens and flags, an unreadable envelope signs the user out locally.
            null
        }
    }

    /** Clear the stored session, tokens and preferences and reset the cached bearer token. */
    fun clearSavedSession() {
        // This clears more than logout and selfDeleteAccount do. Those two leave the biometric
        // enabled and prompted flags in place, while this method removes both.
        tokenStore.clearSession()
        tokenStore.clearToken()
        tokenStore.clearRefreshToken()
        tokenStore.clearSponsorShown()
        tokenStore.clearBiometricEnabled()
        tokenStore.clearBiometricPrompted()
        // The reset comes after the store is emptied, so the client's cached bearer is dropped
        // only once no token remains in the store.
        RacketLeaguesHttpClient.resetBearerCache(http)
    }

    // -- Seen-achievements store ----------------------------------------------
    // Persists the already-shown achievement IDs as JSON.

    fun getSeenAchievementsJson(): String? = tokenStore.getSeenAchievements()

    /**
     * The string is written as given. Nothing here parses or validates the JSON, so a malformed
     * value is stored without error.
     */
    fun saveSeenAchievementsJson(json: String) {
        tokenStore.saveSeenAchievements(json)
    }

    // -- Sponsor card store --------------------------------------------------

    /** Returns true if the user has dismissed the sponsor card. */
    fun isSponsorCardDismissed(): Boolean = tokenStore.isSponsorShown()

    /** Persists the "don't show again" flag. */
    fun markSponsorCardDismissed() = tokenStore.saveSponsorShown()

    // -- Locale store -------------------------------------------------------

    /**
     * Return the BCP-47 locale tag the user last saved (e.g. `"en-US"`,
     * `"en-GB"`, `"da"`), or `null` if they have not set a preference yet.
     */
    fun getUserLocale(): String? = tokenStore.getLocale()

    /**
     * Persist (or clear) the BCP-47 locale tag for this device. Pass `null`
     * to clear the saved preference.
     */
    fun setUserLocale(languageTag: String?) {
        // A null tag calls clearLocale instead of saving anything. Any non-null tag is passed to
        // saveLocale unchanged, with no BCP-47 validation.
        if (languageTag == null) tokenStore.clearLocale()
        else tokenStore.saveLocale(languageTag)
    }

    // -- Biometric unlock preference -----------------------------------------

    /** Returns true if the user has opted in to biometric unlock on this device. */
    fun isBiometricEnabled(): Boolean = tokenStore.isBiometricEnabled()

    /** Persists the biometric unlock enabled flag. */
    fun setBiometricEnabled(enabled: Boolean) = tokenStore.saveBiometricEnabled(enabled)

    /** Returns true if the user has already seen the biometric permission prompt. */
    fun isBiometricPrompted(): Boolean = tokenStore.isBiometricPrompted()

    /** Persists that the biometric permission prompt has been shown. */
    fun markBiometricPrompted() = tokenStore.saveBiometricPrompted()

    /**
     * Persist the login response so it survives app restart.
     * Wraps the session in a [PersistedSession] envelope with the current
     * [SESSION_SCHEMA_VERSION] before writing it to the token store.
     */
    fun persistSession(session: LoginResponse) {
        // The version is stamped when the envelope is written. If SESSION_SCHEMA_VERSION changes
        // later, savedSessionJson discards envelopes written before the change and clears the
        // stored session.
        val envelope = PersistedSession(version = SESSION_SCHEMA_VERSION, session = session)
        // Only the envelope is written here. The access and refresh tokens are kept as separate
        // store entries, which login, refresh and acceptInvite write themselves.
        tokenStore.saveSession(
            RacketLeaguesHttpClient.json.encodeToString(PersistedSession.serializer(), envelope),
        )
    }

    /**
     * Verify an in-app purchase with the backend's billing endpoint.
     *
     * @param clubId the club the purchase applies to.
     * @param platform the store platform the purchase was made on.
     * @param purchaseToken the store's purchase token.
     * @param productId the store's product id.
     */
    suspend fun verifyPurchase(
        clubId: String,
        platform: String,
        purchaseToken: String,
        productId: String,
    ): VerifyPurchaseResponse {
        // The request is built from positional arguments, so their order must match the parameter
        // order of VerifyPurchaseRequest: club, platform, purchase token, product id.
        val body = VerifyPurchaseRequest(clubId, platform, purchaseToken, productId)
        // Trimming the leading slash keeps the path relative, so it resolves against the base URL
        // configured on the client.
        val path = "/api/billing.php".trimStart('/')
        val response: HttpResponse = try {
            http.post {
                // http.post already sets POST, so this assignment leaves the method as it was.
                method = HttpMethod.Post
                url(path)
                contentType(ContentType.Application.Json)
                // The billing endpoint picks the operation from this action. getClubSubscription
                // reads from the same path with action=club_subscription.
                parameter("action", "verify_purchase")
                setBody(body)
            }
        } catch (e: ResponseException) {
            // The member overload toRacketLeagues(e) and the extension e.toRacketLeagues() both
            // end in the HttpResponse mapping at the end of the class, so either call gives the
            // same exception.
            throw toRacketLeagues(e)
        }
        // A non-2xx status that the client returned without throwing is mapped here. Only after
        // this check does the body get decoded.
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        // The body is decoded as VerifyPurchaseResponse through the declared return type. A 2xx
        // body of the wrong shape throws from body() and is not turned into a
        // RacketLeaguesApiException.
        return response.body()
    }

    /**
     * Sends a GET to billing.php with action=club_subscription and the club's id. Errors are
     * mapped in the same two steps as verifyPurchase.
     */
    suspend fun getClubSubscription(clubId: String): ClubSubscriptionResponse {
        // Only failures raised while executing the request are mapped here
        val response = try {
            http.get("/api/billing.php") {
                parameter("action", "club_subscription")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<ClubSubscriptionResponse>()
    }

    /**
     * Only action=latest is sent. Whether a bearer token goes with the request is decided by the
     * client that RacketLeaguesHttpClient built, not here.
     */
    suspend fun getLatestVersion(): VersionResponse {
        val response = try {
            http.get("/api/version.php") {
                parameter("action", "latest")
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<VersionResponse>()
    }

    // Posts the registration body as JSON to the auth endpoint; transport and non-success
    // responses are turned into RacketLeaguesApiException.
    suspend fun register(body: RegisterRequest): RegisterResponse {
        // Posts to the auth endpoint with the same two-step error mapping used elsewhere.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/auth.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                // The action value comes from the two constants. The auth endpoint tells register
                // apart from login, refresh and the other auth operations by this value.
                parameter(PARAM_ACTION, ACTION_REGISTER)
                // The body is widened to Any before being compared with EmptyBody. A
                // RegisterRequest value is then sent as the JSON body.
                if ((body as Any) !is EmptyBody) {
                    setBody(body)
                }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // Registration writes nothing to the token store. Unlike login, no token or session is
        // saved here.
        return response.body()
    }

    /**
     * Posts to auth.php with action=resend_verification. Like register, it leaves the token store
     * untouched.
     */
    suspend fun resendVerification(
        body: ResendVerificationRequest
    ): MessageResponse {
        val response: HttpResponse = try {
            http.post {
                method = HttpMethod.Post
                url("/api/auth.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action","resend_verification")
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }

        return response.body()
    }

    /**
     * This call goes through the path-first postJson overload near the end of the class. That
     * overload throws RacketLeaguesApiException before anything below runs, so a failed login
     * leaves any earlier tokens and session in the store.
     */
    suspend fun login(body: LoginRequest): LoginResponse {
        val loginResponse = postJson<LoginRequest, LoginResponse>("/api/auth.php", "login", body)
        // The tokens are saved first. The whole response is then wrapped in a PersistedSession,
        // and the bearer cache is reset only after the store already holds the new access token.
        tokenStore.saveToken(loginResponse.accessToken)
        tokenStore.saveRefreshToken(loginResponse.refreshToken)
        persistSession(loginResponse)
        RacketLeaguesHttpClient.resetBearerCache(http)
        return loginResponse
    }

    /**
     * POST `auth.php?action=refresh` — uses [http].
     */
    suspend fun refresh(body: RefreshRequest?): RefreshResponse {
        // The whole request is built inside the try, so only a ResponseException from sending is
        // mapped here. A non-success status is handled after the try.
        val response: HttpResponse =
            try {
                val path = "/api/auth.php".trimStart('/')
                http.post {
                    method = HttpMethod.Post
                    url(path)
                    contentType(ContentType.Application.Json)
                    parameter("action", "refresh")
                    // EmptyBody marks a request that carries no body at all
                    if ((body as Any?) !is EmptyBody) {
                        setBody(body)
                    }
                }
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // The body is decoded as RefreshResponse only after a 2xx status. A decode failure
        // therefore stops the method before either token is overwritten.
        val result = response.body<RefreshResponse>()
        // The new access and refresh tokens replace the stored ones, and then the bearer cache is
        // reset. The PersistedSession envelope is not rewritten by this method.
        tokenStore.saveToken(result.accessToken)
        tokenStore.saveRefreshToken(result.refreshToken)
        RacketLeaguesHttpClient.resetBearerCache(http)
        return result
    }

    /**
     * Goes through authPost, so it posts JSON to the AUTH path with action=change_password. No
     * stored token or session is touched here.
     */
    suspend fun changePassword(body: ChangePasswordRequest): MessageResponse = authPost(
        "change_password",
        body
    )

    /**
     * Reified B lets the EmptyBody check and setBody see the real body type once the function is
     * inlined. The actual sending and both error mappings happen in the builder-block request
     * overload it calls.
     */
    private suspend inline fun <reified B, reified R : Any> authPost(
        action: String,
        body: B
    ): R = request(AUTH) {
        method = HttpMethod.Post
        contentType(ContentType.Application.Json)
        parameter("action", action)
        if (body !is EmptyBody) setBody(body)
    }

    // Only failures while sending are mapped from ResponseException; a non-success
    // status is mapped from the response itself.
    private suspend inline fun <reified R : Any> request(
        path: String,
        block: HttpRequestBuilder.() -> Unit
    ): R {
        // Three private overloads share the name request. This one takes a builder block; the one
        // next to boxStandings takes a block that returns a response; the one next to
        // clearPlayerStats takes an action and a body. The compiler picks one from the shape of
        // the arguments.
        val response = try {
            http.post {
                // The caller's block runs after the URL is set, so its method, content type,
                // parameters and body are added on top of this path.
                url(path.trimStart('/'))
                this.block()
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Goes through getJson, so the request is GET profile.php?action=get with no other query
     * values.
     */
    suspend fun getProfile(): ProfileResponse = getJson("/api/profile.php", "get")

    /**
     * Sets the player's skill level.
     */
    suspend fun setSkillLevel(level: String): SetSkillLevelResponse {
        // The level string is wrapped in SetSkillLevelRequest and sent as JSON. No check of
        // allowed levels happens on the client.
        val request = SetSkillLevelRequest(level)
        val response: HttpResponse = try {
            // preparePost builds an HttpStatement, and execute() sends it. The returned response
            // has its body read already, so it can still be decoded after execute returns.
            http.preparePost {
                url("/api/profile.php".trimStart(*charArrayOf()))
                contentType(ContentType.Application.Json)
                parameter("action", "set_skill_level")
                setBody(request)
                // The method is assigned after the body. Only the final state of the builder is
                // sent, so the order of these assignments does not matter.
                method = HttpMethod.Post
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

    suspend fun updateProfileDetails(
        body: UpdateProfileDetailsRequest,
    ): UpdateProfileDetailsResponse {
        // Only the request itself maps client-raised errors; status checks follow below.
        val response: HttpResponse = try {
            // The request is assembled on a standalone HttpRequestBuilder and sent through
            // HttpStatement with http. This gives the same request as http.post with the same
            // settings.
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url("/api/profile.php".trimStart('/'))
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "update_details")
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            // The second assignment to POST leaves the method unchanged. The builder's final state
            // is what HttpStatement sends.
            builder.method = HttpMethod.Post
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // bodyNullable decodes using the given type info, and the cast then requires a non-null
        // result. A null body throws from the cast rather than being returned, and that exception
        // is not a RacketLeaguesApiException.
        return response.call.bodyNullable(typeInfo<UpdateProfileDetailsResponse>()) as UpdateProfileDetailsResponse
    }

    /** auth.php?action=forgot_password */
    suspend fun forgotPassword(body: ForgotPasswordRequest): MessageResponse {
        val resp: HttpResponse = try {
            // The path has no leading slash here, so it resolves against the base URL the same way
            // the trimmed paths elsewhere do.
            http.post("api/auth.php") {
                parameter("action", "forgot_password")
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // The body is decoded only on 2xx. Any other status throws the mapped exception from
        // within the return expression.
        return if (resp.status.isSuccess()) resp.body<MessageResponse>() else throw resp.toRacketLeagues()
    }

    suspend fun resetPassword(body: ResetPasswordRequest): MessageResponse {
        // Only failures thrown while sending are mapped here; error statuses are checked below.
        val response =
                try {
                    // Inside the try, only a ResponseException raised while sending is caught; the
                    // status check below is outside it.
                    http.post {
                        method = HttpMethod.Post
                        url("/api/auth.php".trimStart('/'))
                        contentType(ContentType.Application.Json)
                        parameter("action", "reset_password")
                        // The Unit branch turns the if into an expression. When EmptyBody is
                        // passed, no body is set and the request carries only its query.
                        if ((body as Any) is EmptyBody) Unit else setBody(body)
                    }
                } catch (e: ResponseException) {
                    throw e.toRacketLeagues()
                }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    // The local session is cleared whether or not the server call succeeds.
    suspend fun logout(): MessageResponse =
        try {
            // The server call runs first. The finally block then clears the local session whether
            // the call returned, failed with a status or threw, so a network error still signs the
            // user out on this device.
            val response = http.post("api/auth.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "logout")
            }
            // This RacketLeaguesApiException is not a ResponseException, so the catch below does
            // not see it. It propagates after the finally block has run.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            response.body()
        } catch (e: ResponseException) {
            // finally runs after this rethrow, so the caller receives the mapped exception with
            // the local tokens already cleared.
            throw e.toRacketLeagues()
        } finally {
            // Clears the token, refresh token, session and sponsor flag. The locale and both
            // biometric flags are kept, unlike clearSavedSession, which also clears the biometric
            // ones.
            tokenStore.clearToken()
            tokenStore.clearRefreshToken()
            tokenStore.clearSession()
            tokenStore.clearSponsorShown()
            // The cache reset runs after the store writes, so the cleared token is what any later
            // request on this client sees.
            RacketLeaguesHttpClient.resetBearerCache(http)
        }

    /**
     * Delete the signed-in account. The API rejects the call with a conflict,
     * reported as [SelfDeleteResult.BlockedByOwnership], while the account
     * still owns clubs. On any other failure this throws
     * [RacketLeaguesApiException]. On success, the local session is cleared
     * and this returns [SelfDeleteResult.Success].
     */
    suspend fun selfDeleteAccount(password: String): SelfDeleteResult {
        // The outer try catches the RacketLeaguesApiException from both mapping paths below. A 409
        // raised as a ResponseException is therefore inspected the same way as a 409 returned as a
        // response.
        try {
            val request = SelfDeleteRequest(password)
            val response: HttpResponse = try {
                http.post {
                    method = HttpMethod.Post
                    url("/api/auth.php".trimStart('/'))
                    contentType(ContentType.Application.Json)
                    parameter("action", "self_delete")
                    setBody(request)
                }
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
            if (!response.status.isSuccess()) {
                throw response.toRacketLeagues()
            }
            // Local state is cleared only after a 2xx status and a decoded MessageResponse. A
            // failed delete, or a success body that does not decode, leaves the user signed in
            // locally.
            val body = response.body<MessageResponse>()
            tokenStore.clearToken()
            tokenStore.clearRefreshToken()
            tokenStore.clearSession()
            tokenStore.clearSponsorShown()
            RacketLeaguesHttpClient.resetBearerCache(http)
            return SelfDeleteResult.Success(body.message)
        } catch (e: RacketLeaguesApiException) {
            // rawBody is the unparsed error text kept by toRacketLeagues. Only a 409 that came
            // with such text is inspected further.
            val raw = e.rawBody
            if (e.isConflict && raw != null) {
                // Decoding failures are swallowed, so a 409 whose body is not a
                // SelfDeleteBlockedResponse ends as null and falls through to the rethrow.
                val blocked = runCatching {
                    RacketLeaguesHttpClient.json.decodeFromString(SelfDeleteBlockedResponse.serializer(), raw)
                }.getOrNull()
                // Only the exact code OWNS_CLUBS becomes a result carrying the blocking clubs and
                // the server's message. A 409 with any other error string is rethrown as the
                // original exception.
                if (blocked?.error == "OWNS_CLUBS") {
                    return SelfDeleteResult.BlockedByOwnership(blocked.clubs, blocked.message)
                }
            }
            throw e
        }
    }

    /** Posts a feedback request and returns the server's message response. */
    suspend fun submitFeedback(body: SubmitFeedbackRequest): MessageResponse {
        val response =
            try {
                // Built by hand on an HttpRequestBuilder and executed through HttpStatement. This
                // is the same request http.post would send with these settings.
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                builder.url("/api/feedback.php".trimStart('/'))
                builder.contentType(
                    ContentType.Application.Json
                )
                builder.parameter("action", "submit")
                builder.setBody(body)
                // A ResponseException from execute() is mapped below. The returned response has
                // its body read and is checked for status after the try.
                HttpStatement(builder, http).execute()
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // TypeInfo is assembled from the class and its KType, which describes the same type that
        // typeInfo<MessageResponse>() would. A null body makes the cast throw.
        return response.call.bodyNullable(TypeInfo(MessageResponse::class, typeOf<MessageResponse>())) as MessageResponse
    }

    /**
     * POST /api/clubs.php?action=create
     */
    suspend fun createClub(body: CreateClubRequest): CreateClubResponse =
        post("/api/clubs.php", "create", body)

    // Sends a JSON POST for the given action and decodes the reply as [R]; failures become
    // RacketLeaguesApiException.
    private suspend inline fun <reified B : Any, reified R : Any> post(
        path: String,
        action: String,
        body: B,
    ): R {
        // This is the (path, action, body) overload with no query values. createClub reaches it
        // because a three-argument call prefers this non-vararg overload over the vararg one
        // further down.
        val response: HttpResponse = try {
            http.post {
                method = HttpMethod.Post
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Reified B means the check compares the concrete body type after inlining.
                // Passing EmptyBody sends the JSON content type with no body.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * The try covers the whole call, including the status check.
     */
    suspend fun joinClub(body: JoinClubRequest): JoinClubResponse =
        try {
            val response = http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "join")
                setBody(body)
            }
            // The exception thrown here is a RacketLeaguesApiException, not a ResponseException,
            // so it passes through the catch below unchanged.
            if (!response.status.isSuccess()) {
                throw response.toRacketLeagues()
            }
            response.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

    /**
     * Sends GET clubs.php?action=my_memberships through getJson. hydrateSessionAfterAccept relies
     * on it to fill the club list of the session it persists.
     */
    suspend fun myMemberships(): MembershipsResponse =
        getJson("/api/clubs.php", "my_memberships")

    /**
     * Leave the club. If the server answers with a conflict whose error is
     * SUPER_ADMIN_MUST_TRANSFER, [LeaveClubResult.BlockedBySuperAdmin] is
     * returned instead of throwing.
     */
    suspend fun leaveClub(clubId: String): LeaveClubResult =
        try {
            // The inner try maps a ResponseException, and the status branch below maps a returned
            // failure. Both produce the RacketLeaguesApiException that the outer catch then
            // inspects.
            val response = try {
                // club_id travels only in the query. No body is set, even though the content type
                // says JSON.
                http.post("api/clubs.php") {
                    contentType(ContentType.Application.Json)
                    parameter("action", "leave_club")
                    parameter("club_id", clubId)
                }
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
            when {
                response.status.isSuccess() -> {
                    // On success only clubId and forfeitedCount are copied into the result; any
                    // other fields of the response are not carried over.
                    val success: LeaveClubResponse = response.body()
                    LeaveClubResult.Success(success.clubId, success.forfeitedCount)
                }
                else -> throw response.toRacketLeagues()
            }
        } catch (e: RacketLeaguesApiException) {
            // A 409 SUPER_ADMIN_MUST_TRANSFER is an expected, actionable outcome —
            // surface it as a result instead of an exception. Fall through to rethrow
            // for any other 409.
            if (e.isConflict && e.rawBody != null) {
                // A 409 body that does not decode as LeaveClubBlockedResponse gives null here, and
                // the exception is rethrown below.
                val payload = runCatching {
                    RacketLeaguesHttpClient.json.decodeFromString(
                        LeaveClubBlockedResponse.serializer(),
                        e.rawBody,
                    )
                }.getOrNull()
                // For example, a 409 whose error is SUPER_ADMIN_MUST_TRANSFER returns
                // BlockedBySuperAdmin with the server's message. A 409 with a different error
                // string, or any other status, is rethrown.
                if (payload != null && payload.error == "SUPER_ADMIN_MUST_TRANSFER") {
                    return LeaveClubResult.BlockedBySuperAdmin(payload.message)
                }
            }
            throw e
        }

    /** The club's members — `action=members`. */
    suspend fun clubMembers(clubId: String): MembersResponse =
        getApi<MembersResponse>("/api/clubs.php", "action" to "members", "club_id" to clubId)

    /**
     * Typed GET with app-specific error translation:
     *  - a [ResponseException] thrown by the client → [RacketLeaguesApiException].
     *  - a response with a non-success status → [RacketLeaguesApiException].
     * Query pairs with a null value are left out.
     */
    private suspend inline fun <reified T> getApi(path: String, vararg query: Pair<String, Any?>): T {
        // Query values are typed Any?, so they are sent in their toString form. clubMembers, for
        // example, sends action=members and club_id.
        val response = try {
            // The leading '/' is dropped so the path stays relative.
            http.get(path.trimStart('/')) {
                query.forEach { (key, value) -> if (value != null) parameter(key, value) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<T>()
    }

    /**
     * Approves a club member by posting the request to the clubs endpoint.
     * Transport and non-success responses are turned into API exceptions.
     */
    suspend fun approveMember(clubId: String, body: ApproveMemberRequest): MessageResponse {
        // Both action and club_id go in the query, and the ApproveMemberRequest is the JSON body.
        val response = try {
            http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "approve_member")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

    /** Approves a sport on a club.
     *  Returns the server's confirmation message on success; throws a [RacketLeaguesApiException]
     *  on a non-2xx response. */
    suspend fun approveSport(clubId: String, body: ApproveSportRequest): MessageResponse {
        // club_id is kept in a one-entry array of the same shape the generic helpers take. The
        // loop below adds it because its value is not null.
        val query = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            val path = "/api/clubs.php".trimStart('/')
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url(path)
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "approve_sport")
            for ((key, value) in query) {
                if (value != null) builder.parameter(key, value)
            }
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            builder.method = HttpMethod.Post
            // HttpStatement sends the builder through http. The second method assignment above
            // leaves it as POST.
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        // The cast requires a decoded MessageResponse. A null body throws here instead of being
        // returned.
        return response.call.bodyNullable(typeInfo<MessageResponse>()) as MessageResponse
    }

    /** Posts a sport request to the clubs endpoint and reads back its message response. */
    suspend fun requestSport(clubId: String, body: RequestSportRequest): MessageResponse {
        // club_id goes in a one-entry array. The loop below sends it because its value is not
        // null.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            val relative = "/api/clubs.php".trimStart('/')
            http.post {
                method = HttpMethod.Post
                url(relative)
                contentType(ContentType.Application.Json)
                parameter("action", "request_sport")
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // The body is widened to Any for the EmptyBody check. A RequestSportRequest is
                // sent as JSON.
                if ((body as Any) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Set whether a club plays in leagues. */
    suspend fun setPlaysInLeagues(clubId: String, plays: Boolean): SetPlaysInLeaguesResponse {
        // Named arguments pick the post overload that takes a params array, which forwards to
        // doRequest with POST.
        val body = SetPlaysInLeaguesRequest(playsInLeagues = plays)
        return post(
            path = "/api/clubs.php",
            action = "set_plays_in_leagues",
            params = arrayOf("club_id" to clubId),
            body = body,
        )
    }

    /**
     * This overload is chosen only when a params array is passed. It fixes the method to POST and
     * hands everything else to doRequest.
     */
    private suspend inline fun <reified T, reified B : Any> post(
        path: String,
        action: String,
        params: Array<Pair<String, Any?>>,
        body: B,
    ): T = doRequest(HttpMethod.Post, path, action, params, body)

    /**
     * Although it is started with http.post, the method assignment inside the block replaces POST
     * with the method passed in. The helper can therefore send any verb with the same query and
     * body rules.
     */
    private suspend inline fun <reified T, reified B : Any> doRequest(
        method: HttpMethod,
        path: String,
        action: String,
        params: Array<Pair<String, Any?>>,
        body: B,
    ): T {
        val response = try {
            val relativePath = path.trimStart('/')
            http.post {
                this.method = method
                url(relativePath)
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Null query values are left out of the request.
                params.forEach { (k, v) ->
                    if (v != null) parameter(k, v)
                }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Sets a member's role within a club. */
    suspend fun setMemberRole(clubId: String, request: SetRoleRequest): SetRoleResponse {
        // club_id is sent in the query through the same array-and-loop pattern used by the generic
        // helpers.
        val query = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "set_role")
                for ((key, value) in query) {
                    if (value != null) parameter(key, value)
                }
                if ((request as Any?) !is EmptyBody) setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // The body is decoded explicitly as SetRoleResponse. A 2xx body of another shape throws
        // from body() without being mapped.
        return response.body<SetRoleResponse>()
    }

    /** Archive a club member via clubs.php?action=archive_member. */
    suspend fun archiveMember(clubId: String, request: MemberActionRequest): MemberActionResponse {
        // archive_member, unarchive_member and remove_member share MemberActionRequest and
        // MemberActionResponse. They differ only in the action value.
        val response = try {
            http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "archive_member")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun unarchiveMember(clubId: String, request: MemberActionRequest): MemberActionResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "unarchive_member")
                parameter("club_id", clubId)
                // EmptyBody stands for a request that is sent without a body
                if ((request as Any) !is EmptyBody) setBody(request)
            }
        } catch (e: ResponseException) {
            // The toRacketLeagues(e) overload gives the same result as e.toRacketLeagues(), which
            // the neighbouring methods use.
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        return response.body()
    }

    /**
     * Posts the `remove_member` action for [clubId] to the clubs endpoint and
     * decodes the reply. Transport and non-success responses are turned into
     * the API's own exception type.
     */
    suspend fun removeMember(
        clubId: String,
        request: MemberActionRequest,
    ): MemberActionResponse {
        val response: HttpResponse = try {
            // apply configures the new builder in place, and the configured builder is what
            // HttpStatement sends.
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_member")
                parameter("club_id", clubId)
                setBody(request)
            }
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // The cast requires a decoded MemberActionResponse; a null body throws here.
        return response.call.bodyNullable(typeInfo<MemberActionResponse>()) as MemberActionResponse
    }

    /** Transfers club ownership. */
    suspend fun transferOwnership(
        clubId: String,
        request: TransferOwnershipRequest,
    ): TransferOwnershipResponse {
        // Nothing in the local session is updated after a transfer. The stored club list changes
        // only when persistSession is called again.
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The path is resolved against the client's base URL.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "transfer_ownership")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun inviteMember(clubId: String, request: InviteMemberRequest): InviteMemberResponse {
        val response = try {
            http.post {
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "invite_member")
                parameter("club_id", clubId)
                setBody(request)
                // The method is set after the body. Only the builder's final state is sent, and
                // http.post had already made it POST.
                method = HttpMethod.Post
            }
        } catch (e: ResponseException) {
            // Client-side HTTP errors are reported as API exceptions
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Invite codes for a club. */
    suspend fun listInvites(clubId: String): InvitesResponse =
        try {
            // http.request sends GET unless told otherwise. The method is set explicitly here
            // anyway, after the parameters.
            http.request {
                url("api/clubs.php")
                parameter("action", "invites")
                parameter("club_id", clubId)
                method = HttpMethod.Get
            }
        } catch (e: ResponseException) {
            // The try-catch is an expression whose value, the response, is handed to let. The
            // status check inside let therefore throws outside the catch.
            throw e.toRacketLeagues()
        }.let { response ->
            // Only the request itself is guarded; status and body errors propagate separately.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            response.body<InvitesResponse>()
        }

    /** Revokes an invite of the club [clubId] and returns the server's message. */
    suspend fun revokeInvite(
        clubId: String,
        request: RevokeInviteRequest,
    ): MessageResponse = postJson("/api/clubs.php", "revoke_invite", request, "club_id" to clubId)

    // Looks up a club invite by its token; request and HTTP errors are mapped to RacketLeaguesApiException.
    suspend fun inviteLookup(token: String): InviteLookupResponse {
        // Only action and the token are sent in the query; no club_id goes with this lookup.
        val response = try {
            http.get("api/clubs.php") {
                parameter("action", "invite_lookup")
                parameter("token", token)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Consume a club invite code. On success the returned access and refresh
     * tokens are persisted via [tokenStore] and subsequent calls authenticate
     * as the new player.
     *
     * Failures are thrown as [RacketLeaguesApiException].
     */
    suspend fun acceptInvite(request: AcceptInviteRequest): AcceptInviteResponse {
        // Only action is in the query; the AcceptInviteRequest body carries the rest.
        val response = try {
            http.post("api/clubs.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "accept_invite")
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // The response is decoded before any store write, so a 2xx body that fails to decode
        // leaves the old tokens untouched.
        val session = response.body<AcceptInviteResponse>()

        // Persist the new tokens and drop the cached bearer so subsequent
        // calls auth as the new player.
        tokenStore.saveToken(session.accessToken)
        // No PersistedSession is written here. hydrateSessionAfterAccept writes one once the
        // memberships are known.
        tokenStore.saveRefreshToken(session.refreshToken)
        RacketLeaguesHttpClient.resetBearerCache(http)
        return session
    }

    /**
     * Pull the player's memberships and persist a full session after
     * [acceptInvite] has stored the bearer token. Returns the hydrated
     * `LoginResponse`.
     */
    suspend fun hydrateSessionAfterAccept(playerId: String, displayAlias: String): LoginResponse {
        // Must run after acceptInvite. myMemberships authenticates with the token just stored, and
        // the access token below is read from the store, not from the accept response.
        val memberships = myMemberships()
        // A missing access token throws IllegalStateException through error(). By then the
        // memberships call has already been made.
        val access = tokenStore.getToken()
            ?: error("hydrateSessionAfterAccept needs a persisted access token — did acceptInvite() succeed?")
        // A missing refresh token is stored as an empty refresh token instead of failing the call.
        val refresh = tokenStore.getRefreshToken().orEmpty()
        // Each membership is converted with toSummary, keeping the order in which the server
        // listed them.
        val session = LoginResponse(
            playerId = playerId,
            displayAlias = displayAlias,
            clubs = memberships.clubs.map { it.toSummary() },
            accessToken = access,
            refreshToken = refresh,
        )
        // Written with the current schema version, so savedSessionJson can restore it after a
        // restart.
        persistSession(session)
        return session
    }

    /**
     * Update one club's branding (the `update_branding` action).
     *
     * `POST /api/clubs.php` with a JSON body and the `club_id` query parameter; a successful
     * response is one [MessageResponse]. A [ResponseException] or a non-2xx response surfaces
     * as a [RacketLeaguesApiException].
     */
    suspend fun updateBranding(
        clubId: String,
        request: UpdateBrandingRequest,
    ): MessageResponse {
        val path = "/api/clubs.php"
        val action = "update_branding"
        // club_id is put in the same array shape the generic helpers use; the loop below sends it
        // because it is not null.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) {
                        parameter(key, value)
                    }
                }
                // The request is widened to Any for the EmptyBody check. An UpdateBrandingRequest
                // is sent as the JSON body.
                if ((request as Any) !is EmptyBody) {
                    setBody(request)
                }
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body<MessageResponse>()
    }

    // ===== Club photo — clubs.php upload =====
    // Sends the image as multipart form data; the filename extension follows the MIME type.
    suspend fun uploadClubPhoto(clubId: String, bytes: ByteArray, mimeType: String): UploadClubPhotoResponse {
        // Only image/png maps to png; any other value, such as image/jpeg or image/webp, gives
        // jpg. The part's Content-Type still carries the mimeType exactly as passed.
        val ext = if (mimeType == "image/png") "png" else "jpg"
        val filename = "club.$ext"
        val response = try {
            // No JSON content type is set here. MultiPartFormDataContent supplies
            // multipart/form-data with its own boundary.
            http.post("api/clubs.php") {
                parameter("action", "upload_photo")
                parameter("club_id", clubId)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // The file goes in a single part named photo, holding the raw bytes.
                            append(
                                "photo",
                                bytes,
                                Headers.build {
                                    append(HttpHeaders.ContentType, mimeType)
                                    // The Content-Disposition value carries only the filename. For
                                    // example, mimeType image/png gives filename club.png.
                                    append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
                                }
                            )
                        }
                    )
                )
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body<UploadClubPhotoResponse>()
    }

    /**
     * Removes a club's photo.
     */
    suspend fun removeClubPhoto(clubId: String): MessageResponse {
        // Because the body is EmptyBody, the check below skips setBody. The POST carries only
        // action and club_id in its query.
        val body = EmptyBody
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_photo")
                parameter("club_id", clubId)
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body<MessageResponse>()
    }

    /** Sets the club's sponsor — `POST api/clubs.php?action=set_sponsor&club_id={clubId}`. */
    suspend fun setSponsor(clubId: String, request: SetSponsorRequest): SetSponsorResponse {
        // club_id is sent in the query and the SetSponsorRequest as the JSON body.
        val response = try {
            // The path is resolved relative to the client's base URL.
            http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "set_sponsor")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<SetSponsorResponse>()
    }

    /**
     * Uploads the sponsor logo of a club to the clubs.php multipart endpoint; only the
     * file goes in ("logo").
     */
    suspend fun uploadSponsorLogo(clubId: String, bytes: ByteArray, mimeType: String): UploadSponsorLogoResponse {
        // Same extension rule as uploadClubPhoto. The filename is sponsor.png or sponsor.jpg, sent
        // in a part named logo.
        val ext = if (mimeType == "image/png") "png" else "jpg"
        val filename = "sponsor.$ext"
        val response = try {
            http.post("api/clubs.php") {
                method = HttpMethod.Post
                parameter("action", "upload_sponsor_logo")
                parameter("club_id", clubId)
                setBody(MultiPartFormDataContent(formData {
                    append("logo", bytes, Headers.build {
                        append(HttpHeaders.ContentType, mimeType)
                        append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
                    })
                }))
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Remove a club's sponsor logo. */
    suspend fun removeSponsorLogo(clubId: String): MessageResponse =
        postAction("/api/clubs.php", "remove_sponsor_logo", EmptyBody, "club_id" to clubId)

    /** POST with an ?action query param plus the given query params; null values are skipped. */
    private suspend inline fun <reified Body, reified Res> postAction(
        path: String,
        action: String,
        body: Body,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        // The body type is reified, so EmptyBody is recognised after inlining. removeSponsorLogo,
        // for example, passes EmptyBody and club_id, producing a query-only POST to clubs.php with
        // action=remove_sponsor_logo.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Uploads a sponsor banner image for the given club as multipart form data.
     */
    suspend fun uploadSponsorBanner(
        clubId: String,
        bytes: ByteArray,
        mimeType: String,
    ): UploadSponsorBannerResponse {
        // Same rule as the other uploads: image/png gives png and everything else gives jpg. The
        // filename is sponsor_banner with that extension.
        val ext = when (mimeType) {
            "image/png" -> "png"
            else -> "jpg"
        }
        val fileName = "sponsor_banner.$ext"

        val response = try {
            http.post("api/clubs.php") {
                parameter("action", "upload_sponsor_banner")
                parameter("club_id", clubId)
                setBody(MultiPartFormDataContent(formData {
                    // The part is named banner. The real mimeType is sent as the part's
                    // Content-Type whatever extension was picked.
                    append("banner", bytes, Headers.build {
                        append(HttpHeaders.ContentType, mimeType)
                        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                    })
                }))
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun removeSponsorBanner(clubId: String): MessageResponse {
        // EmptyBody makes the check below skip setBody, so only action and club_id are sent.
        val body = EmptyBody
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_sponsor_banner")
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // EmptyBody means no request body is sent
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * No body is set at all, rather than going through EmptyBody. The result is the same: a POST
     * whose content is only its query.
     */
    suspend fun removeSponsor(clubId: String): MessageResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The path comes from ENDPOINT_CLUBS, trimmed like the inline paths.
                url(ENDPOINT_CLUBS.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_sponsor")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun regenerateJoinCode(clubId: String): RegenerateJoinCodeResponse {
        val path = "/api/clubs.php"
        val action = "regenerate_join_code"
        // EmptyBody here means the request carries no body; the regenerate action and club_id in
        // the query are all that is sent.
        val body = EmptyBody
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // An empty body is sent without content.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Sets the squash scoring settings of a club. Failed requests and non-2xx responses
     * are turned into a [RacketLeaguesApiException].
     */
    suspend fun setSquashScoring(clubId: String, request: SetSquashScoringRequest): SetSquashScoringResponse {
        // club_id goes in the query and the scoring settings go in the JSON body.
        val response = try {
            http.post("api/clubs.php") {
                parameter("action", "set_squash_scoring")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    // Posts a sport-enable request for a club; failures are mapped to RacketLeaguesApiException.
    suspend fun enableClubSport(clubId: String, request: EnableSportRequest): EnableSportResponse {
        // enable_sport and disable_sport below take separate request and response types and use
        // the same path and club_id query.
        val response = try {
            http.post("/api/clubs.php".trimStart('/')) {
                parameter("action", "enable_sport")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Mirrors enableClubSport with action=disable_sport and its own request and response types.
     */
    suspend fun disableClubSport(
        clubId: String,
        request: DisableSportRequest,
    ): DisableSportResponse {
        // Transport-level failures are mapped to API exceptions; non-2xx responses are mapped below.
        val res = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "disable_sport")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

        if (!res.status.isSuccess()) throw res.toRacketLeagues()
        return res.body()
    }

    /** `GET /api/leagues.php?action=list` — a club's leagues for one sport. */
    suspend fun listLeagues(clubId: String, sport: String): LeaguesResponse {
        // Both values are non-null strings, so the loop below sends club_id and sport every time.
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "sport" to sport)
        val response: HttpResponse = try {
            // prepareGet plus execute() sends the same GET that http.get would. The response comes
            // back with its body already read.
            http.prepareGet {
                url("/api/leagues.php")
                // action=list selects the listing. getLeague uses the same path with action=get.
                parameter("action", "list")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** `GET /api/leagues.php?action=get` — one league. */
    suspend fun getLeague(clubId: String, leagueId: String): League {
        // Returns the League DTO directly rather than a wrapper response.
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "league_id" to leagueId)
        val response: HttpResponse = try {
            http.prepareGet {
                url("/api/leagues.php")
                parameter("action", "get")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * GET leagues.php with action=my_leagues and the club id. The status is checked before the
     * body is decoded.
     */
    suspend fun myLeagues(clubId: String): MyLeaguesResponse {
        // Only the request itself is guarded; status and body handling happen outside the try.
        val r = try {
            http.get("/api/leagues.php") {
                parameter("action", "my_leagues")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body<MyLeaguesResponse>()
    }

    /**
     * GET leagues.php with action=opt_ins, the club and the league. The status is checked before
     * decoding.
     */
    suspend fun leagueOptIns(clubId: String, leagueId: String): OptInsResponse {
        val r = try {
            http.get("/api/leagues.php") {
                parameter("action", "opt_ins")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body<OptInsResponse>()
    }

    /**
     * Four arguments with a trailing pair select the vararg post overload just below.
     */
    suspend fun optInLeague(clubId: String, body: OptInRequest): MessageResponse =
        post("/api/leagues.php", "opt_in", body, "club_id" to clubId)

    /**
     * The type parameters are ordered <Res, Body>, the reverse of the other post overloads. Calls
     * that rely on inference are unaffected by the order.
     */
    private suspend inline fun <reified Res : Any, reified Body : Any> post(
        path: String,
        action: String,
        body: Body,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        // The path is trimmed before the try, so a malformed path cannot produce a mapped
        // exception; only sending and status are mapped.
        val trimmed = path.trimStart('/')
        val response = try {
            http.post(trimmed) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                queryParams.forEach { (name, value) -> if (value != null) parameter(name, value) }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Opts a user out of a league.
     *
     * @param clubId The league's club ID, sent as the `club_id` query parameter.
     * @param body The opt-out request, sent as JSON.
     * @throws RacketLeaguesApiException when the request fails or the server answers with a
     *   non-success status.
     */
    suspend fun optOutLeague(clubId: String, body: OptOutRequest): MessageResponse {
        // The action and club_id go in the query and the OptOutRequest as JSON. Errors are mapped
        // like the other league calls.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/leagues.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "opt_out")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // The cast requires a decoded MessageResponse; a null body throws here.
        return response.call.bodyNullable(typeInfo<MessageResponse>()) as MessageResponse
    }

    /**
     * Create a league in a club.
     *
     * @param clubId Club id (query)
     */
    suspend fun createLeague(clubId: String, body: CreateLeagueRequest): CreateLeagueResponse {
        val response = try {
            http.post("api/leagues.php") {
                parameter("action", "create_league")
                // Query parameter(s)
                parameter("club_id", clubId)
                // JSON body
                setBody(body)
                // The content type is set after setBody. The JSON header still applies, because
                // the body is converted only when the final request is sent.
                contentType(ContentType.Application.Json)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses are mapped to the API's own exception
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body<CreateLeagueResponse>()
    }

    /**
     * POST leagues.php with action=edit_league and club_id; the EditLeagueRequest is the JSON
     * body.
     */
    suspend fun editLeague(clubId: String, body: EditLeagueRequest): MessageResponse {
        val response: HttpResponse = try {
            http.post("api/leagues.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "edit_league")
                parameter("club_id", clubId)
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** POST /api/leagues.php?action=delete_league&club_id={id} — deletes a league. */
    suspend fun deleteLeague(clubId: String, body: DeleteLeagueRequest?): MessageResponse {
        val response: HttpResponse = try {
            // HttpRequestBuilder().apply builds the request inline, and HttpStatement sends it
            // through http.
            HttpStatement(HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url("/api/leagues.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "delete_league")
                parameter("club_id", clubId)
                setBody(body)
                method = HttpMethod.Post
            }, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /*
     * Posts an opt-in request to the leagues endpoint and returns the parsed message response,
     * mapping failures to API exceptions.
     */
    suspend fun adminOptIn(clubId: String, body: AdminOptInRequest): MessageResponse {
        // No explicit method is set here because http.post already makes it a POST.
        val response = try { http.post {
            // Relative path, so it resolves against the client's base URL.
            url("/api/leagues.php".trimStart('/'))
            contentType(ContentType.Application.Json)
            parameter("action", "admin_opt_in")
            parameter("club_id", clubId)
            setBody(body)
        } } catch (e: ResponseException) {
            // Non-2xx → typed RacketLeaguesApiException (never the raw Ktor exception).
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Named arguments pick the postJson overload without a path, which always posts to
     * LEAGUES_PATH. The spread operator passes the single club_id pair into its vararg.
     */
    suspend fun adminOptOut(clubId: String, body: AdminOptOutRequest): MessageResponse =
        postJson(action = "admin_opt_out", queryParams = *arrayOf("club_id" to clubId), body = body)

    /**
     * POST with a JSON body. Pass [EmptyBody] to send no body; params with null values
     * are omitted and the Content-Type header is always set.
     */
    private suspend inline fun <reified T : Any, reified B> postJson(
        action: String,
        vararg queryParams: Pair<String, Any?>,
        body: B,
    ): T {
        // Two private overloads are named postJson. This one has no path parameter and sends every
        // call to the leagues endpoint; the one near the end of the class takes the path first.
        val response = try {
            http.preparePost(LEAGUES_PATH.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                queryParams.forEach { (key, value) -> if (value != null) parameter(key, value) }
                if (body !is EmptyBody) setBody(body)
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Insert a new round of Leagues at the club.
     */
    suspend fun newRound(clubId: String, body: NewRoundRequest): MessageResponse {
        // POST leagues.php with action=new_round and club_id. The NewRoundRequest is the JSON
        // body.
        val response = try {
            http.post("api/leagues.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "new_round")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    /**
     * club_id and league_id are both required strings, so the loop below always sends them after
     * action=list.
     */
    suspend fun listBoxes(clubId: String, leagueId: String): BoxesResponse {
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "league_id" to leagueId)
        val response = try {
            http.prepareGet("/api/boxes.php".trimStart('/')) {
                parameter("action", "list")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<BoxesResponse>()
    }

    /** Box standings. */
    suspend fun boxStandings(clubId: String, leagueId: String, boxId: String): BoxStandingsResponse =
        request { http.get("/api/boxes.php".trimStart('/')) { parameter("action", "standings"); parameter("club_id", clubId); parameter("league_id", leagueId); parameter("box_id", boxId) } }

    // Maps both non-2xx responses and client-thrown ResponseExceptions to RacketLeaguesApiException
    private suspend inline fun <reified T> request(block: () -> HttpResponse): T {
        // The block can be any call that returns a response. Because the block is inlined, a
        // ResponseException it raises is caught here. boxStandings, for example, passes an
        // http.get.
        val response = try {
            block()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<T>()
    }

    /**
     * action is named in its own position between positional arguments, and the three pairs after
     * it fill the vararg.
     */
    suspend fun boxPairStandings(
        clubId: String, leagueId: String, boxId: String,
    ): BoxPairStandingsResponse = getAction<BoxPairStandingsResponse>(
        "/api/boxes.php",
        action = "pair_standings",
        "club_id" to clubId, "league_id" to leagueId, "box_id" to boxId,
    )

    // GETs an action endpoint, leaving out null parameters; client and HTTP errors
    // are turned into RacketLeaguesApiException.
    private suspend inline fun <reified T> getAction(
        path: String,
        action: String,
        vararg params: Pair<String, String?>,
    ): T {
        // Pairs are typed String? here, unlike the Any? of getApi, so only string values can be
        // passed.
        val response = try {
            http.get(path.trimStart('/')) {
                parameter("action", action)
                params.forEach { (k, v) -> if (v != null) parameter(k, v) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun createBox(clubId: String, body: CreateBoxRequest): CreateBoxResponse {
        val path = "/api/boxes.php"
        val action = "create_box"
        // club_id is put in the same array shape the generic helpers use; the loop below sends it
        // because it is not null.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        // Only failures of the request itself are mapped here; non-2xx responses are mapped below.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) {
                        parameter(key, value)
                    }
                }
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body()
    }

    /**
     * Goes through the map-based post overload. action sits in the map alongside club_id, and the
     * path is already relative.
     */
    suspend fun editBox(
        clubId: String,
        body: EditBoxRequest,
    ): MessageResponse = post("api/boxes.php", mapOf("action" to "edit_box", "club_id" to clubId), body)

    /** Send a POST request and deserialize the JSON into [T]. */
    private suspend inline fun <reified B, reified T : Any> post(
        path: String,
        query: Map<String, String?> = emptyMap(),
        body: B,
    ): T =
        try {
            // The path is used exactly as given, with no trimming. The identity check !== treats
            // only the EmptyBody object itself as "no body".
            http.post(path) {
                contentType(ContentType.Application.Json)
                query.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
                if (body !== EmptyBody) setBody(body)
            }.also {
                // The status check runs inside also, before body(). The RacketLeaguesApiException
                // it throws is not a ResponseException, so the catch below lets it through.
                if (!it.status.isSuccess()) throw it.toRacketLeagues()
            }.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

    /**
     * POST boxes.php with action=delete_box and club_id; the DeleteBoxRequest is the JSON body.
     */
    suspend fun deleteBox(clubId: String, body: DeleteBoxRequest): MessageResponse {
        val response = try {
            http.post("api/boxes.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "delete_box")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        return response.body<MessageResponse>()
    }

    // Transport failures and non-success statuses are both turned into RacketLeaguesApiException.
    suspend fun generateBoxes(
        clubId: String,
        body: GenerateBoxesRequest,
    ): GenerateBoxesResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/boxes.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "generate_boxes")
                parameter("club_id", clubId)
                // Widened to Any? for the EmptyBody check. A GenerateBoxesRequest is sent as the
                // JSON body.
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<GenerateBoxesResponse>()
    }

    /**
     * Goes through executeJson with an explicit POST; action and club_id are passed in the query
     * map.
     */
    suspend fun assignPlayerToBox(clubId: String, body: AssignPlayerRequest): MessageResponse =
        executeJson(method = HttpMethod.Post, path = "api/boxes.php", query = mapOf("action" to "assign_player", "club_id" to clubId), body = body)

    /**
     * Uses http.request, so the method comes from the argument and is not fixed to POST. Null
     * values in the query map are skipped.
     */
    private suspend inline fun <reified T, reified B> executeJson(
        method: HttpMethod,
        path: String,
        query: Map<String, String?> = emptyMap(),
        body: B,
    ): T {
        val response: HttpResponse = try {
            http.request {
                url(path.trimStart('/'))
                this.method = method
                contentType(ContentType.Application.Json)
                query.forEach { (k, v) -> v?.let { parameter(k, it) } }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<T>()
    }

    /**
     * POST boxes.php with action=remove_player and club_id. The body is decoded only on a 2xx
     * status.
     */
    suspend fun removePlayerFromBox(clubId: String, body: RemovePlayerRequest): MessageResponse {
        val response = try {
            http.post("api/boxes.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "remove_player")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        return if (response.status.isSuccess()) {
            response.body<MessageResponse>()
        } else {
            throw response.toRacketLeagues()
        }
    }

    // Failed requests and non-success statuses both surface as RacketLeaguesApiException;
    // errors while reading the body are passed through unchanged.
    suspend fun matchesInBox(
        clubId: String? = null,
        leagueId: String? = null,
        boxId: String? = null,
    ): MatchesResponse {
        // All three filters are optional. For example, setting only leagueId sends
        // action=list&league_id with no club_id or box_id.
        val response = try {
            http.get("api/matches.php") {
                parameter("action", "list")
                clubId?.let { parameter("club_id", it) }
                leagueId?.let { parameter("league_id", it) }
                boxId?.let { parameter("box_id", it) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

    /** Matches for a player. */
    suspend fun matchesForPlayer(
        clubId: String,
        leagueId: String,
        playerId: String,
    ): MatchesResponse {
        // Same list action as matchesInBox, but with a player_id filter and all three ids
        // required.
        val resp = try {
            http.prepareGet("/api/matches.php".trimStart('/')) {
                parameter("action", "list")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
                parameter("player_id", playerId)
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        return if (resp.status.isSuccess()) resp.body<MatchesResponse>() else throw resp.toRacketLeagues()
    }

    // Posts a match result for the given club and decodes the server's reply.
    suspend fun submitResult(clubId: String, body: SubmitResultRequest): SubmitResultResponse {
        // POST matches.php with action=submit_result and club_id. The result details go in the
        // JSON body.
        val r = try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "submit_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body()
    }

    /**
     * POSTs [body] as JSON to `/api/matches.php?action=confirm_result`, adding `club_id` when
     * [clubId] is set, and decodes the reply. Failures are rethrown as RacketLeaguesApiException.
     */
    suspend fun confirmResult(
        clubId: String?,
        body: ConfirmResultRequest,
    ): ConfirmResultResponse {
        // clubId may be null, in which case it is left out of the query and only
        // action=confirm_result is sent.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/matches.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "confirm_result")
                clubId?.let { parameter("club_id", it) }
                if ((body as Any) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * POST matches.php with action=dispute_result and club_id; the reply is decoded as
     * MessageResponse.
     */
    suspend fun disputeResult(clubId: String, body: DisputeResultRequest): MessageResponse {
        val response = try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "dispute_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    /**
     * Posts an admin result override for the given club to the matches endpoint.
     */
    suspend fun adminOverrideResult(clubId: String, body: AdminOverrideResultRequest): AdminOverrideResultResponse {
        // http.post already sets POST, so only the URL, content type, query and body are
        // configured here.
        val response = try {
            http.post {
                url("/api/matches.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "admin_override_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<AdminOverrideResultResponse>()
    }

    /** Generate fixtures for a club. */
    suspend fun generateFixtures(clubId: String, body: GenerateFixturesRequest): CountResponse =
        post("/api/matches.php", "generate_fixtures", body, "club_id" to clubId)

    /**
     * Create a new match.
     */
    suspend fun createMatch(clubId: String, body: CreateMatchRequest): CreateMatchResponse {
        // The status check sits inside let, within the try. Its RacketLeaguesApiException is not
        // caught by the ResponseException handler.
        return try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "create_match")
                parameter("club_id", clubId)
                setBody(body)
            }.let {
                if (it.status.isSuccess()) it.body()
                else throw it.toRacketLeagues()
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
    }

    /**
     * Posts a forfeit request for the given club to `matches.php?action=forfeit`
     * and returns the server's message.
     */
    suspend fun forfeit(clubId: String, body: ForfeitRequest?): MessageResponse {
        // club_id is sent in the query through the one-entry array; the forfeit request is the
        // JSON body.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post("/api/matches.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "forfeit")
                // Query parameters without a value are left out.
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    // Only the request itself is guarded; status and body errors propagate as they are.
    suspend fun withdraw(clubId: String, body: WithdrawRequest): CountResponse = (try {
        // The parenthesised try yields the response. let then either decodes CountResponse or
        // throws the mapped exception.
        http.post {
            method = HttpMethod.Post
            url("/api/matches.php".trimStart('/'))
            contentType(ContentType.Application.Json)
            parameter("action", "withdraw")
            parameter("club_id", clubId)
            setBody(body)
        }
    } catch (e: ResponseException) { throw e.toRacketLeagues() })
        .let { if (it.status.isSuccess()) it.body() else throw it.toRacketLeagues() }

    /**
     * The action is propose, with club_id in the query. The proposed time details go in the JSON
     * body.
     */
    suspend fun proposeMatchTime(clubId: String, body: ProposeMatchRequest): MessageResponse {
        val response: HttpResponse = try {
            http.post("/api/matches.php".trimStart('/')) {
                parameter("action", "propose")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    /** Posts a response to a scheduled match for the given club. */
    suspend fun respondToSchedule(clubId: String, body: RespondScheduleRequest): MessageResponse {
        // Path, action and query are held in locals, in the same shape the generic helpers take.
        val path = "/api/matches.php"
        val action = "respond_schedule"
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            val relativePath = path.trimStart('/')
            http.post {
                method = HttpMethod.Post
                url(relativePath)
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Only non-null query values are sent.
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

  /**
   * Schedules a match. `POST /api/matches.php?action=schedule&club_id=…` with a JSON body.
   */
  suspend fun scheduleMatch(clubId: String, body: ScheduleMatchRequest): MessageResponse {
    // The path comes from MATCHES_PHP with its leading slash trimmed.
    val response = try {
      http.post(MATCHES_PHP.trimStart('/')) {
        contentType(ContentType.Application.Json)
        parameter("action", "schedule")
        parameter("club_id", clubId)
        setBody(body)
      }
    } catch (e: ResponseException) {
      // Failed calls surface as RacketLeaguesApiException.
      throw e.toRacketLeagues()
    }
    if (!response.status.isSuccess()) throw response.toRacketLeagues()
    return response.body()
  }

    /** GET /api/pairs.php?action=list&club_id=..&league_id=.. */
    suspend fun listPairs(clubId: String, leagueId: String): PairsResponse {
        // GET with action=list plus club and league ids. myPairs differs only by action=mine.
        val response = try {
            http.get("/api/pairs.php") {
                parameter("action", "list")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses become API errors instead of being decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<PairsResponse>()
    }

    /** GET /api/pairs.php?action=mine&club_id=..&league_id=.. */
    suspend fun myPairs(clubId: String, leagueId: String): MyPairsResponse {
        val response = try {
            http.get("/api/pairs.php") {
                parameter("action", "mine")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses become API errors instead of being decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MyPairsResponse>()
    }

    /** GET /api/pairs.php?action=invites — pair invitations. */
    suspend fun pairInvites(clubId: String, leagueId: String): PairInvitesResponse {
        // The GET is assembled on a standalone builder. The method is set last, after the URL and
        // parameters, and HttpStatement sends it through http.
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            // Path is resolved relative to the client's base URL
            builder.url("/api/pairs.php".trimStart('/'))
            builder.parameter("action", "invites")
            builder.parameter("club_id", clubId)
            builder.parameter("league_id", leagueId)
            builder.method = HttpMethod.Get
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    // Posts an invite for a club and returns the decoded response; failures are turned into
    // the API's own exception.
    suspend fun invitePair(clubId: String, body: InvitePairRequest): InvitePairResponse {
        // POST pairs.php with action=invite and club_id. The InvitePairRequest is the JSON body.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/pairs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "invite")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

    /**
     * safeCall is an extension on HttpClient declared inside this class. It is called on http and
     * can still see EmptyBody and the private mapping functions.
     */
    suspend fun acceptPair(clubId: String, body: AcceptPairRequest): PairActionResponse =
        http.safeCall("/api/pairs.php", HttpMethod.Post, listOf("action" to "accept", "club_id" to clubId), body)

    // Sends a JSON request; transport errors and non-success statuses are turned into API exceptions.
    private suspend inline fun <reified Req, reified Res> HttpClient.safeCall(
        path: String,
        method: HttpMethod,
        query: List<Pair<String, Any?>>,
        requestBody: Req,
    ): Res {
        // The query is a List of pairs, so entries are appended in list order and the same key
        // could appear twice. Null values are skipped.
        val response = try {
            val b = HttpRequestBuilder()
            b.method = method
            b.url(path.trimStart('/'))
            b.contentType(ContentType.Application.Json)
            query.forEach { (key, value) -> if (value != null) b.parameter(key, value) }
            if (requestBody !is EmptyBody) b.setBody(requestBody)
            b.method = method
            // The request is sent through the receiver client, which is http at the acceptPair
            // call site.
            HttpStatement(b, this).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Declines the pair for the given club. */
    suspend fun declinePair(
        clubId: String,
        body: DeclinePairRequest,
    ): PairActionResponse =
        postJson("/api/pairs.php", "decline", body, "club_id" to clubId)

    // Posts a withdraw action for a club and returns the parsed pair response;
    // failed requests and non-success statuses are mapped to an API error.
    suspend fun withdrawPair(clubId: String, body: WithdrawPairRequest): PairActionResponse {
        // The toRacketLeagues overloads used here give the same exception as the extension calls
        // elsewhere.
        val response = try {
            http.post("api/pairs.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "withdraw")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (response.status.isSuccess()) {
            return response.body<PairActionResponse>()
        } else {
            throw toRacketLeagues(response)
        }
    }

    /**
     * clubId may be null, in which case no club_id is sent. The body is set whatever its value.
     */
    suspend fun setPairName(clubId: String?, body: SetPairNameRequest?): PairActionResponse {
        // Only failures while executing the request are mapped from ResponseException.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/pairs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "set_name")
                clubId?.let { parameter("club_id", it) }
                setBody(body)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Pair changes for a club. */
    suspend fun listPairChanges(clubId: String): PairChangesResponse =
        getBody("/api/pair_changes.php", "list", "club_id" to clubId)

    /** Change history of one pair in a club. */
    suspend fun pairChangeHistory(clubId: String, pairId: String): PairChangesResponse =
        getBody("/api/pair_changes.php", "history", "club_id" to clubId, "pair_id" to pairId)

    // GETs the path with the given action; parameters with a null value are left out.
    private suspend inline fun <reified T : Any> getBody(path: String, action: String, vararg p: Pair<String, String?>): T {
        // listPairChanges and pairChangeHistory both call this with the pair_changes path and
        // different actions. Null values in the pairs are left out.
        val response = try {
            http.get(path.trimStart(*charArrayOf())) {
                parameter("action", action)
                p.forEach { (k, v) -> v?.let { parameter(k, it) } }
            }
        } catch (transport: ResponseException) {
            // Map transport errors to the API's own exception.
            throw transport.toRacketLeagues()
        }
        return if (response.status.isSuccess()) response.body<T>() else throw response.toRacketLeagues()
    }

    /**
     * The request step maps a ResponseException. bodyOrThrow then checks the status and decodes
     * the reply.
     */
    suspend fun createPairChange(clubId: String, body: CreatePairChangeRequest): PairChangeActionResponse {
        val response = try {
            // Leading slash dropped so the path stays relative.
            http.post("/api/pair_changes.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "create")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        return response.bodyOrThrow()
    }

    /** Decodes 2xx as [T]; otherwise maps the body to [RacketLeaguesApiException]. */
    private suspend inline fun <reified T> HttpResponse.bodyOrThrow(): T =
        if (status.isSuccess()) body() else throw toRacketLeagues()

    /**
     * respond_new and respond_current below are separate actions, each with its own request type.
     */
    suspend fun respondPairChangeNew(clubId: String, body: RespondPairChangeNewRequest): PairChangeActionResponse {
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/pair_changes.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "respond_new")
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // EmptyBody marks a request sent without a body
                if ((body as Any) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Posts a response to the club's current pair change and returns the parsed answer. */
    public suspend fun respondPairChangeCurrent(clubId: String, body: RespondPairChangeCurrentRequest): PairChangeActionResponse {
        // The explicit this receivers configure the same builder as the unqualified calls in the
        // other methods.
        val response = try {
            http.post {
                this.method = HttpMethod.Post
                url("/api/pair_changes.php".trimStart('/'))
                this.contentType(ContentType.Application.Json)
                this.parameter("action", "respond_current")
                this.parameter("club_id", clubId)
                this.setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** POST `/api/pair_changes.php?action=cancel&club_id=` — cancels a pair change. */
    suspend fun cancelPairChange(clubId: String, body: CancelPairChangeRequest): PairChangeActionResponse = try {
        // The request path is sent without its leading slash.
        val response = http.post("/api/pair_changes.php".trimStart('/')) {
            contentType(ContentType.Application.Json)
            parameter("action", "cancel")
            parameter("club_id", clubId)
            setBody(body)
        }
        // This exception is a RacketLeaguesApiException rather than a ResponseException, so the
        // catch below leaves it unchanged.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        response.body<PairChangeActionResponse>()
    } catch (e: ResponseException) {
        throw e.toRacketLeagues()
    }

    // Fetches the ladder rankings; limit and offset are only sent when given.
    suspend fun ladderRankings(
        clubId: String,
        sport: String,
        season: String? = null,
        limit: Int?,
        offset: Int?,
    ): LadderRankingsResponse =
        callAndParse {
            // limit and offset have no defaults, so every caller passes them explicitly, null
            // included.
            http.get {
                url("/api/ladder.php".trimStart('/'))
                parameter("action", "rankings")
                parameter("club_id", clubId)
                parameter("sport", sport)
                // season is passed even when null. Ktor's parameter() skips null values, so no
                // season key is sent in that case.
                parameter("season", season)
                limit?.let { parameter("limit", it) }
                offset?.let { parameter("offset", it) }
            }
        }

    // Runs the request, maps transport and non-success responses to API exceptions,
    // and decodes the body otherwise.
    private suspend inline fun <reified T> callAndParse(block: () -> HttpResponse): T {
        // Same mapping as the block-taking request overload. A ResponseException from the inlined
        // block is caught, and a non-2xx response is mapped afterwards.
        val response: HttpResponse = try {
            block()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body<T>()
    }

    /**
     * The current user's own ladder position for the given club, sport and season.
     */
    suspend fun myRank(clubId: String, sport: String, season: String? = null): MyRankResponse {
        // season goes straight to parameter(), which leaves it out when it is null.
        val response = try {
            // Leading slash dropped so the path stays relative.
            http.get("/api/ladder.php".trimStart('/')) {
                parameter("action", "my_rank")
                parameter("club_id", clubId); parameter("sport", sport); parameter("season", season)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MyRankResponse>()
    }

    // Fetches the pair rankings of a league from the ladder endpoint; request and
    // HTTP failures are turned into RacketLeaguesApiException.
    suspend fun pairRankings(clubId: String, leagueId: String): PairRankingsResponse {
        // Both values are non-null strings, so the loop below sends club_id and league_id every
        // time after action=pair_rankings.
        val params: Array<Pair<String, Any?>> = arrayOf("club_id" to clubId, "league_id" to leagueId)
        val response = try {
            http.get("/api/ladder.php".trimStart('/')) {
                parameter("action", "pair_rankings")
                for ((key, value) in params) {
                    if (value != null) {
                        parameter(key, value)
                    }
                }
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body()
    }

    /**
     * Lists ladder adjustments. Failed requests and non-success responses
     * are rethrown as the API's own exception type.
     */
    suspend fun listLadderAdjustments(
        clubId: String? = null,
        sport: String? = null,
        season: String? = null,
    ): ListAdjustmentsResponse {
        // Every filter is optional. With none set, only action=list_adjustments is sent.
        val response = try {
            http.get("api/ladder.php") {
                parameter("action", "list_adjustments")
                // Filters left null are not sent.
                clubId?.let { parameter("club_id", it) }
                sport?.let { parameter("sport", it) }
                season?.let { parameter("season", it) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Adjust a club's current ladder point balance.
     */
    suspend fun adjustLadderPoints(body: AdjustPointsRequest): AdjustPointsResponse {
        // club_id is read from the body and sent in the query, while the same body, club id
        // included, is sent as JSON.
        val response = try {
            // Path is made relative so it resolves against the client's base URL.
            http.post("/api/ladder.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "adjust_points")
                parameter("club_id", body.clubId)
                setBody(body)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Removes a ladder adjustment. */
    suspend fun deleteLadderAdjustment(body: DeleteAdjustmentRequest): MessageResponse {
        // As in adjustLadderPoints, club_id is taken from the body for the query, and the whole
        // body is also sent.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to body.clubId)
        val response = try {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url("/api/ladder.php".trimStart('/'))
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "delete_adjustment")
            for ((key, value) in queryParams) {
                // Absent optional parameters are left out of the query
                if (value != null) {
                    builder.parameter(key, value)
                }
            }
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            builder.method = HttpMethod.Post
            // The second method assignment leaves POST in place. HttpStatement sends the builder
            // through http.
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body<MessageResponse>()
    }

    /**
     * A call with a path, an action string, a body and a pair selects the request(path, action,
     * body, vararg) overload.
     */
    suspend fun clearPlayerStats(body: ClearPlayerStatsRequest): ClearPlayerStatsResponse =
        request(LADDER_PATH, "clear_player_stats", body, "club_id" to body.clubId)

    /**
     * POST [body] as JSON to [path] with `?action=[action]` plus every non-null entry of
     * [queryParams], and return the typed response.
     */
    private suspend inline fun <reified Req, reified Res> request(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>
    ): Res {
        // The path is trimmed inside the try. Null query values are skipped, and EmptyBody
        // suppresses the JSON body.
        val response = try {
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // Non-2xx status raised by the client; map it to the API's own exception.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<Res>()
    }

    // Failures while sending are mapped from ResponseException; non-success replies are mapped from the response.
    suspend fun listProfileIcons(): IconsResponse = (try {
        // run makes the response the receiver, so status, body and the mapping extension below all
        // refer to it.
        http.get("/api/profile_picture.php") {
            parameter("action", "icons")
        }
    } catch (e: ResponseException) {
        throw e.toRacketLeagues()
    }).run { if (status.isSuccess()) body<IconsResponse>() else throw toRacketLeagues() }

    /**
     * Without playerId only action=get is sent. With it, player_id is added to the query.
     */
    suspend fun getProfilePicture(playerId: String? = null): ProfilePictureResponse =
        (try {
            http.get("/api/profile_picture.php") {
                parameter("action", "get")
                if (playerId != null) parameter("player_id", playerId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }).run { if (status.isSuccess()) body<ProfilePictureResponse>() else throw toRacketLeagues() }

    /**
     * set_icon and the JSON body are configured on one line; the status is checked before
     * decoding.
     */
    suspend fun setProfileIcon(body: SetIconRequest): MessageResponse {
        val response = try {
            http.post("/api/profile_picture.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "set_icon"); setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Upload the player's own profile photo
     * (POST api/profile_picture.php?action=upload) as the multipart field `photo`.
     * A [mimeType] of `image/png` sends the file as `upload.png`, anything else
     * as `upload.jpg`.
     */
    suspend fun uploadProfilePhoto(bytes: ByteArray, mimeType: String): UploadPhotoResponse {
        // Only image/png gives png; every other mimeType gives jpg, so the file is sent as
        // upload.png or upload.jpg.
        val extension = if (mimeType == "image/png") "png" else "jpg"
        return try {
            val response = http.post("api/profile_picture.php") {
                parameter("action", "upload")
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            append(
                                "photo",
                                bytes,
                                Headers.build {
                                    append(HttpHeaders.ContentType, mimeType)
                                    append(HttpHeaders.ContentDisposition, "filename=\"upload.$extension\"")
                                },
                            )
                        },
                    ),
                )
            }
            // This check runs inside the try. Its RacketLeaguesApiException is not a
            // ResponseException, so the catch leaves it unchanged.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            response.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
    }

    /** List photos awaiting approval for a club. */
    suspend fun pendingProfilePhotos(clubId: String): PendingPhotosResponse = try {
        // GET with action=pending and the club's id. The status check is inside the try, for the
        // same reason as above.
        val response = http.get("api/profile_picture.php") {
            parameter("action", "pending")
            parameter("club_id", clubId)
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        response.body()
    } catch (e: ResponseException) {
        throw e.toRacketLeagues()
    }

	suspend fun approveProfilePhoto(clubId: String, body: ProfilePictureModerationRequest): MessageResponse {
		// club_id is put in the one-entry array and sent by the loop below because it is not null.
		val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
		// Transport failures and non-success statuses are both mapped to RacketLeaguesApiException.
		val response: HttpResponse = try {
			http.post(PROFILE_PICTURE.trimStart('/')) {
				contentType(ContentType.Application.Json)
				parameter("action", "approve")
				for ((key, value) in queryParams) {
					if (value != null) {
						parameter(key, value)
					}
				}
				setBody(body)
			}
		} catch (e: ResponseException) {
			throw toRacketLeagues(e)
		}
		if (!response.status.isSuccess()) {
			throw toRacketLeagues(response)
		}
		return response.body<MessageResponse>()
	}

    /** POST /api/profile_picture.php?action=reject&club_id=X with the moderation request as JSON body. */
    suspend fun rejectProfilePhoto(clubId: String, body: ProfilePictureModerationRequest): MessageResponse {
        // Same request as approveProfilePhoto except for action=reject.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/profile_picture.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "reject")
                for ((name, value) in queryParams) {
                    if (value != null) parameter(name, value)
                }
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    /**
     * This endpoint takes no action value, only club_id and mode=attachment. The whole file is
     * read into a ByteArray in memory.
     */
    suspend fun downloadWelcomePack(clubId: String): ByteArray {
        val response = try {
            http.get("api/welcome_pack.php") {
                parameter("club_id", clubId)
                parameter("mode", "attachment")
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<ByteArray>()
    }

    /**
     * The path-first postJson. login, revokeInvite and declinePair go through it, each passing its
     * own path, action and optional query pairs.
     */
    private suspend inline fun <reified Req, reified Res> postJson(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                queryParams.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * getProfile and myMemberships go through this helper. Null query values are left out.
     */
    private suspend inline fun <reified Res> getJson(
        path: String,
        action: String,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            http.get(path.trimStart('/')) {
                parameter("action", action)
                queryParams.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * A ResponseException carries the response that failed, so both error sources end in the same
     * HttpResponse mapping.
     */
    private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException =
        response.toRacketLeagues()

    /**
     * The JvmName keeps this member from clashing on the JVM with the extension above, which
     * compiles to a method with the same ResponseException parameter.
     */
    @JvmName("toRacketLeaguesOf")
    private suspend fun toRacketLeagues(e: ResponseException): RacketLeaguesApiException = e.toRacketLeagues()

    /**
     * Same reason as above. Without the rename, this would clash with the HttpResponse extension
     * below.
     */
    @JvmName("toRacketLeaguesOfResponse")
    private suspend fun toRacketLeagues(response: HttpResponse): RacketLeaguesApiException = response.toRacketLeagues()

    /**
     * Builds the exception from the response in stages: read the text, try to parse it as
     * ApiErrorBody, fall back to short plain text, and fall back finally to the status line. The
     * debug message is appended when present.
     */
    private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException {
        // If reading the body fails, rawText is null and the message falls back to the status
        // line.
        val rawText = runCatching { bodyAsText() }.getOrNull()
        // Any decoding failure, including a body with no error field, leaves errorBody null.
        val errorBody = rawText?.let { text ->
            runCatching { RacketLeaguesHttpClient.json.decodeFromString<ApiErrorBody>(text) }.getOrNull()
        }
        // Raw text is used only when it did not parse as ApiErrorBody, and then only after
        // trimming, if non-blank, at most 300 characters long, and not starting with '<', as an
        // HTML page would.
        val rawMessage = rawText?.takeIf { errorBody == null }
            ?.trim()
            ?.takeIf { it.isNotBlank() && it.length <= 300 && !it.startsWith("<") }
        // For example, a 404 whose body is {"error":"Not found"} gives "Not found". A 502 whose
        // body is an HTML page gives "HTTP 502" followed by the status description, such as Bad
        // Gateway.
        val base = errorBody?.error ?: rawMessage ?: "HTTP ${status.value} ${status.description}"
        val debug = errorBody?.debugMessage?.takeIf { it.isNotBlank() }
        // debugMessage is appended after an em dash only when it is non-blank. For example, error
        // "Invalid" with debugMessage "missing field" gives "Invalid — missing field".
        val message = if (debug != null) "$base — $debug" else base
        // requiresVerification is true only when the error body set it to true. rawBody keeps the
        // full text even when it was too long or HTML-like for the message, which lets leaveClub
        // and selfDeleteAccount decode their 409 payloads.
        return RacketLeaguesApiException(
            statusCode = status.value,
            message = message,
            requiresVerification = errorBody?.requiresVerification == true,
            rawBody = rawText,
        )
    }
}
