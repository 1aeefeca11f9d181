/*
 * Declares the string resources of one resource file as lazily built StringResource values,
 * reachable as extension properties on Res.string, and copies them all by key into a
 * caller-supplied map. Each property points at a byte range (offset, size) inside one shared .cvr
 * file under the MD prefix. Reading a string means opening that file at the given offset and
 * length, not parsing a whole table. The entries lie in ascending offset order, one byte apart.
 * The file-level opt-in lets every declaration use the library's experimental and internal
 * resource APIs without repeating the annotation.
 */
@file:OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class, org.jetbrains.compose.resources.InternalResourceApi::class)

package com.weltara.racketleagues.resources

/**
 * Path prefix shared by every ResourceItem below. Each .cvr path is built by templating onto it,
 * so changing it moves every lookup at once, and it must match where the packaged resource files
 * actually sit.
 */
private const val MD: String = "composeResources/com.weltara.racketleagues.resources/"

/**
 * `by lazy` builds the StringResource on first read and returns the same instance afterwards.
 * Kotlin's default lazy is synchronized, so concurrent first reads still yield a single object.
 */
internal val Res.string.auth_create_account: org.jetbrains.compose.resources.StringResource by 
    lazy {
    // The id carries a "string:" type prefix while key is the bare name, which is the form the
    // collector function uses as its map key. Worked range: offset 10 and size 51 cover bytes 10
    // through 60, and the next entry begins at 62, leaving byte 61 between them.
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_create_account", 
  key = "auth_create_account",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 10, 51),
  )
)
    }

/**
 * Like every property here it holds one ResourceItem with an empty qualifier set, which the
 * library treats as the default variant. With a single item, every locale and configuration
 * resolves to these same bytes.
 */
internal val Res.string.auth_email_label: org.jetbrains.compose.resources.StringResource by 
    lazy {
    // Offsets chain: 62 + 32 = 94, and auth_forgot_password starts at 95. If an entry in the .cvr
    // file is resized or reordered, every later offset here must shift to match.
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_email_label", 
  key = "auth_email_label",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 62, 32),
  )
)
    }

internal val Res.string.auth_forgot_password: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_forgot_password", 
  key = "auth_forgot_password",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 95, 52),
  )
)
    }

internal val Res.string.auth_password_label: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_password_label", 
  key = "auth_password_label",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 148, 39),
  )
)
    }

internal val Res.string.auth_sign_in_busy: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_sign_in_busy", 
  key = "auth_sign_in_busy",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 188, 45),
  )
)
    }

internal val Res.string.auth_sign_in_button: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_sign_in_button", 
  key = "auth_sign_in_button",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 234, 39),
  )
)
    }

internal val Res.string.auth_sign_in_failed: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_sign_in_failed", 
  key = "auth_sign_in_failed",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 274, 47),
  )
)
    }

internal val Res.string.auth_sign_in_title: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:auth_sign_in_title", 
  key = "auth_sign_in_title",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 322, 38),
  )
)
    }

/**
 * The auth_ entries end at 322 + 38 = 360, and the language names begin at 361. Language names are
 * looked up by key like any other string, so adding a language needs both a new property and a new
 * map line in the collector.
 */
internal val Res.string.language_name_de: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_de", 
  key = "language_name_de",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 361, 36),
  )
)
    }

internal val Res.string.language_name_en_gb: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_en_gb", 
  key = "language_name_en_gb",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 398, 43),
  )
)
    }

internal val Res.string.language_name_en_us: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_en_us", 
  key = "language_name_en_us",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 442, 43),
  )
)
    }

internal val Res.string.language_name_es: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_es", 
  key = "language_name_es",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 486, 36),
  )
)
    }

internal val Res.string.language_name_fr: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_fr", 
  key = "language_name_fr",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 523, 36),
  )
)
    }

internal val Res.string.language_name_it: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_it", 
  key = "language_name_it",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 560, 36),
  )
)
    }

internal val Res.string.language_name_nl: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_nl", 
  key = "language_name_nl",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 597, 40),
  )
)
    }

/**
 * This entry spans 55 bytes from 638, longer than its 36-byte siblings. Sizes are not uniform, and
 * each ResourceItem states its own length.
 */
internal val Res.string.language_name_pt_br: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_pt_br", 
  key = "language_name_pt_br",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 638, 55),
  )
)
    }

internal val Res.string.language_name_sv: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_name_sv", 
  key = "language_name_sv",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 694, 36),
  )
)
    }

internal val Res.string.language_picker_cancel: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_picker_cancel", 
  key = "language_picker_cancel",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 731, 38),
  )
)
    }

/**
 * Largest entry at 58 bytes, covering 770 through 827; the next, language_picker_title, starts at
 * 829.
 */
internal val Res.string.language_picker_system_default: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_picker_system_default", 
  key = "language_picker_system_default",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 770, 58),
  )
)
    }

/**
 * Last listed range: offset 829, size 41, ending at byte 869.
 */
internal val Res.string.language_picker_title: org.jetbrains.compose.resources.StringResource by 
    lazy {
    org.jetbrains.compose.resources.StringResource(

  id = "string:language_picker_title", 
  key = "language_picker_title",
  items = setOf(
    org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(), path = "${MD}values/strings.commonMain.cvr", 829, 41),
  )
)
    }

/**
 * Copies every Res.string property in this file into the map under its key; the
 * InternalResourceApi mark means callers must opt in too. Reading each property on the right-hand
 * side runs its lazy initializer, so all twenty StringResource objects exist once this returns.
 * Assignment replaces any entry already under the same key, so calling it twice, or on a map that
 * already holds these keys, still leaves one value per key.
 */
@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, org.jetbrains.compose.resources.StringResource>) {
  // The map key equals each resource's key field, not its id, so a lookup using the
  // "string:"-prefixed id will find nothing.
  map["auth_create_account"] = Res.string.auth_create_account
  map["auth_email_label"] = Res.string.auth_email_label
  map["auth_forgot_password"] = Res.string.auth_forgot_password
  map["auth_password_label"] = Res.string.auth_password_label
  map["auth_sign_in_busy"] = Res.string.auth_sign_in_busy
  map["auth_sign_in_button"] = Res.string.auth_sign_in_button
  map["auth_sign_in_failed"] = Res.string.auth_sign_in_failed
  map["auth_sign_in_title"] = Res.string.auth_sign_in_title
  map["language_name_de"] = Res.string.language_name_de
  map["language_name_en_gb"] = Res.string.language_name_en_gb
  map["language_name_en_us"] = Res.string.language_name_en_us
  map["language_name_es"] = Res.string.language_name_es
  map["language_name_fr"] = Res.string.language_name_fr
  map["language_name_it"] = Res.string.language_name_it
  map["language_name_nl"] = Res.string.language_name_nl
  map["language_name_pt_br"] = Res.string.language_name_pt_br
  map["language_name_sv"] = Res.string.language_name_sv
  map["language_picker_cancel"] = Res.string.language_picker_cancel
  map["language_picker_system_default"] = Res.string.language_picker_system_default
  // Last of the twenty assignments, following the alphabetical declaration order above; the map's
  // contents do not depend on that order.
  map["language_picker_title"] = Res.string.language_picker_title
}
