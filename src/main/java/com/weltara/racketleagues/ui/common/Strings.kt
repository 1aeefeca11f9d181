/*
 * Holds compile-time string constants that act as lookup keys for the app's localised text,
 * grouped by a shared prefix per screen or feature and loosely by section comments. The object has
 * no methods or state: a caller passes one of these values to whatever turns a key into text, so
 * the string value, not the Kotlin name, is what any lookup sees. Each member is a const val, so
 * its literal is inlined into call sites at compile time. Because keys are plain strings, the
 * compiler checks neither that a value is unique nor that a translation exists for it.
 */
package com.weltara.racketleagues.ui.common

/**
 * Stable keys for the app's localised strings.
 */
object Strings {
    // Common
    const val COMMON_LOADING = "common_loading"
    /**
     * The value follows the constant's name in lower case, so a key seen in a translation table
     * can be traced back to its constant by upper-casing it, for example common_back to
     * COMMON_BACK. Renaming only the Kotlin constant changes nothing at runtime; changing the
     * quoted value changes which text is found.
     */
    const val COMMON_BACK = "common_back"
    const val COMMON_RETRY = "common_retry"
    const val COMMON_SIGN_OUT = "common_sign_out"
    const val COMMON_CANCEL = "common_cancel"
    const val COMMON_SAVE = "common_save"
    const val COMMON_DELETE = "common_delete"
    const val COMMON_CLOSE = "common_close"
    const val COMMON_DONE = "common_done"

    // Auth
    const val AUTH_EMAIL_LABEL = "auth_email_label"
    /**
     * Keys within a group are in no enforced order. AUTH_REGISTER_TITLE sits among the sign-in
     * keys, and the other register keys come much later, so search by prefix rather than by
     * position when adding or finding a key.
     */
    const val AUTH_PASSWORD_LABEL = "auth_password_label"
    const val AUTH_SIGN_IN_BUTTON = "auth_sign_in_button"
    const val AUTH_REGISTER_TITLE = "auth_register_title"

    const val AUTH_SIGN_IN_BUSY = "auth_sign_in_busy"
    const val AUTH_CREATE_ACCOUNT = "auth_create_account"
    const val AUTH_SIGN_IN_FAILED = "auth_sign_in_failed"
    const val AUTH_SIGN_IN_TITLE = "auth_sign_in_title"
    const val AUTH_FORGOT_PASSWORD = "auth_forgot_password"
    const val AUTH_FORGOT_TITLE = "auth_forgot_title"
    const val AUTH_FORGOT_BODY = "auth_forgot_body"
    const val AUTH_SENDING_BUSY = "auth_sending_busy"
    const val AUTH_FORGOT_SEND = "auth_forgot_send"
    const val AUTH_FORGOT_FAILED = "auth_forgot_failed"
    const val AUTH_BACK_TO_SIGN_IN = "auth_back_to_sign_in"
    const val AUTH_VERIFY_TITLE = "auth_verify_title"
    const val AUTH_VERIFY_BODY = "auth_verify_body"
    const val AUTH_VERIFY_RESEND = "auth_verify_resend"
    /**
     * Action, busy and failure texts are separate keys, for example AUTH_SIGN_IN_BUTTON,
     * AUTH_SIGN_IN_BUSY and AUTH_SIGN_IN_FAILED. A translation added for one of them does not
     * cover the others.
     */
    const val AUTH_VERIFY_RESEND_FAILED = "auth_verify_resend_failed"
    const val AUTH_DISPLAY_ALIAS_LABEL = "auth_display_alias_label"
    const val AUTH_FIRST_NAME_LABEL = "auth_first_name_label"
    const val AUTH_LAST_NAME_LABEL = "auth_last_name_label"
    const val AUTH_REGISTER_PASSWORD_LABEL = "auth_register_password_label"
    const val AUTH_REGISTER_BUTTON = "auth_register_button"
    const val AUTH_REGISTER_BUSY = "auth_register_busy"
    const val AUTH_REGISTER_FAILED = "auth_register_failed"

    // Biometrics
    const val BIOMETRIC_LOCK_TITLE = "biometric_lock_title"
    const val BIOMETRIC_LOCK_SUBTITLE = "biometric_lock_subtitle"
    const val BIOMETRIC_LOCK_RETRY = "biometric_lock_retry"
    const val BIOMETRIC_LOCK_USE_PASSWORD = "biometric_lock_use_password"
    /**
     * Each biometric type label is its own key, and nothing in this object maps a device
     * capability to one of them. A new kind needs a new key here plus its translation.
     */
    const val BIOMETRIC_TYPE_FACE_ID = "biometric_type_face_id"
    const val BIOMETRIC_TYPE_TOUCH_ID = "biometric_type_touch_id"
    const val BIOMETRIC_TYPE_FINGERPRINT = "biometric_type_fingerprint"

    // Biometric enrolment prompt
    const val BIOMETRIC_ENROL_TITLE = "biometric_enrol_title"
    const val BIOMETRIC_ENROL_BODY = "biometric_enrol_body"
    const val BIOMETRIC_ENROL_ENABLE = "biometric_enrol_enable"
    const val BIOMETRIC_ENROL_NOT_NOW = "biometric_enrol_not_now"
    /**
     * This key keeps the BIOMETRIC_ prefix but sits under the enrolment heading. The prefix, not
     * the nearest section comment, tells which group a key belongs to.
     */
    const val BIOMETRIC_AUTH_FAILED = "biometric_auth_failed"

    // Dashboard + leagues
    const val HOME_LOADING_CLUB = "home_loading_club"
    const val HOME_LOAD_CLUB_FAILED = "home_load_club_failed"
    const val HOME_CLUB_PHOTO_ALT = "home_club_photo_alt"
    const val HOME_JOIN_CODE_LINE = "home_join_code_line"
    const val HOME_CREATE_ANOTHER_LEAGUE = "home_create_another_league"
    const val HOME_NAV_PROFILE = "home_nav_profile"
    const val HOME_NAV_REFRESH = "home_nav_refresh"
    const val HOME_NAV_ADMIN = "home_nav_admin"
    const val HOME_NAV_RANK = "home_nav_rank"
    const val HOME_LEAGUE_OPT_IN_COUNT = "home_league_opt_in_count"
    const val HOME_LEAGUE_ROUND_OF = "home_league_round_of"
    const val HOME_PAST_SEASONS = "home_past_seasons"
    const val HOME_PAST_SHOW_N = "home_past_show_n"
    const val HOME_PAST_HIDE = "home_past_hide"
    const val HOME_NO_LEAGUES_YET = "home_no_leagues_yet"
    const val HOME_CREATE_FIRST_LEAGUE = "home_create_first_league"
    const val HOME_LEAGUES_TITLE = "home_leagues_title"
    const val HOME_LEAGUE_MODE_FIXED = "home_league_mode_fixed"
    const val HOME_LEAGUE_MODE_ROTATING = "home_league_mode_rotating"

    // Dashboard — admin alerts
    const val HOME_ADMIN_ROUND_ENDED_BODY = "home_admin_round_ended_body"
    /**
     * The _SINGLE and _MULTI variants are unrelated strings with no shared root value. This object
     * holds no logic to choose between them.
     */
    const val HOME_ADMIN_ROUND_ENDED_SINGLE = "home_admin_round_ended_single"
    const val HOME_ADMIN_ROUND_ENDED_MULTI = "home_admin_round_ended_multi"
    const val HOME_ADMIN_TAP_TO_START_ROUND = "home_admin_tap_to_start_round"
    const val HOME_ADMIN_TAP_TO_COMPLETE_LEAGUE = "home_admin_tap_to_complete_league"

    // Dashboard — pending schedule cards
    const val HOME_PENDING_TITLE = "home_pending_title"
    /**
     * The pending-schedule keys repeat the same _SINGLE/_MULTI and _HINT_ pattern as the
     * pending-result keys below. Each of the eight is a distinct value needing its own
     * translation.
     */
    const val HOME_PENDING_SCHEDULE_SINGLE = "home_pending_schedule_single"
    const val HOME_PENDING_SCHEDULE_MULTI = "home_pending_schedule_multi"
    const val HOME_PENDING_SCHEDULE_HINT_SINGLE = "home_pending_schedule_hint_single"
    const val HOME_PENDING_SCHEDULE_HINT_MULTI = "home_pending_schedule_hint_multi"

    // Dashboard — pending awaiting-confirmation results
    const val HOME_PENDING_RESULT_SINGLE = "home_pending_result_single"
    const val HOME_PENDING_RESULT_MULTI = "home_pending_result_multi"
    const val HOME_PENDING_RESULT_HINT_SINGLE = "home_pending_result_hint_single"
    const val HOME_PENDING_RESULT_HINT_MULTI = "home_pending_result_hint_multi"

    // Dashboard — pending row (schedule + result variants)
    const val HOME_PENDING_VS_OPPONENT = "home_pending_vs_opponent"
    const val HOME_PENDING_OPPONENT_FALLBACK = "home_pending_opponent_fallback"
    const val HOME_PENDING_PROPOSED_TIME = "home_pending_proposed_time"
    const val HOME_PENDING_NOTE = "home_pending_note"
    const val HOME_PENDING_SUBMITTED_SCORE = "home_pending_submitted_score"
    const val HOME_PENDING_WORKING_BUSY = "home_pending_working_busy"
    const val HOME_PENDING_ACCEPT = "home_pending_accept"
    const val HOME_PENDING_DECLINE = "home_pending_decline"
    const val HOME_PENDING_CONFIRM = "home_pending_confirm"
    const val HOME_PENDING_DISPUTE = "home_pending_dispute"
    const val HOME_PENDING_LOAD_FAILED = "home_pending_load_failed"
    const val HOME_PENDING_SEND_FAILED = "home_pending_send_failed"
    const val HOME_PENDING_CONFIRM_FAILED = "home_pending_confirm_failed"
    const val HOME_PENDING_DISPUTE_FAILED = "home_pending_dispute_failed"

    // First-run onboarding wizard
    const val ONBOARDING_WELCOME_NAMED = "onboarding_welcome_named"
    const val ONBOARDING_CREATE_NEW_CLUB = "onboarding_create_new_club"
    const val ONBOARDING_JOIN_WITH_CODE = "onboarding_join_with_code"
    const val ONBOARDING_BACK_TO_HOME = "onboarding_back_to_home"
    const val ONBOARDING_CREATE_TITLE = "onboarding_create_title"
    const val ONBOARDING_JOIN_TITLE = "onboarding_join_title"
    const val ONBOARDING_ADD_ANOTHER_TITLE = "onboarding_add_another_title"
    const val ONBOARDING_NO_CLUBS_BODY = "onboarding_no_clubs_body"
    const val ONBOARDING_ADD_ANOTHER_BODY = "onboarding_add_another_body"
    const val ONBOARDING_SPORTS_OPTIONAL = "onboarding_sports_optional"
    const val ONBOARDING_CREATE_SPORTS_PROMPT = "onboarding_create_sports_prompt"
    const val ONBOARDING_CLUB_NAME_LABEL = "onboarding_club_name_label"
    const val ONBOARDING_JOIN_CODE_LABEL = "onboarding_join_code_label"
    const val ONBOARDING_JOIN_HINT = "onboarding_join_hint"
    const val ONBOARDING_SQUASH_SCORING_LABEL = "onboarding_squash_scoring_label"
    /**
     * This key spells its suffix par_11 with an underscore. The club-settings counterpart
     * CLUB_SETTINGS_SQUASH_PAR11 uses par11, so copying a translation between them needs the exact
     * spelling of each value.
     */
    const val ONBOARDING_SQUASH_PAR_11 = "onboarding_squash_par_11"
    const val ONBOARDING_SQUASH_PAR_15 = "onboarding_squash_par_15"
    const val ONBOARDING_ACCENT_LABEL = "onboarding_accent_label"
    const val ONBOARDING_ACCENT_ENTER_HEX = "onboarding_accent_enter_hex"
    const val ONBOARDING_ACCENT_HIDE_HEX = "onboarding_accent_hide_hex"
    const val ONBOARDING_ACCENT_HEX_HINT = "onboarding_accent_hex_hint"
    const val ONBOARDING_CREATE_BUTTON = "onboarding_create_button"
    const val ONBOARDING_JOIN_BUTTON = "onboarding_join_button"
    const val ONBOARDING_CREATE_CLUB_BUTTON = "onboarding_create_club_button"
    const val ONBOARDING_JOINING_BUSY = "onboarding_joining_busy"
    const val ONBOARDING_CREATING_BUSY = "onboarding_creating_busy"
    const val ONBOARDING_REFRESHING_CLUBS = "onboarding_refreshing_clubs"
    const val ONBOARDING_CREATE_FAILED = "onboarding_create_failed"
    const val ONBOARDING_JOIN_FAILED = "onboarding_join_failed"
    const val ONBOARDING_REFRESH_FAILED = "onboarding_refresh_failed"
    const val ONBOARDING_REFRESH_SAVED_BUT_FAILED = "onboarding_refresh_saved_but_failed"

    // Role chip
    const val ROLE_SUPER_ADMIN = "role_super_admin"
    /**
     * Role keys are display labels only; no role rules or ordering are held here. ROLE_ADMIN and
     * MEMBERS_ROLE_ADMIN are separate keys whose translations are not shared.
     */
    const val ROLE_ADMIN = "role_admin"
    const val ROLE_STAFF = "role_staff"
    const val ROLE_PLAYER = "role_player"

    // Update gate
    const val UPDATE_GATE_TITLE_REQUIRED = "update_gate_title_required"
    const val UPDATE_GATE_TITLE_AVAILABLE = "update_gate_title_available"
    const val UPDATE_GATE_BODY_REQUIRED = "update_gate_body_required"
    const val UPDATE_GATE_BODY_AVAILABLE = "update_gate_body_available"
    const val UPDATE_GATE_DOWNLOAD = "update_gate_download"
    const val UPDATE_GATE_LATER = "update_gate_later"
    /**
     * From here the keys carry the BOX_DETAIL_ prefix, although no new section comment separates
     * them from the update-gate group above. Going by prefix avoids filing a box-detail key under
     * the update gate.
     */
    const val BOX_DETAIL_BOX_FULL = "box_detail_box_full"
    const val BOX_DETAIL_ASSIGN_FAILED = "box_detail_assign_failed"
    const val BOX_DETAIL_REMOVE_CONFIRM_TITLE = "box_detail_remove_confirm_title"
    const val BOX_DETAIL_REMOVE_CONFIRM_BODY = "box_detail_remove_confirm_body"
    const val BOX_DETAIL_REMOVE_FAILED = "box_detail_remove_failed"
    const val BOX_DETAIL_ADD_DIALOG_TITLE = "box_detail_add_dialog_title"
    const val BOX_DETAIL_ADD_INSTRUCTIONS = "box_detail_add_instructions"
    const val BOX_DETAIL_ADD_LOAD_FAILED = "box_detail_add_load_failed"
    const val BOX_DETAIL_ADD_NONE_ELIGIBLE = "box_detail_add_none_eligible"
    const val BOX_DETAIL_ADD_PLAYER = "box_detail_add_player"
    const val BOX_DETAIL_BREADCRUMB = "box_detail_breadcrumb"
    const val BOX_DETAIL_EMPTY_DESC = "box_detail_empty_desc"
    const val BOX_DETAIL_EMPTY_TITLE = "box_detail_empty_title"
    const val BOX_DETAIL_HEADER_DRAWN = "box_detail_header_drawn"
    const val BOX_DETAIL_HEADER_LOST = "box_detail_header_lost"
    const val BOX_DETAIL_HEADER_PLAYED = "box_detail_header_played"
    const val BOX_DETAIL_HEADER_PLAYER = "box_detail_header_player"
    const val BOX_DETAIL_HEADER_POINTS = "box_detail_header_points"
    const val BOX_DETAIL_HEADER_POSITION = "box_detail_header_position"
    const val BOX_DETAIL_HEADER_SET_DIFF = "box_detail_header_set_diff"
    const val BOX_DETAIL_HEADER_WON = "box_detail_header_won"
    const val BOX_DETAIL_LEGEND_ABBREVIATIONS = "box_detail_legend_abbreviations"
    const val BOX_DETAIL_LEGEND_PROMOTION = "box_detail_legend_promotion"
    const val BOX_DETAIL_LEGEND_RELEGATION = "box_detail_legend_relegation"
    const val BOX_DETAIL_LOAD_FAILED = "box_detail_load_failed"
    const val BOX_DETAIL_MANAGE_DESC = "box_detail_manage_desc"
    const val BOX_DETAIL_MANAGE_TITLE = "box_detail_manage_title"
    const val BOX_DETAIL_VIEW_MATCHES_PENDING = "box_detail_view_matches_pending"
    /**
     * The DOUBLES_ keys also follow on with no section comment of their own. Most come in _LABEL
     * and _DESC pairs, two strings per option, so adding an option means adding both.
     */
    const val DOUBLES_TEAM_AUTO_LABEL = "doubles_team_auto_label"
    const val DOUBLES_TEAM_AUTO_DESC = "doubles_team_auto_desc"
    const val DOUBLES_TEAM_CUSTOM_LABEL = "doubles_team_custom_label"
    const val DOUBLES_TEAM_CUSTOM_DESC = "doubles_team_custom_desc"
    const val DOUBLES_PARTNER_ADMIN_ONLY_LABEL = "doubles_partner_admin_only_label"
    const val DOUBLES_PARTNER_ADMIN_ONLY_DESC = "doubles_partner_admin_only_desc"
    const val DOUBLES_PARTNER_BOTH_AGREE_LABEL = "doubles_partner_both_agree_label"
    const val DOUBLES_PARTNER_BOTH_AGREE_DESC = "doubles_partner_both_agree_desc"
    const val DOUBLES_PARTNER_NOT_ALLOWED_LABEL = "doubles_partner_not_allowed_label"
    const val DOUBLES_PARTNER_NOT_ALLOWED_DESC = "doubles_partner_not_allowed_desc"
    const val DOUBLES_REFUSAL_WITHDRAW_LABEL = "doubles_refusal_withdraw_label"
    const val DOUBLES_REFUSAL_WITHDRAW_DESC = "doubles_refusal_withdraw_desc"
    const val DOUBLES_REFUSAL_DISSOLVE_LABEL = "doubles_refusal_dissolve_label"
    const val DOUBLES_REFUSAL_DISSOLVE_DESC = "doubles_refusal_dissolve_desc"
    const val DOUBLES_DISCIPLINE_DOUBLES_DESC = "doubles_discipline_doubles_desc"
    const val DOUBLES_DISCIPLINE_DOUBLES_LABEL = "doubles_discipline_doubles_label"
    const val DOUBLES_DISCIPLINE_SINGLES_DESC = "doubles_discipline_singles_desc"
    const val DOUBLES_DISCIPLINE_SINGLES_LABEL = "doubles_discipline_singles_label"
    const val DOUBLES_PAIRING_FIXED_DESC = "doubles_pairing_fixed_desc"
    const val DOUBLES_PAIRING_FIXED_LABEL = "doubles_pairing_fixed_label"
    const val DOUBLES_PAIRING_ROTATING_DESC = "doubles_pairing_rotating_desc"
    const val DOUBLES_PAIRING_ROTATING_LABEL = "doubles_pairing_rotating_label"
    const val DOUBLES_PAIRING_SINGLE_LABEL = "doubles_pairing_single_label"
    /**
     * The BOX_LIST_ run starts here, again without a section heading.
     */
    const val BOX_LIST_TITLE = "box_list_title"
    const val BOX_LIST_PENDING_BADGE = "box_list_pending_badge"
    const val BOX_LIST_PLAYER_COUNT = "box_list_player_count"
    const val BOX_LIST_EMPTY_ADMIN = "box_list_empty_admin"
    const val BOX_LIST_EMPTY_MEMBER = "box_list_empty_member"
    const val BOX_LIST_GENERATE_DESC = "box_list_generate_desc"
    const val BOX_LIST_GENERATE_DESC_PAIRS = "box_list_generate_desc_pairs"
    const val BOX_LIST_GENERATE_FAILED = "box_list_generate_failed"
    /**
     * This BOX_DETAIL_ key sits inside the BOX_LIST_ run, while BOX_DETAIL_VIEW_MATCHES_PENDING is
     * at the end of the earlier box-detail run. Position in the file carries no meaning.
     */
    const val BOX_DETAIL_VIEW_MATCHES = "box_detail_view_matches"
    const val BOX_LIST_BOX_LEVEL = "box_list_box_level"
    const val BOX_LIST_GENERATING = "box_list_generating"
    const val BOX_LIST_CREATE_MATCH_DESC = "box_list_create_match_desc"
    const val BOX_LIST_CREATE_MATCH_TITLE = "box_list_create_match_title"
    const val BOX_LIST_EMPTY_TITLE = "box_list_empty_title"
    const val BOX_LIST_FIXTURES_DESC = "box_list_fixtures_desc"
    const val BOX_LIST_FIXTURES_FAILED = "box_list_fixtures_failed"
    const val BOX_LIST_FIXTURES_TITLE = "box_list_fixtures_title"
    const val BOX_LIST_GENERATE = "box_list_generate"
    const val BOX_LIST_GENERATE_TITLE = "box_list_generate_title"
    const val BOX_LIST_LOAD_FAILED = "box_list_load_failed"
    const val BOX_LIST_REGENERATE = "box_list_regenerate"
    const val BOX_LIST_REGENERATE_TITLE = "box_list_regenerate_title"
    const val BOX_LIST_REGENERATING = "box_list_regenerating"
    const val BOX_LIST_REGEN_CONFIRM_BODY = "box_list_regen_confirm_body"
    const val BOX_LIST_REGEN_CONFIRM_TITLE = "box_list_regen_confirm_title"
    const val BOX_LIST_REGEN_DESC = "box_list_regen_desc"
    /**
     * The ROW_ERROR_ and RECORD_RESULT_ keys share the space before the sport names with no
     * heading. The ROW_ERROR_ values are distinct from RECORD_RESULT_FIX_ROW and from each other.
     */
    const val ROW_ERROR_SPORT = "row_error_sport"
    const val ROW_ERROR_BOTH_SCORES = "row_error_both_scores"
    const val ROW_ERROR_WHOLE_NUMBERS = "row_error_whole_numbers"
    const val RECORD_RESULT_TITLE = "record_result_title"
    const val RECORD_RESULT_FORMAT_LINE = "record_result_format_line"
    const val RECORD_RESULT_ENTER_SCORES = "record_result_enter_scores"
    const val RECORD_RESULT_FIX_ROW = "record_result_fix_row"
    const val RECORD_RESULT_SET_HEADING = "record_result_set_heading"
    const val RECORD_RESULT_TIEBREAK_LABEL = "record_result_tiebreak_label"
    const val RECORD_RESULT_VS_LINE = "record_result_vs_line"
    const val RECORD_RESULT_YOU = "record_result_you"
    const val RECORD_RESULT_OPPONENT = "record_result_opponent"
    const val RECORD_RESULT_DRAW_TOGGLE_TITLE = "record_result_draw_toggle_title"
    const val RECORD_RESULT_DRAW_TOGGLE_DESC = "record_result_draw_toggle_desc"
    const val RECORD_RESULT_FOOTER = "record_result_footer"
    const val RECORD_RESULT_DRAW = "record_result_draw"
    const val RECORD_RESULT_SUBMITTING = "record_result_submitting"
    const val RECORD_RESULT_SUBMIT_FAILED = "record_result_submit_failed"
    const val RECORD_RESULT_SUBMIT = "record_result_submit"
    const val RECORD_RESULT_SUBMIT_DRAW = "record_result_submit_draw"
    const val RECORD_RESULT_YOUR_TEAM = "record_result_your_team"
    const val RECORD_RESULT_OPPOSING_TEAM = "record_result_opposing_team"
    const val RECORD_RESULT_WINNER = "record_result_winner"
    /**
     * The object keeps five sport-name keys. A sport without a key here has no constant to look up
     * its display name by.
     */
    const val SPORT_TENNIS = "sport_tennis"
    const val SPORT_PADEL = "sport_padel"
    const val SPORT_TABLE_TENNIS = "sport_table_tennis"
    const val SPORT_SQUASH = "sport_squash"
    const val SPORT_BADMINTON = "sport_badminton"

    // Members + staff management
    const val MEMBERS_TITLE = "members_title"
    const val MEMBERS_INTRO = "members_intro"
    /**
     * MEMBERS_TRY_AGAIN is a separate value from COMMON_TRY_AGAIN and COMMON_RETRY, so the members
     * screen text can be translated independently of the common ones.
     */
    const val MEMBERS_TRY_AGAIN = "members_try_again"
    const val MEMBERS_SEARCH_LABEL = "members_search_label"
    const val MEMBERS_EMPTY_NO_APPROVED = "members_empty_no_approved"
    const val MEMBERS_EMPTY_NO_MATCH = "members_empty_no_match"
    const val MEMBERS_CHIP_YOU = "members_chip_you"
    const val MEMBERS_CHIP_OWNER = "members_chip_owner"
    const val MEMBERS_ADMIN_OF = "members_admin_of"
    const val MEMBERS_CHIP_CHANGE_ROLE = "members_chip_change_role"
    const val MEMBERS_CHIP_CLEAR_STATS = "members_chip_clear_stats"
    const val MEMBERS_CHIP_REMOVE = "members_chip_remove"
    /**
     * Archive and reinstate each have a chip key, and the confirm dialog keys below use the word
     * unarchive rather than reinstate. Search for both words when changing this flow.
     */
    const val MEMBERS_CHIP_ARCHIVE = "members_chip_archive"
    const val MEMBERS_CHIP_REINSTATE = "members_chip_reinstate"
    const val MEMBERS_ARCHIVED_AT = "members_archived_at"
    const val MEMBERS_ARCHIVED_BARE = "members_archived_bare"
    const val MEMBERS_ARCHIVED_HEADING = "members_archived_heading"
    const val MEMBERS_ARCHIVED_HINT = "members_archived_hint"
    const val MEMBERS_CONFIRM_UNARCHIVE_TITLE = "members_confirm_unarchive_title"
    const val MEMBERS_CONFIRM_UNARCHIVE_BODY = "members_confirm_unarchive_body"
    const val MEMBERS_CONFIRM_UNARCHIVE_BUTTON = "members_confirm_unarchive_button"
    const val MEMBERS_CONFIRM_ARCHIVE_TITLE = "members_confirm_archive_title"
    const val MEMBERS_CONFIRM_ARCHIVE_BODY = "members_confirm_archive_body"
    const val MEMBERS_CONFIRM_ARCHIVE_BUTTON = "members_confirm_archive_button"
    const val MEMBERS_SAVING = "members_saving"
    const val MEMBERS_ROLE_EDITOR_NO_SPORTS = "members_role_editor_no_sports"
    const val MEMBERS_ROLE_EDITOR_PICK_SPORT = "members_role_editor_pick_sport"
    /**
     * The MEMBERS_ROLE_ keys pair a title with a _SUBTITLE key for admin, staff-only and player.
     * MEMBERS_ROLE_SUPER_ADMIN has no subtitle key here.
     */
    const val MEMBERS_ROLE_ADMIN = "members_role_admin"
    const val MEMBERS_ROLE_ADMIN_SUBTITLE = "members_role_admin_subtitle"
    const val MEMBERS_ROLE_STAFF_ONLY = "members_role_staff_only"
    const val MEMBERS_ROLE_STAFF_ONLY_SUBTITLE = "members_role_staff_only_subtitle"
    const val MEMBERS_ROLE_PLAYER = "members_role_player"
    const val MEMBERS_ROLE_PLAYER_SUBTITLE = "members_role_player_subtitle"
    const val MEMBERS_ROLE_SUPER_ADMIN = "members_role_super_admin"
    const val MEMBERS_ROLE_EDITOR_TITLE = "members_role_editor_title"
    const val MEMBERS_ROLE_EDITOR_CURRENTLY = "members_role_editor_currently"
    const val MEMBERS_ROLE_EDITOR_SPORTS_HEADING = "members_role_editor_sports_heading"
    const val MEMBERS_CONFIRM_REMOVE_TITLE = "members_confirm_remove_title"
    const val MEMBERS_CONFIRM_REMOVE_BODY = "members_confirm_remove_body"
    const val MEMBERS_CONFIRM_REMOVE_BUTTON = "members_confirm_remove_button"
    const val MEMBERS_CLEAR_STATUS = "members_clear_status"
    const val MEMBERS_CLEAR_DIALOG_TITLE = "members_clear_dialog_title"
    const val MEMBERS_CLEAR_DIALOG_SPORT_HEADING = "members_clear_dialog_sport_heading"
    const val MEMBERS_CLEAR_DIALOG_SPORT_DASH = "members_clear_dialog_sport_dash"
    /**
     * The _SPORT_HEADING, _SPORT_DASH and _SPORT_SINGULAR keys are three independent strings.
     * Nothing here combines them.
     */
    const val MEMBERS_CLEAR_DIALOG_SPORT_SINGULAR = "members_clear_dialog_sport_singular"
    const val MEMBERS_CLEAR_DIALOG_BODY = "members_clear_dialog_body"
    const val MEMBERS_CLEAR_DIALOG_CONFIRM_LABEL = "members_clear_dialog_confirm_label"
    const val MEMBERS_CLEAR_DIALOG_CLEARING = "members_clear_dialog_clearing"
    const val MEMBERS_CLEAR_DIALOG_CLEAR_BUTTON = "members_clear_dialog_clear_button"
    const val MEMBERS_CLEAR_DIALOG_TYPE_CLEAR = "members_clear_dialog_type_clear"
    const val MEMBERS_ERR_LOAD = "members_err_load"
    const val MEMBERS_ERR_UPDATE_ROLE = "members_err_update_role"
    const val MEMBERS_ERR_COMPLETE_ACTION = "members_err_complete_action"
    const val MEMBERS_ERR_CLEAR_STATS = "members_err_clear_stats"
    const val MEMBERS_WORKING = "members_working"
    const val MEMBERS_REFRESH = "members_refresh"

    // Club settings
    const val CLUB_SETTINGS_TITLE = "club_settings_title"
    /**
     * The club-settings keys use a second-level grouping after CLUB_SETTINGS_, such as JOIN_CODE_,
     * PHOTO_ and ACCENT_. Keeping to that pattern lets a whole section be found by one prefix
     * search.
     */
    const val CLUB_SETTINGS_JOIN_CODE_HEADING = "club_settings_join_code_heading"
    const val CLUB_SETTINGS_JOIN_CODE_HINT = "club_settings_join_code_hint"
    const val CLUB_SETTINGS_JOIN_CODE_DASH = "club_settings_join_code_dash"
    const val CLUB_SETTINGS_JOIN_CODE_CONFIRM_BODY = "club_settings_join_code_confirm_body"
    const val CLUB_SETTINGS_JOIN_CODE_CONFIRM_BUTTON = "club_settings_join_code_confirm_button"
    const val CLUB_SETTINGS_JOIN_CODE_CONFIRM_TITLE = "club_settings_join_code_confirm_title"
    const val CLUB_SETTINGS_JOIN_CODE_ERR = "club_settings_join_code_err"
    const val CLUB_SETTINGS_JOIN_CODE_REGENERATE = "club_settings_join_code_regenerate"
    const val CLUB_SETTINGS_JOIN_CODE_REGENERATING = "club_settings_join_code_regenerating"
    const val CLUB_SETTINGS_PHOTO_HEADING = "club_settings_photo_heading"
    const val CLUB_SETTINGS_PHOTO_HINT = "club_settings_photo_hint"
    const val CLUB_SETTINGS_PHOTO_UPLOAD = "club_settings_photo_upload"
    const val CLUB_SETTINGS_PHOTO_CHANGE = "club_settings_photo_change"
    const val CLUB_SETTINGS_PHOTO_UPLOADING = "club_settings_photo_uploading"
    const val CLUB_SETTINGS_PHOTO_REMOVE = "club_settings_photo_remove"
    const val CLUB_SETTINGS_PHOTO_REMOVED = "club_settings_photo_removed"
    const val CLUB_SETTINGS_PHOTO_ERR_REMOVE = "club_settings_photo_err_remove"
    const val CLUB_SETTINGS_PHOTO_ERR_UPLOAD = "club_settings_photo_err_upload"
    const val CLUB_SETTINGS_ACCENT_HEADING = "club_settings_accent_heading"
    const val CLUB_SETTINGS_ACCENT_CURRENT = "club_settings_accent_current"
    const val CLUB_SETTINGS_ACCENT_PREVIEW = "club_settings_accent_preview"
    const val CLUB_SETTINGS_ACCENT_HINT = "club_settings_accent_hint"
    const val CLUB_SETTINGS_ACCENT_HEX_LABEL = "club_settings_accent_hex_label"
    const val CLUB_SETTINGS_ACCENT_INVALID = "club_settings_accent_invalid"
    const val CLUB_SETTINGS_ACCENT_SAVE = "club_settings_accent_save"
    const val CLUB_SETTINGS_ACCENT_SAVING = "club_settings_accent_saving"
    const val CLUB_SETTINGS_ACCENT_UPDATED = "club_settings_accent_updated"
    const val CLUB_SETTINGS_ACCENT_ERR = "club_settings_accent_err"
    const val CLUB_SETTINGS_RENAME_HEADING = "club_settings_rename_heading"
    const val CLUB_SETTINGS_RENAME_LABEL = "club_settings_rename_label"
    const val CLUB_SETTINGS_RENAME_SUCCESS = "club_settings_rename_success"
    const val CLUB_SETTINGS_RENAME_ERR = "club_settings_rename_err"
    const val CLUB_SETTINGS_SAVE = "club_settings_save"
    const val CLUB_SETTINGS_SAVING = "club_settings_saving"
    const val CLUB_SETTINGS_NAME_TOO_SHORT = "club_settings_name_too_short"
    const val CLUB_SETTINGS_DISABLE_SPORT_HEADING = "club_settings_disable_sport_heading"
    const val CLUB_SETTINGS_DISABLE_SPORT_HINT = "club_settings_disable_sport_hint"
    const val CLUB_SETTINGS_DISABLE_SPORT_DISABLING = "club_settings_disable_sport_disabling"
    const val CLUB_SETTINGS_DISABLE_SPORT_BUTTON = "club_settings_disable_sport_button"
    const val CLUB_SETTINGS_DISABLE_SPORT_ERR = "club_settings_disable_sport_err"
    const val CLUB_SETTINGS_DISABLE_SPORT_CONFIRM_TITLE = "club_settings_disable_sport_confirm_title"
    const val CLUB_SETTINGS_DISABLE_SPORT_CONFIRM_BODY = "club_settings_disable_sport_confirm_body"

    // Display-alias setting
    const val CLUB_SETTINGS_ALIAS_ALLOWED = "club_settings_alias_allowed"
    const val CLUB_SETTINGS_ALIAS_DISABLED_MSG = "club_settings_alias_disabled_msg"
    const val CLUB_SETTINGS_ALIAS_ENABLED_MSG = "club_settings_alias_enabled_msg"
    const val CLUB_SETTINGS_ALIAS_ERR = "club_settings_alias_err"
    const val CLUB_SETTINGS_ALIAS_HEADING = "club_settings_alias_heading"
    const val CLUB_SETTINGS_ALIAS_HINT = "club_settings_alias_hint"
    const val CLUB_SETTINGS_ALIAS_NOT_ALLOWED = "club_settings_alias_not_allowed"

    // Squash scoring
    const val CLUB_SETTINGS_SQUASH_HEADING = "club_settings_squash_heading"
    const val CLUB_SETTINGS_SQUASH_HINT = "club_settings_squash_hint"
    /**
     * Compare ONBOARDING_SQUASH_PAR_11, which adds an underscore before the number. The two values
     * are different keys, and one does not fall back to the other.
     */
    const val CLUB_SETTINGS_SQUASH_PAR11 = "club_settings_squash_par11"
    const val CLUB_SETTINGS_SQUASH_PAR15 = "club_settings_squash_par15"
    const val CLUB_SETTINGS_SQUASH_ROW_HINT = "club_settings_squash_row_hint"
    const val CLUB_SETTINGS_SQUASH_ERR = "club_settings_squash_err"

    // Enable-sport section
    const val CLUB_SETTINGS_ENABLE_SPORT_HEADING = "club_settings_enable_sport_heading"
    const val CLUB_SETTINGS_ENABLE_SPORT_HINT = "club_settings_enable_sport_hint"
    const val CLUB_SETTINGS_ENABLE_SPORT_ENABLING = "club_settings_enable_sport_enabling"
    const val CLUB_SETTINGS_ENABLE_SPORT_BUTTON = "club_settings_enable_sport_button"
    const val CLUB_SETTINGS_ENABLE_SPORT_ERR = "club_settings_enable_sport_err"

    // Transfer super-admin section
    const val CLUB_SETTINGS_TRANSFER_HEADING = "club_settings_transfer_heading"
    /**
     * The transfer section has separate keys for loading the candidates, for the transfer itself
     * and for its two failures, _ERR_LOAD and _ERR.
     */
    const val CLUB_SETTINGS_TRANSFER_HINT = "club_settings_transfer_hint"
    const val CLUB_SETTINGS_TRANSFER_LOADING = "club_settings_transfer_loading"
    const val CLUB_SETTINGS_TRANSFER_TRANSFERRING = "club_settings_transfer_transferring"
    const val CLUB_SETTINGS_TRANSFER_BUTTON = "club_settings_transfer_button"
    const val CLUB_SETTINGS_TRANSFER_ERR_LOAD = "club_settings_transfer_err_load"
    const val CLUB_SETTINGS_TRANSFER_ERR = "club_settings_transfer_err"
    const val CLUB_SETTINGS_TRANSFER_NO_ELIGIBLE = "club_settings_transfer_no_eligible"
    const val CLUB_SETTINGS_TRANSFER_DIALOG_TITLE = "club_settings_transfer_dialog_title"
    const val CLUB_SETTINGS_TRANSFER_DIALOG_BODY = "club_settings_transfer_dialog_body"
    const val CLUB_SETTINGS_TRANSFER_CONFIRM_LABEL = "club_settings_transfer_confirm_label"
    const val CLUB_SETTINGS_TRANSFER_CONFIRM = "club_settings_transfer_confirm"

    // Sponsor card
    const val CLUB_SETTINGS_SPONSOR_HEADING = "club_settings_sponsor_heading"
    const val CLUB_SETTINGS_SPONSOR_HINT = "club_settings_sponsor_hint"
    const val CLUB_SETTINGS_SPONSOR_ERR_SAVE = "club_settings_sponsor_err_save"
    const val CLUB_SETTINGS_SPONSOR_SAVING = "club_settings_sponsor_saving"
    const val CLUB_SETTINGS_SPONSOR_SAVE = "club_settings_sponsor_save"
    const val CLUB_SETTINGS_SPONSOR_NAME_LABEL = "club_settings_sponsor_name_label"
    const val CLUB_SETTINGS_SPONSOR_ERR_LOGO_UPLOAD = "club_settings_sponsor_err_logo_upload"
    const val CLUB_SETTINGS_SPONSOR_UPLOADING = "club_settings_sponsor_uploading"
    const val CLUB_SETTINGS_SPONSOR_LOGO_UPLOAD = "club_settings_sponsor_logo_upload"
    const val CLUB_SETTINGS_SPONSOR_LOGO_CHANGE = "club_settings_sponsor_logo_change"
    const val CLUB_SETTINGS_SPONSOR_ERR_BANNER_UPLOAD = "club_settings_sponsor_err_banner_upload"
    const val CLUB_SETTINGS_SPONSOR_BANNER_UPLOAD = "club_settings_sponsor_banner_upload"
    const val CLUB_SETTINGS_SPONSOR_BANNER_CHANGE = "club_settings_sponsor_banner_change"
    const val CLUB_SETTINGS_SPONSOR_BANNER_HINT = "club_settings_sponsor_banner_hint"
    const val CLUB_SETTINGS_SPONSOR_URL_PLACEHOLDER = "club_settings_sponsor_url_placeholder"
    const val CLUB_SETTINGS_SPONSOR_URL_LABEL = "club_settings_sponsor_url_label"
    /**
     * The logo and banner each have their own needs-name key. The sponsor section keeps parallel
     * LOGO_ and BANNER_ sets for upload, change, remove and their errors.
     */
    const val CLUB_SETTINGS_SPONSOR_LOGO_NEEDS_NAME = "club_settings_sponsor_logo_needs_name"
    const val CLUB_SETTINGS_SPONSOR_BANNER_NEEDS_NAME = "club_settings_sponsor_banner_needs_name"
    const val CLUB_SETTINGS_SPONSOR_ERR_LOGO_REMOVE = "club_settings_sponsor_err_logo_remove"
    const val CLUB_SETTINGS_SPONSOR_LOGO_REMOVE = "club_settings_sponsor_logo_remove"
    const val CLUB_SETTINGS_SPONSOR_LOGO_REMOVED = "club_settings_sponsor_logo_removed"
    const val CLUB_SETTINGS_SPONSOR_ERR_BANNER_REMOVE = "club_settings_sponsor_err_banner_remove"
    const val CLUB_SETTINGS_SPONSOR_BANNER_REMOVE = "club_settings_sponsor_banner_remove"
    const val CLUB_SETTINGS_SPONSOR_BANNER_REMOVED = "club_settings_sponsor_banner_removed"
    const val CLUB_SETTINGS_SPONSOR_ERR_REMOVE = "club_settings_sponsor_err_remove"
    const val CLUB_SETTINGS_SPONSOR_REMOVE = "club_settings_sponsor_remove"
    const val CLUB_SETTINGS_SPONSOR_REMOVED = "club_settings_sponsor_removed"
    const val CLUB_SETTINGS_SPONSOR_REMOVE_TITLE = "club_settings_sponsor_remove_title"
    const val CLUB_SETTINGS_SPONSOR_REMOVE_BODY = "club_settings_sponsor_remove_body"
    const val CLUB_SETTINGS_SPONSOR_REMOVE_BUTTON = "club_settings_sponsor_remove_button"

    // Sponsor card (player view) + sponsor unlock
    const val SPONSOR_CARD_PARTNERSHIP = "sponsor_card_partnership"
    const val SPONSOR_CARD_VISIT_WEBSITE = "sponsor_card_visit_website"
    const val SPONSOR_UNLOCK_BODY = "sponsor_unlock_body"
    const val SPONSOR_UNLOCK_BUSY = "sponsor_unlock_busy"
    const val SPONSOR_UNLOCK_BUTTON = "sponsor_unlock_button"
    /**
     * This price fallback is a different key from PAYWALL_PRICE_FALLBACK, so the two fallback
     * texts can differ.
     */
    const val SPONSOR_UNLOCK_PRICE_FALLBACK = "sponsor_unlock_price_fallback"
    const val SPONSOR_UNLOCK_TITLE = "sponsor_unlock_title"

    // Partnerships
    const val PARTNERSHIPS_TITLE = "partnerships_title"
    const val PARTNERSHIPS_NO_PARTNER_TITLE = "partnerships_no_partner_title"
    const val PARTNERSHIPS_NO_PARTNER_BODY = "partnerships_no_partner_body"
    const val PARTNERSHIPS_CURRENT_PARTNER_TITLE = "partnerships_current_partner_title"
    const val PARTNERSHIPS_CURRENT_PARTNER_BODY = "partnerships_current_partner_body"
    const val PARTNERSHIPS_NEW_PARTNER_TITLE = "partnerships_new_partner_title"
    const val PARTNERSHIPS_NEW_PARTNER_BODY = "partnerships_new_partner_body"
    const val PARTNERSHIPS_KEEP_IT = "partnerships_keep_it"
    const val PARTNERSHIPS_CHANGE_PARTNER = "partnerships_change_partner"
    const val PARTNERSHIPS_CANT_INVITE_CLOSED = "partnerships_cant_invite_closed"
    const val PARTNERSHIPS_PARTNER_CHANGES_HEADER = "partnerships_partner_changes_header"
    const val PARTNERSHIPS_NO_CANDIDATES = "partnerships_no_candidates"
    const val PARTNERSHIPS_LOAD_FAILED = "partnerships_load_failed"
    const val PARTNERSHIPS_ERR_PROPOSE_CHANGE = "partnerships_err_propose_change"
    const val PARTNERSHIPS_ERR_ACCEPT_CHANGE = "partnerships_err_accept_change"
    const val PARTNERSHIPS_ERR_RESPOND_CHANGE = "partnerships_err_respond_change"
    const val PARTNERSHIPS_ERR_CANCEL_REQUEST = "partnerships_err_cancel_request"
    const val PARTNERSHIPS_PICKER_TITLE = "partnerships_picker_title"
    const val PARTNERSHIPS_PICKER_BODY = "partnerships_picker_body"
    const val PARTNERSHIPS_PICKER_NONE = "partnerships_picker_none"
    const val PARTNERSHIPS_REFUSAL_WITHDRAW_SHORT = "partnerships_refusal_withdraw_short"
    const val PARTNERSHIPS_REFUSAL_DISSOLVE_SHORT = "partnerships_refusal_dissolve_short"
    const val PARTNERSHIPS_REFUSAL_UNKNOWN_SHORT = "partnerships_refusal_unknown_short"
    const val PARTNERSHIPS_REFUSE_CHANGE_CONFIRM_TITLE = "partnerships_refuse_change_confirm_title"
    const val PARTNERSHIPS_CANCEL_CHANGE_CONFIRM_TITLE = "partnerships_cancel_change_confirm_title"
    const val PARTNERSHIPS_CANCEL_CHANGE_CONFIRM_BODY = "partnerships_cancel_change_confirm_body"
    const val PARTNERSHIPS_CANCEL_CHANGE_SUBMIT = "partnerships_cancel_change_submit"
    const val PARTNERSHIPS_DECLINE_CHANGE_CONFIRM_BODY = "partnerships_decline_change_confirm_body"
    const val PARTNERSHIPS_DECLINE_CHANGE_CONFIRM_TITLE = "partnerships_decline_change_confirm_title"
    const val PARTNERSHIPS_PROPOSE_CONFIRM_BODY = "partnerships_propose_confirm_body"
    const val PARTNERSHIPS_PROPOSE_CONFIRM_SUBMIT = "partnerships_propose_confirm_submit"
    const val PARTNERSHIPS_PROPOSE_CONFIRM_TITLE = "partnerships_propose_confirm_title"

    // Leave-club row in Profile
    const val PROFILE_LEAVE_CLUB = "profile_leave_club"
    const val PROFILE_LEAVE_CLUB_BUSY = "profile_leave_club_busy"
    const val PROFILE_LEAVE_CLUB_BLOCKED_PREWARN = "profile_leave_club_blocked_prewarn"
    const val PROFILE_LEAVE_CLUB_BLOCKED_HINT = "profile_leave_club_blocked_hint"
    const val PROFILE_LEAVE_CLUB_CONFIRM_BODY = "profile_leave_club_confirm_body"
    const val PROFILE_LEAVE_CLUB_CONFIRM_CTA = "profile_leave_club_confirm_cta"
    const val PROFILE_LEAVE_CLUB_CONFIRM_TITLE = "profile_leave_club_confirm_title"
    const val PROFILE_LEAVE_CLUB_FAILED = "profile_leave_club_failed"
    /**
     * These PARTNERSHIPS_ keys follow the leave-club keys under the Profile heading. Go by the
     * prefix, not by the heading, when looking for partnership text.
     */
    const val PARTNERSHIPS_ERR_DECLINE_REQUEST = "partnerships_err_decline_request"
    const val PARTNERSHIPS_ERR_REFUSE_REQUEST = "partnerships_err_refuse_request"
    const val PARTNERSHIPS_REFUSE_BODY_WITHDRAW = "partnerships_refuse_body_withdraw"
    const val PARTNERSHIPS_REFUSE_BODY_DISSOLVE = "partnerships_refuse_body_dissolve"
    const val PARTNERSHIPS_REFUSE_BODY_UNKNOWN = "partnerships_refuse_body_unknown"

    // Partnership initiator status + withdraw pair
    const val PARTNERSHIPS_INITIATOR_STATUS_OPEN = "partnerships_initiator_status_open"
    const val PARTNERSHIPS_INITIATOR_STATUS_AWAITING = "partnerships_initiator_status_awaiting"
    const val PARTNERSHIPS_INITIATOR_STATUS_PENDING = "partnerships_initiator_status_pending"
    const val PARTNERSHIPS_INITIATOR_TITLE = "partnerships_initiator_title"
    const val PARTNERSHIPS_WITHDRAW_PAIR_ACTION = "partnerships_withdraw_pair_action"
    /**
     * The withdraw confirm title and body each have _ACTIVE and _PENDING variants, which makes
     * four separate strings.
     */
    const val PARTNERSHIPS_WITHDRAW_CONFIRM_TITLE_ACTIVE = "partnerships_withdraw_confirm_title_active"
    const val PARTNERSHIPS_WITHDRAW_CONFIRM_TITLE_PENDING = "partnerships_withdraw_confirm_title_pending"
    const val PARTNERSHIPS_WITHDRAW_CONFIRM_BODY_ACTIVE = "partnerships_withdraw_confirm_body_active"
    const val PARTNERSHIPS_WITHDRAW_CONFIRM_BODY_PENDING = "partnerships_withdraw_confirm_body_pending"
    const val PARTNERSHIPS_ERR_WITHDRAW_PAIR = "partnerships_err_withdraw_pair"
    const val PARTNERSHIPS_LOAD_FAILED_WITHDRAW = "partnerships_load_failed_withdraw"

    // Team name setting — Partnerships section
    const val PARTNERSHIPS_SET_TEAM_NAME = "partnerships_set_team_name"
    const val PARTNERSHIPS_TEAM_NAME_TITLE = "partnerships_team_name_title"
    const val PARTNERSHIPS_TEAM_NAME_LABEL = "partnerships_team_name_label"
    const val PARTNERSHIPS_TEAM_NAME_PLACEHOLDER = "partnerships_team_name_placeholder"
    const val PARTNERSHIPS_TEAM_NAME_HELP = "partnerships_team_name_help"
    const val PARTNERSHIPS_SAVE_ACTION = "partnerships_save_action"
    const val PARTNERSHIPS_ERR_SAVE_NAME = "partnerships_err_save_name"

    // Partnership invites + role-specific copy
    const val PARTNERSHIPS_INVITE_CONFIRM_TITLE = "partnerships_invite_confirm_title"
    const val PARTNERSHIPS_INVITE_CONFIRM_BODY = "partnerships_invite_confirm_body"
    const val PARTNERSHIPS_INVITE_CONFIRM_SUBMIT = "partnerships_invite_confirm_submit"
    const val PARTNERSHIPS_INVITE_ACTION = "partnerships_invite_action"
    const val PARTNERSHIPS_CANCEL_INVITE_ACTION = "partnerships_cancel_invite_action"
    const val PARTNERSHIPS_ERR_SEND_INVITE = "partnerships_err_send_invite"
    const val PARTNERSHIPS_PAIR_STATUS_INVITE_SENT = "partnerships_pair_status_invite_sent"
    const val PARTNERSHIPS_PAIR_STATUS_INVITE_RECEIVED = "partnerships_pair_status_invite_received"
    const val PARTNERSHIPS_PAIR_BODY_INVITE_SENT = "partnerships_pair_body_invite_sent"
    const val PARTNERSHIPS_PAIR_BODY_INVITE_RECEIVED = "partnerships_pair_body_invite_received"
    const val PARTNERSHIPS_PAIR_BODY_ACTIVE = "partnerships_pair_body_active"
    const val PARTNERSHIPS_AGREE_ACTION = "partnerships_agree_action"
    const val PARTNERSHIPS_DECLINE_ACTION = "partnerships_decline_action"
    const val PARTNERSHIPS_REFUSE_ACTION = "partnerships_refuse_action"
    const val PARTNERSHIPS_ACCEPT_ACTION = "partnerships_accept_action"
    const val PARTNERSHIPS_INVITE_DESCRIPTION = "partnerships_invite_description"
    const val PARTNERSHIPS_INVITE_PARTNER_HEADER = "partnerships_invite_partner_header"
    const val PARTNERSHIPS_INBOUND_INVITES_HEADER = "partnerships_inbound_invites_header"
    const val PARTNERSHIPS_ERR_ACCEPT_INVITE = "partnerships_err_accept_invite"
    const val PARTNERSHIPS_ERR_DECLINE_INVITE = "partnerships_err_decline_invite"
    /**
     * The PARTNERSHIPS_FALLBACK_ keys are eight independent strings. None refers to another.
     */
    const val PARTNERSHIPS_FALLBACK_INITIATOR_MINE = "partnerships_fallback_initiator_mine"
    const val PARTNERSHIPS_FALLBACK_OLD_PARTNER = "partnerships_fallback_old_partner"
    const val PARTNERSHIPS_FALLBACK_NEW_PARTNER = "partnerships_fallback_new_partner"
    const val PARTNERSHIPS_FALLBACK_THEIR_PROPOSED = "partnerships_fallback_their_proposed"
    const val PARTNERSHIPS_FALLBACK_PROPOSED_PARTNER = "partnerships_fallback_proposed_partner"
    const val PARTNERSHIPS_FALLBACK_INITIATOR_DECLINE = "partnerships_fallback_initiator_decline"
    const val PARTNERSHIPS_FALLBACK_CURRENT_PARTNER = "partnerships_fallback_current_partner"
    const val PARTNERSHIPS_FALLBACK_INITIATOR = "partnerships_fallback_initiator"

    // About + Profile sports section
    const val ABOUT_STRAPLINE = "about_strapline"
    const val ABOUT_SECTION_HELP = "about_section_help"
    const val ABOUT_USER_GUIDE = "about_user_guide"
    const val ABOUT_SUPPORT = "about_support"
    const val ABOUT_EMAIL_US = "about_email_us"
    const val ABOUT_MADE_BY = "about_made_by"
    const val ABOUT_TAGLINE = "about_tagline"
    const val ABOUT_SECTION_LEGAL = "about_section_legal"
    const val ABOUT_PRIVACY = "about_privacy"
    const val ABOUT_TERMS = "about_terms"
    const val ABOUT_COPYRIGHT_LINE = "about_copyright_line"
    const val ABOUT_VERSION_CODE = "about_version_code"
    const val ABOUT_VERSION_UNKNOWN = "about_version_unknown"
    /**
     * The PROFILE_SPORTS_ keys sit under the About heading, as that heading notes, but share no
     * prefix with the ABOUT_ keys.
     */
    const val PROFILE_SPORTS_TITLE = "profile_sports_title"
    const val PROFILE_SPORTS_BODY = "profile_sports_body"
    const val PROFILE_SPORTS_APPROVED = "profile_sports_approved"
    const val PROFILE_SPORTS_PENDING = "profile_sports_pending"
    const val PROFILE_SPORTS_REQUEST_ACCESS = "profile_sports_request_access"
    const val PROFILE_SPORTS_REQUEST_FAILED = "profile_sports_request_failed"

    // Withdraw from league
    const val PROFILE_WITHDRAW_TITLE = "profile_withdraw_title"
    const val PROFILE_WITHDRAW_BODY = "profile_withdraw_body"
    const val PROFILE_WITHDRAW_CONFIRM = "profile_withdraw_confirm"
    /**
     * The withdraw-unavailable text has a general key and two more specific ones for archived and
     * completed leagues. All three are separate translations.
     */
    const val PROFILE_WITHDRAW_NOT_AVAILABLE = "profile_withdraw_not_available"
    const val PROFILE_WITHDRAW_LEAGUE_ARCHIVED = "profile_withdraw_league_archived"
    const val PROFILE_WITHDRAW_LEAGUE_COMPLETED = "profile_withdraw_league_completed"
    const val PROFILE_WITHDRAW_FAILED = "profile_withdraw_failed"

    // Profile: photo, password, details, My Leagues + Stats
    const val PROFILE_TITLE = "profile_title"
    const val PROFILE_LOAD_FAILED = "profile_load_failed"
    const val PROFILE_PHOTO_CONTENT_DESC = "profile_photo_content_desc"
    const val PROFILE_PHOTO_PREVIEW_HINT = "profile_photo_preview_hint"
    const val PROFILE_UPLOAD_PHOTO_FAILED = "profile_upload_photo_failed"
    const val PROFILE_UPLOAD_PHOTO_SUCCESS = "profile_upload_photo_success"
    const val PROFILE_UPLOAD_PHOTO_LIVE = "profile_upload_photo_live"
    const val PROFILE_PHOTO_PENDING = "profile_photo_pending"
    const val PROFILE_UPLOAD_PHOTO_BUSY = "profile_upload_photo_busy"
    const val PROFILE_CHOOSE_PICTURE = "profile_choose_picture"
    const val PROFILE_CHANGE_PICTURE = "profile_change_picture"
    const val PROFILE_CROP_PINCH_HINT = "profile_crop_pinch_hint"
    const val PROFILE_CROP_USE_PHOTO = "profile_crop_use_photo"
    const val PROFILE_CHANGE_PASSWORD = "profile_change_password"
    const val PROFILE_HIDE_CHANGE_PASSWORD = "profile_hide_change_password"
    const val PROFILE_PASSWORD_CURRENT = "profile_password_current"
    const val PROFILE_PASSWORD_NEW = "profile_password_new"
    const val PROFILE_PASSWORD_CONFIRM = "profile_password_confirm"
    /**
     * The password validation messages each have their own key. Adding a new rule therefore needs
     * a new key here as well as its translation.
     */
    const val PROFILE_PASSWORD_ENTER_CURRENT = "profile_password_enter_current"
    const val PROFILE_PASSWORD_SAME_AS_CURRENT = "profile_password_same_as_current"
    const val PROFILE_PASSWORD_MIN_LENGTH = "profile_password_min_length"
    const val PROFILE_PASSWORD_MISMATCH = "profile_password_mismatch"
    const val PROFILE_PASSWORD_FAILED = "profile_password_failed"
    const val PROFILE_PASSWORD_BUSY = "profile_password_busy"
    const val PROFILE_PASSWORD_CHANGE = "profile_password_change"
    const val PROFILE_EDIT_DETAILS = "profile_edit_details"
    const val PROFILE_HIDE_EDIT_DETAILS = "profile_hide_edit_details"
    const val PROFILE_EDIT_LOADING = "profile_edit_loading"
    const val PROFILE_EDIT_FIRST_NAME = "profile_edit_first_name"
    const val PROFILE_EDIT_LAST_NAME = "profile_edit_last_name"
    const val PROFILE_EDIT_EMAIL_LABEL = "profile_edit_email_label"
    const val PROFILE_EDIT_PHONE_LABEL = "profile_edit_phone_label"
    const val PROFILE_EDIT_DISPLAY_ALIAS = "profile_edit_display_alias"
    const val PROFILE_EDIT_EMAIL_HINT = "profile_edit_email_hint"
    const val PROFILE_EDIT_SAVE = "profile_edit_save"
    const val PROFILE_EDIT_SAVE_BUSY = "profile_edit_save_busy"
    const val PROFILE_EDIT_FIRST_NAME_REQUIRED = "profile_edit_first_name_required"
    const val PROFILE_EDIT_LAST_NAME_REQUIRED = "profile_edit_last_name_required"
    const val PROFILE_EDIT_EMAIL_REQUIRED = "profile_edit_email_required"
    const val PROFILE_EDIT_ALIAS_MIN_LENGTH = "profile_edit_alias_min_length"
    const val PROFILE_EDIT_NO_CHANGES = "profile_edit_no_changes"
    const val PROFILE_EDIT_SAVE_FAILED = "profile_edit_save_failed"
    const val PROFILE_ABOUT_TITLE = "profile_about_title"
    const val PROFILE_ABOUT_ROW = "profile_about_row"
    const val PROFILE_PLAYS_IN_LEAGUES_TITLE = "profile_plays_in_leagues_title"
    const val PROFILE_PLAYS_IN_LEAGUES_OFF = "profile_plays_in_leagues_off"
    const val PROFILE_PLAYS_IN_LEAGUES_ON = "profile_plays_in_leagues_on"
    const val PROFILE_PLAYS_IN_LEAGUES_FAILED = "profile_plays_in_leagues_failed"
    const val PROFILE_MY_LEAGUES_TITLE = "profile_my_leagues_title"
    const val PROFILE_MY_LEAGUES_EMPTY_TITLE = "profile_my_leagues_empty_title"
    const val PROFILE_MY_LEAGUES_EMPTY_BODY = "profile_my_leagues_empty_body"
    const val PROFILE_STATS_TITLE = "profile_stats_title"
    const val PROFILE_STATS_FAILED = "profile_stats_failed"
    const val PROFILE_STATS_LEGEND = "profile_stats_legend"
    const val PROFILE_STATS_NO_STATS = "profile_stats_no_stats"
    const val PROFILE_STATS_NO_RANKED = "profile_stats_no_ranked"
    const val PROFILE_STATS_NO_SPORTS = "profile_stats_no_sports"
    const val PROFILE_STATS_POINTS = "profile_stats_points"
    const val PROFILE_STATS_POSITION = "profile_stats_position"
    /**
     * The short stat labels P, W, D, L and SD are keys of their own, separate from
     * BOX_DETAIL_HEADER_PLAYED and the other box-table headers. The abbreviations in the two
     * tables can therefore differ.
     */
    const val PROFILE_STATS_STAT_P = "profile_stats_stat_p"
    const val PROFILE_STATS_STAT_W = "profile_stats_stat_w"
    const val PROFILE_STATS_STAT_D = "profile_stats_stat_d"
    const val PROFILE_STATS_STAT_L = "profile_stats_stat_l"
    const val PROFILE_STATS_STAT_SD = "profile_stats_stat_sd"

    // Skill-level picker
    const val PROFILE_SKILL_LEVEL = "profile_skill_level"
    const val PROFILE_SKILL_NOT_SET = "profile_skill_not_set"
    const val PROFILE_SKILL_BEGINNER = "profile_skill_beginner"
    const val PROFILE_SKILL_INTERMEDIATE = "profile_skill_intermediate"
    const val PROFILE_SKILL_ADVANCED = "profile_skill_advanced"
    const val PROFILE_SKILL_EXPERT = "profile_skill_expert"
    const val PROFILE_SKILL_SET_BODY = "profile_skill_set_body"
    const val PROFILE_SKILL_FAILED = "profile_skill_failed"

    // Sign out
    const val PROFILE_SIGN_OUT = "profile_sign_out"

    // Biometric unlock Profile row
    const val PROFILE_BIOMETRIC_TOGGLE = "profile_biometric_toggle"
    /**
     * The toggle label and its description are separate keys. The biometric lock keys earlier use
     * the BIOMETRIC_ prefix instead of PROFILE_.
     */
    const val PROFILE_BIOMETRIC_TOGGLE_DESC = "profile_biometric_toggle_desc"

    // Multi-club profile section
    const val PROFILE_MATCH_HISTORY = "profile_match_history"
    const val PROFILE_JOIN_ANOTHER_CLUB = "profile_join_another_club"
    const val PROFILE_ADD_ANOTHER_CLUB = "profile_add_another_club"

    // Delete-account flow: confirm and blocked dialogs.
    const val PROFILE_DELETE_ACCOUNT = "profile_delete_account"
    const val PROFILE_DELETE_BUSY = "profile_delete_busy"
    const val PROFILE_DELETE_CONFIRM_TITLE = "profile_delete_confirm_title"
    const val PROFILE_DELETE_CONFIRM_BODY = "profile_delete_confirm_body"
    const val PROFILE_DELETE_CONFIRM_PASSWORD_LABEL = "profile_delete_confirm_password_label"
    /**
     * The delete-account flow has both a password field label and a separate enter-password
     * message.
     */
    const val PROFILE_DELETE_ENTER_PASSWORD = "profile_delete_enter_password"
    const val PROFILE_DELETE_FAILED = "profile_delete_failed"
    const val PROFILE_DELETE_BLOCKED_BODY = "profile_delete_blocked_body"
    const val PROFILE_DELETE_BLOCKED_HINT = "profile_delete_blocked_hint"
    const val PROFILE_DELETE_GOT_IT = "profile_delete_got_it"

    // Propose-time sheet
    const val PROPOSE_TIME_TITLE_PROPOSE = "propose_time_title_propose"
    /**
     * The sheet has _PROPOSE and _UPDATE variants for both its title and its button, four keys in
     * all.
     */
    const val PROPOSE_TIME_TITLE_UPDATE = "propose_time_title_update"
    const val PROPOSE_TIME_INTRO = "propose_time_intro"
    const val PROPOSE_TIME_DATE_LABEL = "propose_time_date_label"
    const val PROPOSE_TIME_DATE_PLACEHOLDER = "propose_time_date_placeholder"
    const val PROPOSE_TIME_DATE_HINT = "propose_time_date_hint"
    const val PROPOSE_TIME_VENUE_LABEL = "propose_time_venue_label"
    const val PROPOSE_TIME_NOTE_LABEL = "propose_time_note_label"
    const val PROPOSE_TIME_BTN_PROPOSE = "propose_time_btn_propose"
    const val PROPOSE_TIME_BTN_UPDATE = "propose_time_btn_update"

    // Date-picker modal
    const val DATE_PICKER_TIME_TITLE = "date_picker_time_title"
    /**
     * The date-picker placeholder here is separate from PROPOSE_TIME_DATE_PLACEHOLDER.
     */
    const val DATE_PICKER_PLACEHOLDER = "date_picker_placeholder"

    // Dispute sheet
    const val DISPUTE_TITLE = "dispute_title"
    const val DISPUTE_INTRO = "dispute_intro"
    const val DISPUTE_NOTE_LABEL = "dispute_note_label"
    const val DISPUTE_SUBMIT = "dispute_submit"

    // Decline-schedule sheet
    const val DECLINE_SCHEDULE_TITLE = "decline_schedule_title"
    const val DECLINE_SCHEDULE_INTRO = "decline_schedule_intro"
    const val DECLINE_SCHEDULE_REASON_LABEL = "decline_schedule_reason_label"
    const val DECLINE_SCHEDULE_SUBMIT = "decline_schedule_submit"

    // Forfeit
    const val MATCHES_FORFEIT_MATCH = "matches_forfeit_match"
    /**
     * MATCHES_FORFEIT_MATCH, MATCHES_FORFEITING and MATCHES_FORFEIT_FAILED keep the MATCHES_
     * prefix under the Forfeit heading, while the sheet keys use FORFEIT_.
     */
    const val FORFEIT_TITLE = "forfeit_title"
    const val FORFEIT_INTRO = "forfeit_intro"
    const val FORFEIT_SUBMIT = "forfeit_submit"
    const val FORFEIT_HINT = "forfeit_hint"
    const val FORFEIT_OPPONENT_FALLBACK = "forfeit_opponent_fallback"
    const val MATCHES_FORFEITING = "matches_forfeiting"
    const val MATCHES_FORFEIT_FAILED = "matches_forfeit_failed"

    // Matches
    const val MATCHES_TITLE = "matches_title"
    const val MATCHES_BREADCRUMB = "matches_breadcrumb"
    const val MATCHES_EMPTY_TITLE = "matches_empty_title"
    const val MATCHES_EMPTY_BODY = "matches_empty_body"
    const val MATCHES_LOAD_FAILED = "matches_load_failed"
    const val MATCHES_EMPTY_DONE = "matches_empty_done"
    const val MATCHES_EMPTY_TO_PLAY = "matches_empty_to_play"
    const val MATCHES_EMPTY_AWAITING = "matches_empty_awaiting"
    const val MATCHES_EMPTY_ALL = "matches_empty_all"
    const val MATCHES_SCHEDULED_FOR = "matches_scheduled_for"
    const val MATCHES_NO_TIME_SET = "matches_no_time_set"
    const val MATCHES_YOU_PROPOSED = "matches_you_proposed"
    const val MATCHES_THEY_PROPOSED = "matches_they_proposed"
    const val MATCHES_RECORD_RESULT = "matches_record_result"
    const val MATCHES_PROPOSE_A_TIME = "matches_propose_a_time"
    const val MATCHES_UPDATE_PROPOSAL = "matches_update_proposal"
    const val MATCHES_RESCHEDULE = "matches_reschedule"
    const val MATCHES_SCHEDULED_FOR_VENUE = "matches_scheduled_for_venue"
    const val MATCHES_NO_TIME_FALLBACK = "matches_no_time_fallback"
    const val MATCHES_YOU_PROPOSED_VENUE = "matches_you_proposed_venue"
    const val MATCHES_THEY_PROPOSED_VENUE = "matches_they_proposed_venue"
    const val MATCHES_SCHEDULE_NOTE = "matches_schedule_note"
    const val MATCHES_CONFIRM = "matches_confirm"
    const val MATCHES_DISPUTE = "matches_dispute"
    const val MATCHES_DECLINE = "matches_decline"
    const val MATCHES_AWAITING_PROMPT = "matches_awaiting_prompt"
    const val MATCHES_WAITING_ON_OPPONENT = "matches_waiting_on_opponent"
    const val MATCHES_ROUND = "matches_round"
    /**
     * This is one of several opponent fallbacks, alongside HOME_PENDING_OPPONENT_FALLBACK,
     * FORFEIT_OPPONENT_FALLBACK and MATCH_HISTORY_OPPONENT_FALLBACK. Each is its own value, so
     * changing one leaves the others as they are.
     */
    const val MATCHES_OPPONENT_FALLBACK = "matches_opponent_fallback"
    const val MATCHES_UNKNOWN_PLAYER = "matches_unknown_player"
    const val MATCHES_TEAM_1 = "matches_team_1"
    const val MATCHES_TEAM_2 = "matches_team_2"
    const val MATCHES_VS = "matches_vs"
    const val MATCHES_WORKING = "matches_working"
    const val MATCHES_PROPOSE_PARSE_FAILED = "matches_propose_parse_failed"
    const val MATCHES_PROPOSE_FAILED = "matches_propose_failed"
    const val MATCHES_SCHEDULE_RESPOND_FAILED = "matches_schedule_respond_failed"
    const val MATCHES_CONFIRM_FAILED = "matches_confirm_failed"
    const val MATCHES_DISPUTE_FAILED = "matches_dispute_failed"
    /**
     * This key sits with the MATCHES_ group, while the sheet it names uses the ADMIN_OVERRIDE_
     * prefix below.
     */
    const val MATCHES_OVERRIDE_RESULT = "matches_override_result"

    // Admin override-result sheet
    const val ADMIN_OVERRIDE_TITLE = "admin_override_title"
    const val ADMIN_OVERRIDE_LOADED_NOTE = "admin_override_loaded_note"
    const val ADMIN_OVERRIDE_BANNER_LABEL = "admin_override_banner_label"
    const val ADMIN_OVERRIDE_BANNER_BODY = "admin_override_banner_body"
    const val ADMIN_OVERRIDE_DRAW_TOGGLE_TITLE = "admin_override_draw_toggle_title"
    const val ADMIN_OVERRIDE_DRAW_TOGGLE_DESC = "admin_override_draw_toggle_desc"
    const val ADMIN_OVERRIDE_SUBMIT_DRAW = "admin_override_submit_draw"
    const val ADMIN_OVERRIDE_SUBMIT = "admin_override_submit"
    const val ADMIN_OVERRIDE_FOOTER = "admin_override_footer"
    /**
     * The two player fallbacks are numbered 1 and 2 as separate keys, not built from one value.
     */
    const val ADMIN_OVERRIDE_PLAYER_1_FALLBACK = "admin_override_player_1_fallback"
    const val ADMIN_OVERRIDE_PLAYER_2_FALLBACK = "admin_override_player_2_fallback"
    const val ADMIN_OVERRIDE_SUBMITTING = "admin_override_submitting"
    const val ADMIN_OVERRIDE_SUBMIT_FAILED = "admin_override_submit_failed"

    // Match filter chips
    const val MATCH_FILTER_TO_PLAY = "match_filter_to_play"
    const val MATCH_FILTER_DONE = "match_filter_done"
    const val MATCH_FILTER_AWAITING = "match_filter_awaiting"
    const val MATCH_FILTER_ALL = "match_filter_all"
    /**
     * MATCH_FILTER_WITH_COUNT is a separate key from the four filter names above. This object does
     * not combine them.
     */
    const val MATCH_FILTER_WITH_COUNT = "match_filter_with_count"

    // Match history modal: filter chips + outcome labels
    const val MATCH_HISTORY_TITLE = "match_history_title"
    const val MATCH_HISTORY_SUBTITLE = "match_history_subtitle"
    const val MATCH_HISTORY_LOAD_FAILED = "match_history_load_failed"
    const val MATCH_HISTORY_EMPTY_TITLE = "match_history_empty_title"
    const val MATCH_HISTORY_EMPTY_BODY = "match_history_empty_body"
    const val MATCH_HISTORY_EMPTY_COMPLETED = "match_history_empty_completed"
    const val MATCH_HISTORY_EMPTY_UPCOMING = "match_history_empty_upcoming"
    const val MATCH_HISTORY_EMPTY_ALL = "match_history_empty_all"
    const val MATCH_HISTORY_FILTER_COMPLETED = "match_history_filter_completed"
    const val MATCH_HISTORY_FILTER_UPCOMING = "match_history_filter_upcoming"
    const val MATCH_HISTORY_FILTER_ALL = "match_history_filter_all"
    const val MATCH_HISTORY_STATS_LINE = "match_history_stats_line"
    const val MATCH_HISTORY_STATS_DREW = "match_history_stats_drew"
    const val MATCH_HISTORY_STATS_UPCOMING = "match_history_stats_upcoming"
    const val MATCH_HISTORY_OVERALL = "match_history_overall"
    const val MATCH_HISTORY_VS = "match_history_vs"
    const val MATCH_HISTORY_OPPONENT_FALLBACK = "match_history_opponent_fallback"

    /**
     * The outcome keys below are separate from the status pill keys further on. MATCH_OUTCOME_W
     * and MATCH_STATUS_COMPLETED, for example, share no value.
     */
    const val MATCH_OUTCOME_AWAITING = "match_outcome_awaiting"
    const val MATCH_OUTCOME_IN_PROGRESS = "match_outcome_in_progress"
    const val MATCH_OUTCOME_SCHEDULED = "match_outcome_scheduled"
    const val MATCH_OUTCOME_W = "match_outcome_w"
    const val MATCH_OUTCOME_L = "match_outcome_l"
    const val MATCH_OUTCOME_D = "match_outcome_d"
    const val MATCH_OUTCOME_W_FORFEIT = "match_outcome_w_forfeit"
    const val MATCH_OUTCOME_L_FORFEIT = "match_outcome_l_forfeit"
    const val MATCH_OUTCOME_W_WALKOVER = "match_outcome_w_walkover"
    const val MATCH_OUTCOME_L_WALKOVER = "match_outcome_l_walkover"
    const val MATCH_OUTCOME_CANCELLED = "match_outcome_cancelled"
    const val MATCH_OUTCOME_OTHER = "match_outcome_other"

    // Match status pill labels
    const val MATCH_STATUS_SCHEDULED = "match_status_scheduled"
    /**
     * The pill labels cover eight statuses here, and the outcome list above has its own set of
     * twelve keys.
     */
    const val MATCH_STATUS_AWAITING_CONFIRM = "match_status_awaiting_confirm"
    const val MATCH_STATUS_IN_PROGRESS = "match_status_in_progress"
    const val MATCH_STATUS_COMPLETED = "match_status_completed"
    const val MATCH_STATUS_DRAW = "match_status_draw"
    const val MATCH_STATUS_CANCELLED = "match_status_cancelled"
    const val MATCH_STATUS_FORFEIT = "match_status_forfeit"
    const val MATCH_STATUS_WALKOVER = "match_status_walkover"

    // Ladder / Standings
    const val LADDER_TITLE = "ladder_title"
    const val LADDER_DESCRIPTION = "ladder_description"
    const val LADDER_EMPTY_TITLE = "ladder_empty_title"
    const val LADDER_EMPTY_DESC = "ladder_empty_desc"
    const val LADDER_LOAD_FAILED = "ladder_load_failed"
    const val LADDER_NO_SPORTS_TITLE = "ladder_no_sports_title"
    const val LADDER_NO_SPORTS_DESC = "ladder_no_sports_desc"
    const val LADDER_YOUR_POSITION = "ladder_your_position"
    /**
     * This key and LADDER_PLAYED_POINTS_SUMMARY are separate strings from the box-detail column
     * headers.
     */
    const val LADDER_PAGINATION_TRUNCATED = "ladder_pagination_truncated"
    const val LADDER_PLAYED_POINTS_SUMMARY = "ladder_played_points_summary"

    // Pair standings (doubles)
    const val PAIR_STANDINGS_TITLE = "pair_standings_title"
    const val PAIR_STANDINGS_DESC = "pair_standings_desc"
    const val PAIR_STANDINGS_EMPTY_TITLE = "pair_standings_empty_title"
    const val PAIR_STANDINGS_EMPTY_DESC = "pair_standings_empty_desc"
    const val PAIR_STANDINGS_LOAD_FAILED = "pair_standings_load_failed"
    const val PAIR_STANDINGS_HEADER_PAIR = "pair_standings_header_pair"
    /**
     * The pair standings keys reuse no ladder keys; each title, description and empty-state text
     * is duplicated under the PAIR_STANDINGS_ prefix.
     */
    const val PAIR_STANDINGS_WITHDRAWN_BADGE = "pair_standings_withdrawn_badge"

    // Admin ladder toolkit
    const val LADDER_ACTOR_SUFFIX = "ladder_actor_suffix"
    const val LADDER_ADMIN_TITLE = "ladder_admin_title"
    const val LADDER_ADMIN_DESC = "ladder_admin_desc"
    const val LADDER_ADMIN_ADJUST_BUTTON = "ladder_admin_adjust_button"
    const val LADDER_ADMIN_NO_MEMBERS = "ladder_admin_no_members"
    const val LADDER_ADMIN_LOG_TITLE = "ladder_admin_log_title"
    const val LADDER_ADMIN_LOG_EMPTY = "ladder_admin_log_empty"
    const val LADDER_ADMIN_ROLL_BACK = "ladder_admin_roll_back"
    const val LADDER_ADMIN_ROLL_BACK_CONFIRM_TITLE = "ladder_admin_roll_back_confirm_title"
    const val LADDER_ADMIN_ROLL_BACK_CONFIRM_BODY = "ladder_admin_roll_back_confirm_body"
    const val LADDER_ADJUST_ROLLED_BACK = "ladder_adjust_rolled_back"
    /**
     * The adjustment dialog keys split the delta helper into _BLANK, _INVALID and _VALID and the
     * reason helper into _SHORT and _COUNT, one key per state.
     */
    const val LADDER_ADJUSTMENT_META_BY = "ladder_adjustment_meta_by"
    const val LADDER_ADJUST_DELETE_FAILED = "ladder_adjust_delete_failed"
    const val LADDER_ADJUST_DIALOG_TITLE = "ladder_adjust_dialog_title"
    const val LADDER_ADJUST_CHOOSE_PLAYER = "ladder_adjust_choose_player"
    const val LADDER_ADJUST_DELTA_LABEL = "ladder_adjust_delta_label"
    const val LADDER_ADJUST_DELTA_HELPER_BLANK = "ladder_adjust_delta_helper_blank"
    const val LADDER_ADJUST_DELTA_HELPER_INVALID = "ladder_adjust_delta_helper_invalid"
    const val LADDER_ADJUST_DELTA_HELPER_VALID = "ladder_adjust_delta_helper_valid"
    const val LADDER_ADJUST_DELTA_POSITIVE = "ladder_adjust_delta_positive"
    const val LADDER_ADJUST_DELTA_NEGATIVE = "ladder_adjust_delta_negative"
    const val LADDER_ADJUST_REASON_LABEL = "ladder_adjust_reason_label"
    const val LADDER_ADJUST_REASON_HELPER_SHORT = "ladder_adjust_reason_helper_short"
    const val LADDER_ADJUST_REASON_HELPER_COUNT = "ladder_adjust_reason_helper_count"
    const val LADDER_ADJUST_APPLY = "ladder_adjust_apply"
    const val LADDER_ADJUST_APPLYING = "ladder_adjust_applying"
    const val LADDER_ADJUST_APPLY_FAILED = "ladder_adjust_apply_failed"
    const val LADDER_ADJUST_PLAYER_SELECTED = "ladder_adjust_player_selected"

    // Generic common strings
    const val COMMON_TRY_AGAIN = "common_try_again"
    /**
     * These two COMMON_ keys live apart from the COMMON_ block at the top of the object. A search
     * for COMMON_ finds both places. COMMON_TRY_AGAIN and COMMON_RETRY are different values.
     */
    const val COMMON_REMOVE = "common_remove"

    // Admin Hub sectioned landing
    const val ADMIN_HUB_TITLE = "admin_hub_title"
    const val ADMIN_HUB_SECTION_MODERATION = "admin_hub_section_moderation"
    const val ADMIN_HUB_SECTION_RECRUITMENT = "admin_hub_section_recruitment"
    const val ADMIN_HUB_SECTION_MANAGEMENT = "admin_hub_section_management"
    const val ADMIN_HUB_SECTION_HELP = "admin_hub_section_help"
    const val ADMIN_HUB_MEMBERS = "admin_hub_members"
    const val ADMIN_HUB_APPROVALS = "admin_hub_approvals"
    const val ADMIN_HUB_PHOTOS = "admin_hub_photos"
    const val ADMIN_HUB_WELCOME_PACK = "admin_hub_welcome_pack"
    /**
     * The welcome pack has separate label, preparing and failed keys.
     */
    const val ADMIN_HUB_WELCOME_PACK_PREPARING = "admin_hub_welcome_pack_preparing"
    const val ADMIN_HUB_WELCOME_PACK_FAILED = "admin_hub_welcome_pack_failed"
    const val ADMIN_HUB_INVITES = "admin_hub_invites"
    const val ADMIN_HUB_CREATE_LEAGUE = "admin_hub_create_league"
    const val ADMIN_HUB_SETTINGS = "admin_hub_settings"
    const val ADMIN_HUB_SUGGEST_FEATURE = "admin_hub_suggest_feature"

    // Per-league doubles setup + policy lock
    const val LEAGUE_SETTINGS_DOUBLES_SETUP = "league_settings_doubles_setup"
    /**
     * The doubles setup keys for league settings are separate from the DOUBLES_ option keys
     * further up.
     */
    const val LEAGUE_SETTINGS_DOUBLES_LOCKED = "league_settings_doubles_locked"
    const val LEAGUE_SETTINGS_POLICY_LOCKED_HINT = "league_settings_policy_locked_hint"

    // League Settings: format notes + house rules
    const val LEAGUE_SETTINGS_TITLE = "league_settings_title"
    const val LEAGUE_SETTINGS_INTRO = "league_settings_intro"
    const val LEAGUE_SETTINGS_FORMAT_NOTES_LABEL = "league_settings_format_notes_label"
    const val LEAGUE_SETTINGS_FORMAT_NOTES_PLACEHOLDER = "league_settings_format_notes_placeholder"
    const val LEAGUE_SETTINGS_HOUSE_RULES_LABEL = "league_settings_house_rules_label"
    const val LEAGUE_SETTINGS_HOUSE_RULES_PLACEHOLDER = "league_settings_house_rules_placeholder"
    const val LEAGUE_SETTINGS_SAVE = "league_settings_save"
    const val LEAGUE_SETTINGS_SAVE_BUSY = "league_settings_save_busy"
    const val LEAGUE_SETTINGS_SAVE_FAILED = "league_settings_save_failed"
    /**
     * LEAGUE_SETTINGS_UNKNOWN_SPORT is separate from the five SPORT_ name keys.
     */
    const val LEAGUE_SETTINGS_UNKNOWN_SPORT = "league_settings_unknown_sport"

    // League Settings — Danger Zone
    const val LEAGUE_SETTINGS_DANGER_ZONE = "league_settings_danger_zone"
    const val LEAGUE_SETTINGS_DANGER_BODY = "league_settings_danger_body"
    const val LEAGUE_SETTINGS_DELETE_BTN = "league_settings_delete_btn"
    const val LEAGUE_SETTINGS_DELETE_BUSY = "league_settings_delete_busy"
    const val LEAGUE_SETTINGS_DELETE_CONFIRM_TITLE = "league_settings_delete_confirm_title"
    /**
     * The delete confirmation has its own button key distinct from LEAGUE_SETTINGS_DELETE_BTN, and
     * from COMMON_DELETE.
     */
    const val LEAGUE_SETTINGS_DELETE_CONFIRM_BTN = "league_settings_delete_confirm_btn"
    const val LEAGUE_SETTINGS_DELETE_CONFIRM_BODY = "league_settings_delete_confirm_body"
    const val LEAGUE_SETTINGS_DELETE_FAILED = "league_settings_delete_failed"

    // Match format picker
    const val MATCH_FORMAT_PRO_SET = "match_format_pro_set"
    /**
     * Each match format has three keys: a bare one, a _LABEL one and a _DESC one. With seven
     * formats that makes twenty-one values, and a new format needs all three.
     */
    const val MATCH_FORMAT_PRO_SET_LABEL = "match_format_pro_set_label"
    const val MATCH_FORMAT_PRO_SET_DESC = "match_format_pro_set_desc"
    const val MATCH_FORMAT_SHORT_SETS = "match_format_short_sets"
    const val MATCH_FORMAT_SHORT_SETS_LABEL = "match_format_short_sets_label"
    const val MATCH_FORMAT_SHORT_SETS_DESC = "match_format_short_sets_desc"
    const val MATCH_FORMAT_SINGLE_SET = "match_format_single_set"
    const val MATCH_FORMAT_SINGLE_SET_LABEL = "match_format_single_set_label"
    const val MATCH_FORMAT_SINGLE_SET_DESC = "match_format_single_set_desc"
    const val MATCH_FORMAT_BEST_OF_3 = "match_format_best_of_3"
    const val MATCH_FORMAT_BEST_OF_3_LABEL = "match_format_best_of_3_label"
    const val MATCH_FORMAT_BEST_OF_3_DESC = "match_format_best_of_3_desc"
    const val MATCH_FORMAT_BEST_OF_5 = "match_format_best_of_5"
    const val MATCH_FORMAT_BEST_OF_5_LABEL = "match_format_best_of_5_label"
    const val MATCH_FORMAT_BEST_OF_5_DESC = "match_format_best_of_5_desc"
    const val MATCH_FORMAT_BEST_OF_7 = "match_format_best_of_7"
    const val MATCH_FORMAT_BEST_OF_7_LABEL = "match_format_best_of_7_label"
    const val MATCH_FORMAT_BEST_OF_7_DESC = "match_format_best_of_7_desc"
    const val MATCH_FORMAT_CUSTOM = "match_format_custom"
    const val MATCH_FORMAT_CUSTOM_LABEL = "match_format_custom_label"
    const val MATCH_FORMAT_CUSTOM_DESC = "match_format_custom_desc"

    // Badminton scoring
    const val BADMINTON_SCORING_TO_15_DESC = "badminton_scoring_to_15_desc"
    /**
     * The badminton keys list _DESC before _LABEL for each target, the reverse of the match-format
     * keys above.
     */
    const val BADMINTON_SCORING_TO_15_LABEL = "badminton_scoring_to_15_label"
    const val BADMINTON_SCORING_TO_21_DESC = "badminton_scoring_to_21_desc"
    const val BADMINTON_SCORING_TO_21_LABEL = "badminton_scoring_to_21_label"

    // Create league
    const val CREATE_LEAGUE_BOX_SIZE_OPTION = "create_league_box_size_option"
    const val CREATE_LEAGUE_DATES_HINT = "create_league_dates_hint"
    const val CREATE_LEAGUE_END_BEFORE_START = "create_league_end_before_start"
    const val CREATE_LEAGUE_END_DATE_LABEL = "create_league_end_date_label"
    const val CREATE_LEAGUE_FAILED = "create_league_failed"
    const val CREATE_LEAGUE_FORMAT = "create_league_format"
    const val CREATE_LEAGUE_FORMAT_HEADING = "create_league_format_heading"
    const val CREATE_LEAGUE_LATE_ENTRY = "create_league_late_entry"
    const val CREATE_LEAGUE_LATE_ENTRY_DESC = "create_league_late_entry_desc"
    const val CREATE_LEAGUE_MATCH_SCORING = "create_league_match_scoring"
    const val CREATE_LEAGUE_NAME_LABEL = "create_league_name_label"
    const val CREATE_LEAGUE_NAME_PLACEHOLDER = "create_league_name_placeholder"
    const val CREATE_LEAGUE_PAIRING_MODE = "create_league_pairing_mode"
    const val CREATE_LEAGUE_PARTNER_CHANGES = "create_league_partner_changes"
    const val CREATE_LEAGUE_PLAYERS_PER_BOX = "create_league_players_per_box"
    const val CREATE_LEAGUE_POINTS_PER_GAME = "create_league_points_per_game"
    const val CREATE_LEAGUE_REFUSAL_LABEL = "create_league_refusal_label"
    /**
     * CREATE_LEAGUE_TT_NOTE, the squash note and this rotating-doubles note are separate strings.
     */
    const val CREATE_LEAGUE_ROTATING_DOUBLES_NOTE = "create_league_rotating_doubles_note"
    const val CREATE_LEAGUE_ROUNDS_HINT = "create_league_rounds_hint"
    const val CREATE_LEAGUE_ROUNDS_TOTAL = "create_league_rounds_total"
    const val CREATE_LEAGUE_SCORING_BADMINTON_SUMMARY = "create_league_scoring_badminton_summary"
    const val CREATE_LEAGUE_SCORING_PICK_SPORT_FIRST = "create_league_scoring_pick_sport_first"
    const val CREATE_LEAGUE_SCORING_SQUASH_CLUB = "create_league_scoring_squash_club"
    const val CREATE_LEAGUE_SEASON_LABEL = "create_league_season_label"
    const val CREATE_LEAGUE_SEASON_PLACEHOLDER = "create_league_season_placeholder"
    const val CREATE_LEAGUE_SPORT = "create_league_sport"
    const val CREATE_LEAGUE_SQUASH_SCORING_NOTE = "create_league_squash_scoring_note"
    const val CREATE_LEAGUE_START_DATE_LABEL = "create_league_start_date_label"
    const val CREATE_LEAGUE_SUBMIT = "create_league_submit"
    const val CREATE_LEAGUE_SUBMIT_BUSY = "create_league_submit_busy"
    const val CREATE_LEAGUE_TEAM_NAMES = "create_league_team_names"
    const val CREATE_LEAGUE_TITLE = "create_league_title"
    const val CREATE_LEAGUE_TT_NOTE = "create_league_tt_note"

    // League detail
    const val LEAGUE_DETAIL_ADMIN_BODY = "league_detail_admin_body"
    const val LEAGUE_DETAIL_ADMIN_TITLE = "league_detail_admin_title"
    const val LEAGUE_DETAIL_BUSY_OPTING_IN = "league_detail_busy_opting_in"
    const val LEAGUE_DETAIL_BUSY_OPTING_OUT = "league_detail_busy_opting_out"
    const val LEAGUE_DETAIL_COMPLETE_EARLY = "league_detail_complete_early"
    const val LEAGUE_DETAIL_COMPLETE_FAILED = "league_detail_complete_failed"
    const val LEAGUE_DETAIL_COMPLETE_LEAGUE = "league_detail_complete_league"
    const val LEAGUE_DETAIL_CONFIRM_COMPLETE_BODY = "league_detail_confirm_complete_body"
    const val LEAGUE_DETAIL_CONFIRM_COMPLETE_TITLE = "league_detail_confirm_complete_title"
    const val LEAGUE_DETAIL_CONFIRM_END_BODY = "league_detail_confirm_end_body"
    const val LEAGUE_DETAIL_CONFIRM_END_TITLE = "league_detail_confirm_end_title"
    const val LEAGUE_DETAIL_CONFIRM_START_BODY = "league_detail_confirm_start_body"
    const val LEAGUE_DETAIL_CONFIRM_START_TITLE = "league_detail_confirm_start_title"
    const val LEAGUE_DETAIL_END_ROUND_BTN = "league_detail_end_round_btn"
    const val LEAGUE_DETAIL_END_ROUND_FAILED = "league_detail_end_round_failed"
    const val LEAGUE_DETAIL_FACTS_TITLE = "league_detail_facts_title"
    const val LEAGUE_DETAIL_FACT_MATCH_FORMAT = "league_detail_fact_match_format"
    const val LEAGUE_DETAIL_FACT_PLAYERS_PER_BOX = "league_detail_fact_players_per_box"
    const val LEAGUE_DETAIL_FACT_POINTS = "league_detail_fact_points"
    const val LEAGUE_DETAIL_FACT_POINTS_VALUE = "league_detail_fact_points_value"
    const val LEAGUE_DETAIL_FACT_ROUND_LENGTH = "league_detail_fact_round_length"
    const val LEAGUE_DETAIL_FACT_ROUND_LENGTH_VALUE = "league_detail_fact_round_length_value"
    const val LEAGUE_DETAIL_LAUNCH_BUSY = "league_detail_launch_busy"
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_EXISTING = "league_detail_launch_confirm_existing"
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_EXISTING_BTN = "league_detail_launch_confirm_existing_btn"
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_FRESH = "league_detail_launch_confirm_fresh"
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_FRESH_BTN = "league_detail_launch_confirm_fresh_btn"
    /**
     * Several launch keys have a _PAIRS variant beside the plain one, such as _CONFIRM_FRESH and
     * _CONFIRM_FRESH_PAIRS. Both need a translation.
     */
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_FRESH_PAIRS = "league_detail_launch_confirm_fresh_pairs"
    const val LEAGUE_DETAIL_LAUNCH_CONFIRM_TITLE = "league_detail_launch_confirm_title"
    const val LEAGUE_DETAIL_LAUNCH_EXISTING_BODY = "league_detail_launch_existing_body"
    const val LEAGUE_DETAIL_LAUNCH_EXISTING_BTN = "league_detail_launch_existing_btn"
    const val LEAGUE_DETAIL_LAUNCH_FAILED = "league_detail_launch_failed"
    const val LEAGUE_DETAIL_LAUNCH_FRESH_BODY = "league_detail_launch_fresh_body"
    const val LEAGUE_DETAIL_LAUNCH_FRESH_BODY_PAIRS = "league_detail_launch_fresh_body_pairs"
    const val LEAGUE_DETAIL_LAUNCH_FRESH_BTN = "league_detail_launch_fresh_btn"
    const val LEAGUE_DETAIL_LAUNCH_NEED_PAIRS = "league_detail_launch_need_pairs"
    const val LEAGUE_DETAIL_LAUNCH_NEED_PLAYERS = "league_detail_launch_need_players"
    const val LEAGUE_DETAIL_LAUNCH_TITLE = "league_detail_launch_title"
    const val LEAGUE_DETAIL_LEAGUE_SETTINGS = "league_detail_league_settings"
    const val LEAGUE_DETAIL_LOCKED_HINT = "league_detail_locked_hint"
    const val LEAGUE_DETAIL_MARK_ROUND_ENDED = "league_detail_mark_round_ended"
    const val LEAGUE_DETAIL_MY_PARTNERSHIP = "league_detail_my_partnership"
    const val LEAGUE_DETAIL_NOT_OPTED_IN_TITLE = "league_detail_not_opted_in_title"
    const val LEAGUE_DETAIL_OPTED_IN_DEFAULT = "league_detail_opted_in_default"
    const val LEAGUE_DETAIL_OPTED_IN_ROTATING = "league_detail_opted_in_rotating"
    const val LEAGUE_DETAIL_OPTED_IN_TITLE = "league_detail_opted_in_title"
    const val LEAGUE_DETAIL_OPT_IN = "league_detail_opt_in"
    /**
     * Opt-in text comes in a plain _OPT_IN key plus _DEFAULT and _ROTATING variants. The opted-in
     * keys follow the same split.
     */
    const val LEAGUE_DETAIL_OPT_IN_DEFAULT = "league_detail_opt_in_default"
    const val LEAGUE_DETAIL_OPT_IN_FAILED = "league_detail_opt_in_failed"
    const val LEAGUE_DETAIL_OPT_IN_ROTATING = "league_detail_opt_in_rotating"
    const val LEAGUE_DETAIL_OPT_OUT = "league_detail_opt_out"
    const val LEAGUE_DETAIL_REFRESH_FAILED = "league_detail_refresh_failed"
    const val LEAGUE_DETAIL_ROUND_ACTIVE_BODY = "league_detail_round_active_body"
    const val LEAGUE_DETAIL_ROUND_ADMIN_TITLE = "league_detail_round_admin_title"
    const val LEAGUE_DETAIL_ROUND_ENDED_FINAL_BODY = "league_detail_round_ended_final_body"
    const val LEAGUE_DETAIL_ROUND_ENDED_HAS_MORE_BODY = "league_detail_round_ended_has_more_body"
    const val LEAGUE_DETAIL_SPORT_SEASON = "league_detail_sport_season"
    const val LEAGUE_DETAIL_START_NEXT_FAILED = "league_detail_start_next_failed"
    const val LEAGUE_DETAIL_START_ROUND_N = "league_detail_start_round_n"
    const val LEAGUE_DETAIL_VIEW_BOXES = "league_detail_view_boxes"
    const val LEAGUE_DETAIL_VIEW_PAIR_STANDINGS = "league_detail_view_pair_standings"
    const val LEAGUE_DETAIL_WORKING = "league_detail_working"

    // League status labels
    const val LEAGUE_STATUS_ACTIVE = "league_status_active"
    const val LEAGUE_STATUS_ARCHIVED = "league_status_archived"
    const val LEAGUE_STATUS_COMPLETED = "league_status_completed"
    const val LEAGUE_STATUS_NOT_STARTED = "league_status_not_started"
    const val LEAGUE_STATUS_ROUND_ENDED = "league_status_round_ended"

    // Admin create-match sheet
    const val ADMIN_CREATE_MATCH_BOX_OPTION = "admin_create_match_box_option"
    const val ADMIN_CREATE_MATCH_BOX_SELECTED = "admin_create_match_box_selected"
    const val ADMIN_CREATE_MATCH_CHOOSE_BOX = "admin_create_match_choose_box"
    const val ADMIN_CREATE_MATCH_CHOOSE_PLAYER = "admin_create_match_choose_player"
    const val ADMIN_CREATE_MATCH_CHOOSE_TEAM = "admin_create_match_choose_team"
    const val ADMIN_CREATE_MATCH_CREATE_BUTTON = "admin_create_match_create_button"
    const val ADMIN_CREATE_MATCH_CREATING = "admin_create_match_creating"
    const val ADMIN_CREATE_MATCH_ERR_CREATE = "admin_create_match_err_create"
    const val ADMIN_CREATE_MATCH_ERR_LOAD_PAIRS = "admin_create_match_err_load_pairs"
    const val ADMIN_CREATE_MATCH_ERR_LOAD_PLAYERS = "admin_create_match_err_load_players"
    const val ADMIN_CREATE_MATCH_FOOTER = "admin_create_match_footer"
    const val ADMIN_CREATE_MATCH_LEAGUE_TITLE = "admin_create_match_league_title"
    const val ADMIN_CREATE_MATCH_LOADING_PAIRS = "admin_create_match_loading_pairs"
    const val ADMIN_CREATE_MATCH_LOADING_PLAYERS = "admin_create_match_loading_players"
    const val ADMIN_CREATE_MATCH_NO_BOXES = "admin_create_match_no_boxes"
    const val ADMIN_CREATE_MATCH_NO_OPTIONS = "admin_create_match_no_options"
    const val ADMIN_CREATE_MATCH_NO_PAIRS = "admin_create_match_no_pairs"
    const val ADMIN_CREATE_MATCH_PICK_BOX = "admin_create_match_pick_box"
    const val ADMIN_CREATE_MATCH_PLAYER_PICKED = "admin_create_match_player_picked"
    const val ADMIN_CREATE_MATCH_ROUND_HINT_BACKFILL = "admin_create_match_round_hint_backfill"
    const val ADMIN_CREATE_MATCH_ROUND_HINT_BLANK = "admin_create_match_round_hint_blank"
    const val ADMIN_CREATE_MATCH_ROUND_LABEL = "admin_create_match_round_label"
    /**
     * The three _SHAPE_ keys name singles, fixed pair and rotating as separate strings.
     */
    const val ADMIN_CREATE_MATCH_SHAPE_FIXED_PAIR = "admin_create_match_shape_fixed_pair"
    const val ADMIN_CREATE_MATCH_SHAPE_ROTATING = "admin_create_match_shape_rotating"
    const val ADMIN_CREATE_MATCH_SHAPE_SINGLES = "admin_create_match_shape_singles"
    const val ADMIN_CREATE_MATCH_TEAM1_HEADING = "admin_create_match_team1_heading"
    const val ADMIN_CREATE_MATCH_TEAM2_HEADING = "admin_create_match_team2_heading"
    const val ADMIN_CREATE_MATCH_TEAM_PICKED = "admin_create_match_team_picked"
    const val ADMIN_CREATE_MATCH_TITLE = "admin_create_match_title"

    // Approvals
    const val APPROVALS_APPROVE = "approvals_approve"
    /**
     * The approval keys use separate error keys for the member step and the sport step, plus a
     * generic one.
     */
    const val APPROVALS_APPROVED_AWAITING_SPORT = "approvals_approved_awaiting_sport"
    const val APPROVALS_APPROVE_MEMBERSHIP = "approvals_approve_membership"
    const val APPROVALS_APPROVING = "approvals_approving"
    const val APPROVALS_EMPTY = "approvals_empty"
    const val APPROVALS_ERR_GENERIC = "approvals_err_generic"
    const val APPROVALS_ERR_MEMBER = "approvals_err_member"
    const val APPROVALS_ERR_SPORT = "approvals_err_sport"
    const val APPROVALS_LOAD_FAILED = "approvals_load_failed"
    const val APPROVALS_NEEDS_SPORT_ADMIN = "approvals_needs_sport_admin"
    const val APPROVALS_REFRESH = "approvals_refresh"
    const val APPROVALS_TITLE = "approvals_title"
    const val APPROVALS_WAITING_MEMBERSHIP = "approvals_waiting_membership"

    // Invites
    const val INVITES_COMPOSER_ADMIN_SPORTS_TITLE = "invites_composer_admin_sports_title"
    const val INVITES_COMPOSER_MAKE_ADMIN = "invites_composer_make_admin"
    const val INVITES_COMPOSER_MAKE_ADMIN_HINT = "invites_composer_make_admin_hint"
    const val INVITES_COMPOSER_NO_SPORTS = "invites_composer_no_sports"
    const val INVITES_COMPOSER_PICK_SPORT = "invites_composer_pick_sport"
    const val INVITES_COMPOSER_PRE_APPROVE_BODY = "invites_composer_pre_approve_body"
    const val INVITES_COMPOSER_PRE_APPROVE_TITLE = "invites_composer_pre_approve_title"
    const val INVITES_COMPOSER_TITLE = "invites_composer_title"
    const val INVITES_EMAIL_LABEL = "invites_email_label"
    const val INVITES_EMPTY = "invites_empty"
    const val INVITES_ERR_REVOKE = "invites_err_revoke"
    const val INVITES_ERR_SEND = "invites_err_send"
    const val INVITES_EXPIRES = "invites_expires"
    /**
     * INVITES_GRANTS_ADMIN and INVITES_GRANTS_ADMIN_OF are distinct. Choosing between them is not
     * done here.
     */
    const val INVITES_GRANTS_ADMIN = "invites_grants_admin"
    const val INVITES_GRANTS_ADMIN_OF = "invites_grants_admin_of"
    const val INVITES_INTRO = "invites_intro"
    const val INVITES_LOAD_FAILED = "invites_load_failed"
    const val INVITES_NEW_CTA = "invites_new_cta"
    const val INVITES_PRE_APPROVED = "invites_pre_approved"
    const val INVITES_REFRESH = "invites_refresh"
    const val INVITES_REVOKE = "invites_revoke"
    const val INVITES_REVOKE_BODY = "invites_revoke_body"
    const val INVITES_REVOKE_TITLE = "invites_revoke_title"
    const val INVITES_REVOKING = "invites_revoking"
    const val INVITES_SECTION_ACCEPTED = "invites_section_accepted"
    const val INVITES_SECTION_ACCEPTED_HINT = "invites_section_accepted_hint"
    const val INVITES_SECTION_PENDING = "invites_section_pending"
    const val INVITES_SECTION_PENDING_HINT = "invites_section_pending_hint"
    const val INVITES_SECTION_STALE = "invites_section_stale"
    const val INVITES_SECTION_STALE_HINT = "invites_section_stale_hint"
    const val INVITES_SEND = "invites_send"
    const val INVITES_SENDING = "invites_sending"
    /**
     * The four invite status keys are separate from the three section keys above, each of which
     * also has a _HINT key.
     */
    const val INVITES_STATUS_ACCEPTED = "invites_status_accepted"
    const val INVITES_STATUS_EXPIRED = "invites_status_expired"
    const val INVITES_STATUS_PENDING = "invites_status_pending"
    const val INVITES_STATUS_REVOKED = "invites_status_revoked"
    const val INVITES_TITLE = "invites_title"

    // Accept invite
    const val ACCEPT_INVITE_ACCEPT_BUTTON = "accept_invite_accept_button"
    const val ACCEPT_INVITE_ADMIN_ALL_SPORTS = "accept_invite_admin_all_sports"
    const val ACCEPT_INVITE_ADMIN_BADGE = "accept_invite_admin_badge"
    /**
     * Accept-invite has its own admin scope and all-sports keys, separate from the INVITES_ ones.
     */
    const val ACCEPT_INVITE_ADMIN_SCOPE = "accept_invite_admin_scope"
    const val ACCEPT_INVITE_CREATE_HEADER = "accept_invite_create_header"
    const val ACCEPT_INVITE_CREATE_SUBHEADER = "accept_invite_create_subheader"
    const val ACCEPT_INVITE_CREATE_SUBMIT = "accept_invite_create_submit"
    const val ACCEPT_INVITE_HAVE_ACCOUNT = "accept_invite_have_account"
    const val ACCEPT_INVITE_INVITE_SENT_TO = "accept_invite_invite_sent_to"
    const val ACCEPT_INVITE_JOINING_BUSY = "accept_invite_joining_busy"
    const val ACCEPT_INVITE_JOIN_FAILED = "accept_invite_join_failed"
    const val ACCEPT_INVITE_LOOKUP_BUSY = "accept_invite_lookup_busy"
    const val ACCEPT_INVITE_LOOKUP_FAILED = "accept_invite_lookup_failed"
    const val ACCEPT_INVITE_NOT_NOW = "accept_invite_not_now"
    const val ACCEPT_INVITE_PAGE_TITLE = "accept_invite_page_title"
    const val ACCEPT_INVITE_PRE_APPROVED_FOR = "accept_invite_pre_approved_for"
    const val ACCEPT_INVITE_SIGNED_IN_AS = "accept_invite_signed_in_as"

    // Photo moderation
    const val PHOTO_MOD_APPROVE = "photo_mod_approve"
    const val PHOTO_MOD_CAT_ADULT = "photo_mod_cat_adult"
    const val PHOTO_MOD_CAT_MEDICAL = "photo_mod_cat_medical"
    const val PHOTO_MOD_CAT_RACY = "photo_mod_cat_racy"
    const val PHOTO_MOD_CAT_SPOOF = "photo_mod_cat_spoof"
    const val PHOTO_MOD_CAT_VIOLENCE = "photo_mod_cat_violence"
    const val PHOTO_MOD_CHIP = "photo_mod_chip"
    const val PHOTO_MOD_CONTENT_DESC = "photo_mod_content_desc"
    const val PHOTO_MOD_EMPTY = "photo_mod_empty"
    const val PHOTO_MOD_ERR_APPROVE = "photo_mod_err_approve"
    const val PHOTO_MOD_ERR_REJECT = "photo_mod_err_reject"
    const val PHOTO_MOD_INTRO = "photo_mod_intro"
    /**
     * These six likelihood keys are listed alphabetically, not from least to most likely, so their
     * order here says nothing about rank.
     */
    const val PHOTO_MOD_LIKELIHOOD_LIKELY = "photo_mod_likelihood_likely"
    const val PHOTO_MOD_LIKELIHOOD_POSSIBLE = "photo_mod_likelihood_possible"
    const val PHOTO_MOD_LIKELIHOOD_UNKNOWN = "photo_mod_likelihood_unknown"
    const val PHOTO_MOD_LIKELIHOOD_UNLIKELY = "photo_mod_likelihood_unlikely"
    const val PHOTO_MOD_LIKELIHOOD_VERY_LIKELY = "photo_mod_likelihood_very_likely"
    const val PHOTO_MOD_LIKELIHOOD_VERY_UNLIKELY = "photo_mod_likelihood_very_unlikely"
    const val PHOTO_MOD_LOAD_FAILED = "photo_mod_load_failed"
    const val PHOTO_MOD_NOT_SCANNED = "photo_mod_not_scanned"
    const val PHOTO_MOD_PREVIEW_UNAVAILABLE = "photo_mod_preview_unavailable"
    const val PHOTO_MOD_REFRESH = "photo_mod_refresh"
    const val PHOTO_MOD_REJECT = "photo_mod_reject"
    const val PHOTO_MOD_REJECT_BODY = "photo_mod_reject_body"
    const val PHOTO_MOD_REJECT_TITLE = "photo_mod_reject_title"
    /**
     * PHOTO_MOD_SAFESEARCH_CLEAR and PHOTO_MOD_NOT_SCANNED are separate from the category and
     * likelihood keys.
     */
    const val PHOTO_MOD_SAFESEARCH_CLEAR = "photo_mod_safesearch_clear"
    const val PHOTO_MOD_TITLE = "photo_mod_title"
    const val PHOTO_MOD_UPLOADED = "photo_mod_uploaded"
    const val PHOTO_MOD_UPLOADED_UNKNOWN = "photo_mod_uploaded_unknown"
    const val PHOTO_MOD_WORKING = "photo_mod_working"

    // Achievements
    const val ACHIEVEMENTS_BACK = "achievements_back"
    const val ACHIEVEMENTS_PROGRESS = "achievements_progress"
    const val ACHIEVEMENTS_PROGRESS_STRIP = "achievements_progress_strip"
    const val ACHIEVEMENTS_SECTION_LOCKED = "achievements_section_locked"
    const val ACHIEVEMENTS_SECTION_UNLOCKED = "achievements_section_unlocked"
    const val ACHIEVEMENTS_TITLE = "achievements_title"
    const val ACHIEVEMENTS_UNLOCK_BANNER_DISMISS = "achievements_unlock_banner_dismiss"
    const val ACHIEVEMENTS_UNLOCK_BANNER_EYEBROW = "achievements_unlock_banner_eyebrow"
    /**
     * The achievement keys are sorted as plain text, so ACHIEVEMENT_MATCHES_100 comes before _10
     * and _50 because the character after 1 in 100 sorts before the underscore in 10_. Each
     * achievement has a _DESC and a _TITLE key.
     */
    const val ACHIEVEMENT_FIRST_MATCH_DESC = "achievement_first_match_desc"
    const val ACHIEVEMENT_FIRST_MATCH_TITLE = "achievement_first_match_title"
    const val ACHIEVEMENT_FIRST_WIN_DESC = "achievement_first_win_desc"
    const val ACHIEVEMENT_FIRST_WIN_TITLE = "achievement_first_win_title"
    const val ACHIEVEMENT_MATCHES_100_DESC = "achievement_matches_100_desc"
    const val ACHIEVEMENT_MATCHES_100_TITLE = "achievement_matches_100_title"
    const val ACHIEVEMENT_MATCHES_10_DESC = "achievement_matches_10_desc"
    const val ACHIEVEMENT_MATCHES_10_TITLE = "achievement_matches_10_title"
    const val ACHIEVEMENT_MATCHES_50_DESC = "achievement_matches_50_desc"
    const val ACHIEVEMENT_MATCHES_50_TITLE = "achievement_matches_50_title"
    const val ACHIEVEMENT_SPORTS_2_DESC = "achievement_sports_2_desc"
    const val ACHIEVEMENT_SPORTS_2_TITLE = "achievement_sports_2_title"
    const val ACHIEVEMENT_SPORTS_5_DESC = "achievement_sports_5_desc"
    const val ACHIEVEMENT_SPORTS_5_TITLE = "achievement_sports_5_title"
    const val ACHIEVEMENT_STREAK_10_DESC = "achievement_streak_10_desc"
    const val ACHIEVEMENT_STREAK_10_TITLE = "achievement_streak_10_title"
    const val ACHIEVEMENT_STREAK_5_DESC = "achievement_streak_5_desc"
    const val ACHIEVEMENT_STREAK_5_TITLE = "achievement_streak_5_title"
    const val ACHIEVEMENT_WIN_RATE_80_DESC = "achievement_win_rate_80_desc"
    const val ACHIEVEMENT_WIN_RATE_80_TITLE = "achievement_win_rate_80_title"

    // Profile icon picker
    const val ICON_LABEL_ACE = "icon_label_ace"
    const val ICON_LABEL_COURT = "icon_label_court"
    const val ICON_LABEL_CROWN = "icon_label_crown"
    const val ICON_LABEL_FLAME = "icon_label_flame"
    const val ICON_LABEL_LIGHTNING = "icon_label_lightning"
    const val ICON_LABEL_NET_MASTER = "icon_label_net_master"
    const val ICON_LABEL_PADEL_RACKET = "icon_label_padel_racket"
    const val ICON_LABEL_SHIELD = "icon_label_shield"
    const val ICON_LABEL_SQUASH_RACKET = "icon_label_squash_racket"
    const val ICON_LABEL_STAR_PLAYER = "icon_label_star_player"
    const val ICON_LABEL_TENNIS_BALL = "icon_label_tennis_ball"
    const val ICON_LABEL_TENNIS_RACKET = "icon_label_tennis_racket"
    const val ICON_LABEL_TROPHY_GOLD = "icon_label_trophy_gold"
    const val ICON_LABEL_TROPHY_SILVER = "icon_label_trophy_silver"
    const val ICON_PICKER_OR_PICK = "icon_picker_or_pick"
    const val ICON_PICKER_SAVE = "icon_picker_save"
    const val ICON_PICKER_SAVE_FAILED = "icon_picker_save_failed"
    const val ICON_PICKER_TITLE = "icon_picker_title"
    const val ICON_PICKER_UPLOAD_HINT = "icon_picker_upload_hint"
    const val ICON_PICKER_UPLOAD_PHOTO = "icon_picker_upload_photo"

    // Feedback
    const val FEEDBACK_CATEGORY_BUG = "feedback_category_bug"
    const val FEEDBACK_CATEGORY_FEATURE = "feedback_category_feature"
    const val FEEDBACK_CATEGORY_LABEL = "feedback_category_label"
    const val FEEDBACK_CATEGORY_OTHER = "feedback_category_other"
    /**
     * The feedback character count has its own key, separate from
     * LADDER_ADJUST_REASON_HELPER_COUNT.
     */
    const val FEEDBACK_CHAR_COUNT = "feedback_char_count"
    const val FEEDBACK_ERR_SEND = "feedback_err_send"
    const val FEEDBACK_INTRO = "feedback_intro"
    const val FEEDBACK_MESSAGE_LABEL = "feedback_message_label"
    const val FEEDBACK_SEND = "feedback_send"
    const val FEEDBACK_SUBJECT_LABEL = "feedback_subject_label"
    const val FEEDBACK_SUBMITTED_BODY = "feedback_submitted_body"
    const val FEEDBACK_SUBMITTED_TITLE = "feedback_submitted_title"
    const val FEEDBACK_TITLE = "feedback_title"

    // Language picker
    const val LANGUAGE_NAME_DE = "language_name_de"
    /**
     * Values such as language_name_en_gb are translation keys, not locale tags. The nine language
     * names here use a lower-case region suffix where one is given.
     */
    const val LANGUAGE_NAME_EN_GB = "language_name_en_gb"
    const val LANGUAGE_NAME_EN_US = "language_name_en_us"
    const val LANGUAGE_NAME_ES = "language_name_es"
    const val LANGUAGE_NAME_FR = "language_name_fr"
    const val LANGUAGE_NAME_IT = "language_name_it"
    const val LANGUAGE_NAME_NL = "language_name_nl"
    const val LANGUAGE_NAME_PT_BR = "language_name_pt_br"
    const val LANGUAGE_NAME_SV = "language_name_sv"
    /**
     * The language picker's cancel key is separate from COMMON_CANCEL, so the two can carry
     * different text.
     */
    const val LANGUAGE_PICKER_CANCEL = "language_picker_cancel"
    const val LANGUAGE_PICKER_SYSTEM_DEFAULT = "language_picker_system_default"
    const val LANGUAGE_PICKER_TITLE = "language_picker_title"
    const val LANGUAGE_ROW_LABEL = "language_row_label"
    const val LANGUAGE_ROW_LABEL_EMPTY = "language_row_label_empty"

    // Paywall
    const val PAYWALL_BENEFITS = "paywall_benefits"
    const val PAYWALL_FINE_PRINT = "paywall_fine_print"
    const val PAYWALL_MEMBER_BODY = "paywall_member_body"
    const val PAYWALL_PRICE_FALLBACK = "paywall_price_fallback"
    const val PAYWALL_PRICE_PER_MONTH = "paywall_price_per_month"
    const val PAYWALL_PRICE_WITH_TRIAL = "paywall_price_with_trial"
    const val PAYWALL_PURCHASE_FAILED = "paywall_purchase_failed"
    /**
     * This is one of three sign-out keys, with COMMON_SIGN_OUT and PROFILE_SIGN_OUT. Each is its
     * own value.
     */
    const val PAYWALL_SIGN_OUT = "paywall_sign_out"
    const val PAYWALL_SUBHEAD_EXPIRED = "paywall_subhead_expired"
    const val PAYWALL_SUBHEAD_GENERIC = "paywall_subhead_generic"
    /**
     * The paywall has five subhead variants, each a separate key. This object does not say which
     * one applies.
     */
    const val PAYWALL_SUBHEAD_NEVER_SUBSCRIBED = "paywall_subhead_never_subscribed"
    const val PAYWALL_SUBHEAD_ON_HOLD = "paywall_subhead_on_hold"
    const val PAYWALL_SUBHEAD_PAUSED = "paywall_subhead_paused"
    const val PAYWALL_SUBSCRIBE_BUSY = "paywall_subscribe_busy"
    const val PAYWALL_SUBSCRIBE_BUTTON = "paywall_subscribe_button"
    const val PAYWALL_TITLE = "paywall_title"
    /**
     * The last key is for a failed verification, separate from PAYWALL_PURCHASE_FAILED.
     */
    const val PAYWALL_VERIFY_FAILED = "paywall_verify_failed"

}
