package com.weltara.racketleagues.ui.achievements

import com.weltara.racketleagues.api.RacketLeaguesApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Tracks which achievement unlocks each player has already been notified of.
 *
 * Comparing the current achievement keys against this "seen" store tells
 * which unlocks are *new*. The store only records an achievement once
 * [markSeen] is called for it. Persistence is delegated to [RacketLeaguesApi]
 * as a JSON string.
 */
class AchievementUnlockTracker(
    private val api: RacketLeaguesApi,
    private val json: Json = defaultJson,
) {
    /**
     * Diffs [currentKeys] against the persisted seen-set for [playerId] and
     * returns the definitions unlocked since the last call, in [currentKeys]
     * order. The seen-set itself is NOT updated here — call [markSeen] once a
     * popup has been displayed.
     */
    fun newUnlocks(playerId: String, currentKeys: List<String>): List<AchievementDef> {
        val seenByPlayer = load()
        val seen = seenByPlayer[playerId]
        if (seen == null) {
            // First observation of this player: record the baseline without
            // reporting anything as new.
            save(seenByPlayer + (playerId to currentKeys.toSet()))
            return emptyList()
        }
        // A known player with an empty seen-set gets every current key reported as new; only a
        // missing entry triggers the baseline.
        val freshKeys = currentKeys.filter { it !in seen }
        // Keys without an entry in ACHIEVEMENT_BY_KEY are dropped here but never become seen, so
        // they are filtered out again on every call.
        return freshKeys.mapNotNull { ACHIEVEMENT_BY_KEY[it] }
    }

    /** Records an achievement as seen so it will not re-surface next refresh. */
    fun markSeen(playerId: String, key: String) {
        val seenByPlayer = load()
        // A player not yet baselined gets a set holding only this key, so the next newUnlocks
        // skips the baseline and reports all other current keys.
        val existing = seenByPlayer[playerId] ?: emptySet()
        if (key in existing) return
        save(seenByPlayer + (playerId to (existing + key)))
    }

    /** Reads `{"seen": {playerId: [keys]}}`; any malformed input yields an empty map. */
    private fun load(): Map<String, Set<String>> {
        val raw = api.getSeenAchievementsJson() ?: return emptyMap()
        return runCatching {
            val root = json.parseToJsonElement(raw).jsonObject
            val seen = root["seen"]?.jsonObject ?: return@runCatching emptyMap()
            // A value that is not an array throws, and runCatching then discards the data of every
            // player.
            seen.mapValues { (_, value) ->
                value.jsonArray.mapNotNull { it.jsonPrimitive.contentOrNull() }.toSet()
            }
        }.getOrDefault(emptyMap())
    }

    /**
     * Replaces the whole stored document, so callers pass the full map from load plus their
     * change.
     */
    private fun save(seenByPlayer: Map<String, Set<String>>) {
        val payload = buildJsonObject {
            put("seen", buildJsonObject {
                seenByPlayer.forEach { (playerId, keys) ->
                    put(playerId, buildJsonArray { keys.forEach { add(JsonPrimitive(it)) } })
                }
            })
        }
        api.saveSeenAchievementsJson(payload.toString())
    }

    /** Only string primitives count; numbers, booleans and null are skipped. */
    private fun JsonPrimitive.contentOrNull(): String? = if (isString) content else null

    private companion object {
        val defaultJson = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
