/*
 * Pins the wire parsing and rule helpers of the domain model. It covers the fromWire parsers of
 * Sport, MatchFormat, the squash and badminton scoring enums and ClubRole, and the per-sport
 * scoring flags and format lists. It also covers the mapping of a club membership DTO to its
 * domain form with admin rights, and the status and shape predicates on pair-change requests,
 * matches and leagues. These are plain JVM tests, and each builds its DTOs inline with small local
 * factories.
 */
package com.weltara.racketleagues.model

import com.weltara.racketleagues.api.dto.ClubMembershipDto
import com.weltara.racketleagues.api.dto.ClubRole
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangeStatus
import com.weltara.racketleagues.api.dto.SportMembership
import com.weltara.racketleagues.api.dto.asDomain
import com.weltara.racketleagues.api.dto.isAdminOf
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.api.dto.isOpen
import com.weltara.racketleagues.api.dto.isRotatingPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelRulesTest {

    @Test
    fun wireValuesParseCaseInsensitivelyWithTheirFallbacks() {
        // Parsing ignores case: lowercase wire text maps to the upper-case constants, and an
        // unknown sport gives null.
        assertEquals(Sport.TABLE_TENNIS, Sport.fromWire("table_tennis"))
        assertNull(Sport.fromWire("curling"))
        assertEquals(MatchFormat.BEST_OF_7, MatchFormat.fromWire("best_of_7"))
        // Case-insensitive parsing still needs a known value, so an unknown format gives null.
        assertNull(MatchFormat.fromWire("BEST_OF_9"))
        assertEquals(SquashScoring.PAR_15, SquashScoring.fromWire("par_15"))
        // SquashScoring falls back to PAR_11 for null and unknown input, whereas BadmintonScoring
        // gives null for both, so its callers must handle a missing value.
        assertEquals(SquashScoring.PAR_11, SquashScoring.fromWire(null))
        assertEquals(SquashScoring.PAR_11, SquashScoring.fromWire("PAR_9"))
        assertEquals(BadmintonScoring.TO_15, BadmintonScoring.fromWire("to_15"))
        assertNull(BadmintonScoring.fromWire(null))
        assertNull(BadmintonScoring.fromWire("TO_11"))
        assertEquals(ClubRole.STAFF_ONLY, ClubRole.fromWire("staff_only"))
        // An unknown role falls back to PLAYER instead of null.
        assertEquals(ClubRole.PLAYER, ClubRole.fromWire("owner"))
    }

    @Test
    fun sportRulesAndFormatsAgree() {
        assertEquals(setOf(Sport.TENNIS, Sport.PADEL), Sport.entries.filter { it.usesSetTiebreak }.toSet())
        assertEquals(listOf(Sport.BADMINTON), Sport.entries.filter { it.usesBadmintonScoring })
        // For every sport the default must agree with the list: no default means no formats,
        // otherwise the default is one of them.
        for (sport in Sport.entries) {
            val formats = sport.availableMatchFormats()
            val default = sport.defaultMatchFormat()
            if (default == null) assertTrue(sport.name, formats.isEmpty()) else assertTrue(sport.name, default in formats)
        }
        // Squash therefore offers no formats at all, while table tennis defaults to best of five.
        assertNull(Sport.SQUASH.defaultMatchFormat())
        assertEquals(MatchFormat.BEST_OF_5, Sport.TABLE_TENNIS.defaultMatchFormat())
        // BEST_OF_7 is offered only for table tennis, and CUSTOM only for tennis and padel.
        assertEquals(listOf(Sport.TABLE_TENNIS), Sport.entries.filter { MatchFormat.BEST_OF_7 in it.availableMatchFormats() })
        assertEquals(
            setOf(Sport.TENNIS, Sport.PADEL),
            Sport.entries.filter { MatchFormat.CUSTOM in it.availableMatchFormats() }.toSet(),
        )
    }

    @Test
    fun adminRightsComeFromSuperAdminOrAdminSports() {
        fun dto(role: String, adminSports: List<String>, sports: List<SportMembership> = emptyList()) =
            ClubMembershipDto(
                clubId = "c1", name = "Club", slug = "club", accentColour = null,
                role = role, adminSports = adminSports, isApproved = true, sports = sports,
            )
        // Example: the admin sports squash and curling become just SQUASH, while both sport rows
        // are kept and the curling row is mapped to tennis.
        val admin = dto(
            "admin", listOf("squash", "curling"),
            listOf(SportMembership("squash", squashScoring = "par_15"), SportMembership("curling")),
        ).asDomain()
        assertEquals(ClubRole.ADMIN, admin.role)
        assertEquals(setOf(Sport.SQUASH), admin.adminSports) // unknown sport dropped
        assertTrue(admin.isAdminOf(Sport.SQUASH))
        assertFalse(admin.isAdminOf(Sport.TENNIS))
        // Scoring is parsed per sport row; the curling row sent none, and its squash scoring stays
        // null rather than taking the PAR_11 fallback.
        assertEquals(SquashScoring.PAR_15, admin.sports[0].squashScoring)
        assertEquals(Sport.TENNIS, admin.sports[1].sport) // unknown sport row falls back to tennis
        assertNull(admin.sports[1].squashScoring)

        // Upper-case SUPER_ADMIN with no admin sports still administers every sport.
        val owner = dto("SUPER_ADMIN", emptyList()).asDomain()
        assertTrue(Sport.entries.all { owner.isAdminOf(it) })
        // A plain admin administers only the sports listed in adminSports, so an empty list means
        // none.
        assertFalse(dto("ADMIN", emptyList()).asDomain().isAdminOf(Sport.PADEL))
    }

    @Test
    fun statusAndShapeHelpers() {
        fun change(status: String) = PairChangeRequest(
            requestId = "r", oldPairId = "p", oldPairDisplayName = "P", leagueId = "l",
            initiatorPlayerId = "a", currentPartnerId = "b", newPartnerId = "c", status = status,
        )
        // Of the six statuses checked, only PENDING and AWAITING_CURRENT count as open.
        assertTrue(change(PairChangeStatus.PENDING).isOpen)
        assertTrue(change(PairChangeStatus.AWAITING_CURRENT).isOpen)
        for (closed in listOf(
            PairChangeStatus.APPROVED, PairChangeStatus.DECLINED_BY_NEW,
            PairChangeStatus.CANCELLED, PairChangeStatus.WITHDRAWN,
        )) assertFalse(closed, change(closed).isOpen)

        fun match(shape: String) = Match(matchId = "m", leagueId = "l", boxId = "b", roundNumber = 1, status = "SCHEDULED", shape = shape)
        // Both pair shapes count as doubles; SINGLES and TEAM do not.
        assertTrue(match("FIXED_PAIR").isDoubles())
        assertTrue(match("ROTATING_PAIR").isDoubles())
        assertFalse(match("SINGLES").isDoubles())
        assertFalse(match("TEAM").isDoubles())

        fun league(discipline: String, mode: String) = League(
            leagueId = "l", clubId = "c", sport = "TENNIS", name = "L", season = "S", status = "ACTIVE",
            discipline = discipline, pairingMode = mode,
        )
        // In a doubles league the pairing mode decides which of the two pairing flags is set.
        assertTrue(league("DOUBLES", "FIXED_PAIR").isFixedPair)
        assertFalse(league("DOUBLES", "FIXED_PAIR").isRotatingPair)
        assertTrue(league("DOUBLES", "ROTATING_PAIR").isRotatingPair)
        assertFalse(league("SINGLES", "FIXED_PAIR").isFixedPair) // pairing counts only for doubles
    }
}
