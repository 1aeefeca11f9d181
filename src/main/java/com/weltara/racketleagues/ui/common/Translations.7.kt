package com.weltara.racketleagues.ui.common

// Dutch (nl) literal-string translation table, keyed by string id.
private val nl: Map<String, String> by lazy { mapOf(
    "auth_sign_in_title" to "Inloggen",
    "auth_sign_in_button" to "Inloggen",
    "auth_sign_in_busy" to "Bezig met inloggen…",
    "auth_email_label" to "E-mail",
    "auth_password_label" to "Wachtwoord",
    "auth_forgot_password" to "Wachtwoord vergeten?",
    "auth_create_account" to "Account aanmaken",
    "auth_sign_in_failed" to "Inloggen mislukt",

    "auth_back_to_sign_in" to "Terug naar inloggen",
    "auth_sending_busy" to "Verzenden…",

    // Biometric
    "biometric_type_face_id" to "Face ID",
    "biometric_type_touch_id" to "Touch ID",
    "biometric_type_fingerprint" to "vingerafdruk",
    "biometric_enrol_title" to "Sneller inloggen",
    "biometric_enrol_body" to
        "Gebruik %s om weer in te loggen zonder je wachtwoord te typen.",
    "biometric_enrol_enable" to "%s inschakelen",
    "biometric_enrol_not_now" to "Niet nu",
    "biometric_lock_title" to "Ontgrendelen met %s",
    "biometric_lock_subtitle" to "Log weer in bij Racket Leagues",
    "biometric_lock_use_password" to "Wachtwoord gebruiken",
    "biometric_lock_retry" to "Opnieuw proberen",
    "biometric_auth_failed" to
        "Authenticatie mislukt. Probeer het opnieuw of gebruik je wachtwoord.",
    "profile_biometric_toggle" to "Ontgrendelen met %s",
    "profile_biometric_toggle_desc" to
        "Sla het wachtwoord over bij het starten — je sessie blijft staan, alleen met biometrie beveiligd.",

    // Paywall
    "paywall_title" to "Abonneer op Racket Leagues",
    "paywall_subhead_never_subscribed" to
        "Deze club heeft een actief abonnement nodig om competities te draaien, wedstrijden vast te leggen en je leden te laten spelen.",
    "paywall_subhead_expired" to
        "Het abonnement van je club is verlopen. Verleng het om het dashboard weer vrij te geven.",
    "paywall_subhead_on_hold" to
        "De betaling van het abonnement van deze club is mislukt. Werk je betaalmethode in Google Play bij om verder te gaan.",
    "paywall_subhead_paused" to
        "Je abonnement staat op pauze. Hervat het in Google Play om de club weer online te krijgen.",
    "paywall_subhead_generic" to
        "Het abonnement van deze club is niet actief. Verleng het om door te gaan.",
    "paywall_price_fallback" to "€ 23,99",
    "paywall_price_with_trial" to "%1\$d dagen gratis, daarna %2\$s / maand",
    "paywall_price_per_month" to "%s / maand",
    "paywall_benefits" to
        "Onbeperkte competities · Leden gratis · Alle vijf sporten · Enkel en dubbel · Opzeggen wanneer je wilt",
    "paywall_subscribe_button" to "Abonneren",
    "paywall_subscribe_busy" to "Aankoop wordt geopend…",
    "paywall_fine_print" to
        "Betaling verwerkt door je app store. Je kunt je abonnement op elk moment beheren of opzeggen.",
    "paywall_member_body" to
        "Het abonnement van je club is niet actief. Vraag je clubbeheerder het te verlengen zodat je weer kunt spelen.",
    "paywall_verify_failed" to
        "Aankoop kon niet met de server geverifieerd worden. Controleer je verbinding en probeer opnieuw.",
    "paywall_purchase_failed" to
        "Aankoop kon niet worden afgerond.",
    "paywall_sign_out" to "Uitloggen",

    // Sponsor unlock
    "sponsor_unlock_title" to "Ontgrendel sponsorweergave",
    "sponsor_unlock_body" to
        "Toon de naam, het logo en de banner van de sponsor van je club op het startscherm van elk lid. Eenmalige aankoop — blijft ontgrendeld, zelfs als je maandabonnement pauzeert.",
    "sponsor_unlock_button" to "Ontgrendelen voor %s",
    "sponsor_unlock_busy" to "Aankoop wordt geopend…",
    "sponsor_unlock_price_fallback" to "€ 5,99",

    "auth_register_title" to "Account aanmaken",
    "auth_register_button" to "Account aanmaken",
    "auth_register_busy" to "Account wordt aangemaakt…",
    "auth_register_failed" to "Registratie mislukt",
    "auth_register_password_label" to "Wachtwoord (min. %d tekens)",
    "auth_display_alias_label" to "Weergavenaam",
    "auth_first_name_label" to "Voornaam",
    "auth_last_name_label" to "Achternaam",
    "auth_verify_title" to "Bevestig je e-mail",
    "auth_verify_body" to
        "We hebben een verificatielink naar %s gestuurd. Tik op de link in die e-mail om je account te activeren en kom dan terug om in te loggen.",
    "auth_verify_resend" to "Verificatiemail opnieuw verzenden",
    "auth_verify_resend_failed" to "Kan verificatiemail niet opnieuw verzenden",
    "auth_forgot_title" to "Wachtwoord vergeten",
    "auth_forgot_body" to
        "Voer het e-mailadres van je account in en we sturen je een link om een nieuw wachtwoord in te stellen.",
    "auth_forgot_send" to "Reset-link verzenden",
    "auth_forgot_failed" to "Kan reset-e-mail niet verzenden",
    "common_back" to "Terug",
    "common_sign_out" to "Afmelden",
    "common_try_again" to "Opnieuw proberen",
    "common_cancel" to "Annuleren",
    "common_save" to "Opslaan",
    "common_delete" to "Verwijderen",
    "common_done" to "Klaar",
    "common_loading" to "Laden…",
    "common_retry" to "Opnieuw",
    "common_close" to "Sluiten",
    "common_remove" to "Verwijderen",
    "onboarding_welcome_named" to "Welkom, %s",
    "onboarding_no_clubs_body" to
        "Je bent nog geen lid van een club. Maak er een aan om je eigen competities te beheren, of sluit je aan bij een bestaande club met een code.",
    "onboarding_create_club_button" to "Club aanmaken",
    "onboarding_join_with_code" to "Deelnemen met een code",
    "onboarding_join_title" to "Deelnemen aan een club",
    "onboarding_join_hint" to
        "Vraag een clubbeheerder om de toegangscode (6 tekens).",
    "onboarding_join_code_label" to "Toegangscode",
    "onboarding_sports_optional" to "Sporten die je wilt spelen (optioneel)",
    "onboarding_joining_busy" to "Bezig met deelnemen…",
    "onboarding_join_button" to "Deelnemen aan club",
    "onboarding_join_failed" to "Deelnemen mislukt",
    "onboarding_create_title" to "Club aanmaken",
    "onboarding_club_name_label" to "Clubnaam",
    "onboarding_create_sports_prompt" to
        "Welke sporten organiseert je club?",
    "onboarding_squash_scoring_label" to "Squash-telling",
    "onboarding_squash_par_11" to "PAR 11 (punt per rally tot 11)",
    "onboarding_squash_par_15" to "PAR 15 (punt per rally tot 15)",
    "onboarding_accent_label" to
        "Accentkleur van de club (optioneel)",
    "onboarding_accent_hide_hex" to "Hex-invoer verbergen",
    "onboarding_accent_enter_hex" to "Eigen hex invoeren",
    "onboarding_accent_hex_hint" to "Hex (bijv. #1E88E5)",
    "onboarding_creating_busy" to "Aanmaken…",
    "onboarding_create_button" to "Club aanmaken",
    "onboarding_create_failed" to "Aanmaken mislukt",
    "onboarding_refreshing_clubs" to "Je clubs vernieuwen…",
    "onboarding_refresh_failed" to "Kan je clubs niet vernieuwen",
    "onboarding_refresh_saved_but_failed" to
        "Je club is opgeslagen, maar we konden de lijst niet vernieuwen.",
    "onboarding_back_to_home" to "Terug naar start",
    "onboarding_add_another_title" to
        "Nog een club toevoegen",
    "onboarding_add_another_body" to
        "Je kunt lid zijn van zoveel clubs als je wilt. Elke club beheert zijn eigen competities en leden — we houden ze gescheiden op je dashboard.",
    "onboarding_create_new_club" to "Nieuwe club aanmaken",
    "home_loading_club" to "Je club wordt geladen…",
    "home_load_club_failed" to "Je club kon niet worden geladen",
    "home_club_photo_alt" to "Clubfoto voor %s",
    "home_join_code_line" to "TOEGANGSCODE  •  %s",
    "home_nav_rank" to "Ranglijst",
    "home_nav_admin" to "Beheer",
    "home_nav_profile" to "Profiel",
    "home_nav_refresh" to "Vernieuwen",
    "home_leagues_title" to "Competities",
    "home_no_leagues_yet" to "Nog geen competities.",
    "home_create_first_league" to "Maak je eerste competitie",
    "home_create_another_league" to "Nog een competitie maken",
    "home_past_seasons" to "Vorige seizoenen",
    "home_past_hide" to "Verbergen",
    "home_past_show_n" to "Tonen (%d)",
    "home_league_mode_fixed" to "Vaste paren",
    "home_league_mode_rotating" to "Roterende paren",
    "home_league_opt_in_count" to "%d ingeschreven",
    "home_league_round_of" to "Ronde %1\$d/%2\$d",

    // Role labels.
    "role_super_admin" to "Superbeheerder",
    "role_admin" to "Beheerder",
    "role_player" to "Speler",
    "role_staff" to "Staf",
    // League status labels.
    "league_status_not_started" to "Niet gestart",
    "league_status_active" to "Actief",
    "league_status_round_ended" to "Ronde afgelopen",
    "league_status_completed" to "Voltooid",
    "league_status_archived" to "Gearchiveerd",
    // Match format labels + descriptions.
    "match_format_best_of_3_label" to "Best of 3",
    "match_format_best_of_5_label" to "Best of 5",
    "match_format_best_of_7_label" to "Best of 7",
    "match_format_single_set_label" to "Enkele set",
    "match_format_pro_set_label" to "Pro set (tot 8)",
    "match_format_short_sets_label" to "Korte sets (tot 4)",
    "match_format_custom_label" to "Aangepast",
    "match_format_best_of_3_desc" to "Standaard clubformat — eerst 2.",
    "match_format_best_of_5_desc" to "Langere wedstrijden — eerst 3.",
    "match_format_best_of_7_desc" to "Kampioensformat — eerst 4 games.",
    "match_format_single_set_desc" to "Standaard set, tiebreak op 6-6.",
    "match_format_pro_set_desc" to "Één lange set tot 8 games.",
    "match_format_short_sets_desc" to "Sets tot 4 games — dubbelen/sociaal.",
    "match_format_custom_desc" to "Validator slaat set-regels over.",

    // League detail
    "league_detail_sport_season" to "%1\$s · %2\$s",
    "league_detail_refresh_failed" to "Kon competitie niet vernieuwen",
    "league_detail_launch_failed" to "Kon competitie niet starten",
    "league_detail_end_round_failed" to "Kon ronde niet beëindigen",
    "league_detail_start_next_failed" to "Kon volgende ronde niet starten",
    "league_detail_complete_failed" to "Kon competitie niet voltooien",
    "league_detail_opt_in_failed" to "Kon inschrijving niet bijwerken",
    "league_detail_view_boxes" to "Groepen zien",
    "league_detail_view_pair_standings" to "Paarstandingen zien",
    "league_detail_my_partnership" to "Mijn partnerschap",
    "league_detail_league_settings" to "Competitie-instellingen",
    "league_detail_facts_title" to "Format",
    "league_detail_fact_match_format" to "Wedstrijdformat",
    "league_detail_fact_players_per_box" to "Spelers per groep",
    "league_detail_fact_round_length" to "Rondlengte",
    "league_detail_fact_round_length_value" to "%d dagen",
    "league_detail_fact_points" to "Punten",
    "league_detail_fact_points_value" to "%1\$d winst · %2\$d gelijk · %3\$d verlies",
    "league_detail_admin_title" to "Admin-account",
    "league_detail_admin_body" to
        "Admin-accounts schrijven niet in competities — ze beheren ze. Voor spel moet apart player-account.",
    "league_detail_opted_in_title" to "Je bent in deze competitie",
    "league_detail_not_opted_in_title" to "Je bent niet ingeschreven",
    "league_detail_opted_in_rotating" to
        "Je wordt in groep geplaatst, partner per ronde.",
    "league_detail_opted_in_default" to
        "Je wordt opgenomen in volgende ronde.",
    "league_detail_locked_hint" to
        "Inschrijving alleen in setup of tussen rondes.",
    "league_detail_opt_in_rotating" to
        "Schrijf in — partner automatisch per ronde.",
    "league_detail_opt_in_default" to
        "Schrijf in om in groep te worden geplaatst.",
    "league_detail_busy_opting_out" to "Bezig met uitschrijven…",
    "league_detail_busy_opting_in" to "Bezig met inschrijven…",
    "league_detail_opt_out" to "Uitschrijven",
    "league_detail_opt_in" to "Inschrijven",
    // Admin: launch
    "league_detail_launch_title" to "Competitie starten",
    "league_detail_launch_need_players" to
        "Je hebt minstens %1\$d spelers nodig (nu %2\$d).",
    "league_detail_launch_need_pairs" to
        "Je hebt minstens %1\$d actieve koppels nodig (nu %2\$d). Spelers vormen koppels via Mijn partnerschap.",
    "league_detail_launch_existing_body" to
        "Groepen zijn getrokken. Starten zal wedstrijden genereren.",
    "league_detail_launch_fresh_body" to
        "Alle %1\$d ingeschrevenen worden in groepen van %2\$d verdeeld.",
    "league_detail_launch_fresh_body_pairs" to
        "Alle %1\$d actieve koppels worden in groepen van %2\$d koppels verdeeld.",
    "league_detail_launch_busy" to "Starten…",
    "league_detail_launch_existing_btn" to
        "Competitie starten (huidge groepen)",
    "league_detail_launch_fresh_btn" to
        "Competitie starten (auto-groepen)",
    "league_detail_launch_confirm_title" to
        "Deze competitie starten?",
    "league_detail_launch_confirm_existing" to
        "Wedstrijden generen voor bestaande groepen, competitie gaat naar Actief.",
    "league_detail_launch_confirm_fresh" to
        "Groepen worden getrokken, wedstrijden gegenereerd, competitie actief.",
    "league_detail_launch_confirm_fresh_pairs" to
        "Groepen worden getrokken uit de %1\$d actieve koppels, wedstrijden gegenereerd, competitie actief.",
    "league_detail_launch_confirm_existing_btn" to
        "Competitie starten",
    "league_detail_launch_confirm_fresh_btn" to "Competitie starten",
    // Admin: round lifecycle
    "league_detail_round_admin_title" to "Ronde-admin",
    "league_detail_round_active_body" to
        "Ronde %1\$d van %2\$d in voortgang.",
    "league_detail_working" to "Bezig…",
    "league_detail_mark_round_ended" to
        "Markeert ronde als beëindigd",
    "league_detail_round_ended_has_more_body" to
        "Ronde %1\$d gesloten. Shuffle groepen voor promotie/degradatie, dan start %2\$d.",
    "league_detail_start_round_n" to "Ronde %d starten",
    "league_detail_complete_early" to "Of voltooi competitie nu",
    "league_detail_round_ended_final_body" to
        "Alle %d rondes gespeeld. Voltooi competitie.",
    "league_detail_complete_league" to "Competitie voltooien",
    // Admin: confirmations
    "league_detail_confirm_end_title" to "Ronde %d beëindigen?",
    "league_detail_confirm_end_body" to
        "Spelers zien ronde als gesloten.",
    "league_detail_end_round_btn" to "Ronde beëindigen",
    "league_detail_confirm_start_title" to "Ronde %d starten?",
    "league_detail_confirm_start_body" to
        "Competitie gaat naar Actief, rondenummer gaat naar %d.",
    "league_detail_confirm_complete_title" to
        "Deze competitie voltooien?",
    "league_detail_confirm_complete_body" to
        "Eindstand bevriest en inschrijvingen wissen.",

    // Box detail
    "box_detail_load_failed" to "Kon klassement niet laden",
    "box_detail_breadcrumb" to "%1\$s · %2\$s · Niveau %3\$d",
    "box_detail_legend_promotion" to "Promotiegroep",
    "box_detail_legend_relegation" to "Degradatiegroep",
    "box_detail_legend_abbreviations" to
        "G gespeeld · W gewonnen · G gelijkspel · V verloren · SV setverschil · Pts punten",
    "box_detail_header_position" to "#",
    "box_detail_header_player" to "Speler",
    "box_detail_header_played" to "G",
    "box_detail_header_won" to "W",
    "box_detail_header_drawn" to "G",
    "box_detail_header_lost" to "V",
    "box_detail_header_set_diff" to "SV",
    "box_detail_header_points" to "Pts",
    "box_detail_empty_title" to "Nog geen wedstrijden",
    "box_detail_empty_desc" to
        "Klassementen verschijnen als spelers resultaten invoeren.",
    "box_detail_manage_title" to "Spelers beheren",
    "box_detail_manage_desc" to
        "Voeg spelers toe uit aanmeldlijst, of verwijder ze uit groep. Toevoegen verplaatst ze automatisch.",
    "box_detail_box_full" to "Groep vol (%1\$d/%2\$d)",
    "box_detail_add_player" to "Speler aan groep toevoegen",
    "box_detail_remove_failed" to "Kon speler niet verwijderen",
    "box_detail_remove_confirm_title" to "%s verwijderen?",
    "box_detail_remove_confirm_body" to
        "Ze worden verwijderd uit %s. Reeds gespeelde wedstrijden blijven in geschiedenis.",
    "box_detail_view_matches_pending" to "Wedstrijden zien (%d in afwachting)",
    "box_detail_view_matches" to "Wedstrijden zien",
    "box_detail_add_dialog_title" to "Toevoegen aan %s",
    "box_detail_add_load_failed" to "Kon aanmeldlijst niet laden",
    "box_detail_add_none_eligible" to
        "Niemand beschikbaar. Iedereen die zich aanmeldde zit al in deze groep.",
    "box_detail_add_instructions" to
        "Tik op speler om toe te voegen. Worden verplaatst als ze al in ander groep zitten.",
    "box_detail_assign_failed" to "Kon speler niet toewijzen",

    // Box list — member-mode + admin-mode
    "box_list_title" to "Groepen",
    "box_list_load_failed" to "Kon groepen niet laden",
    "box_list_generate_failed" to "Kon groepen niet genereren",
    "box_list_fixtures_failed" to "Kon wedstrijden niet genereren",
    "box_list_regen_confirm_title" to "Groepen opnieuw genereren?",
    "box_list_regen_confirm_body" to
        "Dit wist huidge groepen, toewijzingen en wedstrijden. Spelers worden opnieuw getrokken.",
    "box_list_regenerate" to "Opnieuw genereren",
    "box_list_regenerate_title" to "Groepen opnieuw genereren",
    "box_list_generate_title" to "Groepen genereren",
    "box_list_regen_desc" to
        "Trek groepen opnieuw. Stelt klassementen terug.",
    "box_list_generate_desc" to
        "Trek groepen uit aangemelden, gerangschikt naar winsten.",
    "box_list_generate_desc_pairs" to
        "Trek groepen uit alle gevormde koppels, gerangschikt naar koppelwinsten.",
    "box_list_regenerating" to "Opnieuw genereren...",
    "box_list_generating" to "Genereren...",
    "box_list_generate" to "Genereren",
    "box_list_fixtures_title" to "Wedstrijden genereren",
    "box_list_fixtures_desc" to
        "Maak round-robin wedstrijden voor elke groep. Veilig opnieuw uit te voeren.",
    "box_list_create_match_title" to "Wedstrijd maken",
    "box_list_create_match_desc" to
        "Voeg handmatig een eenmalige wedstrijd toe.",
    "box_list_box_level" to "Niveau %d",
    "box_list_player_count" to "%1\$d/%2\$d spelers",
    "box_list_pending_badge" to "%d in afwachting",
    "box_list_empty_title" to "Nog geen groepen",
    "box_list_empty_admin" to
        "Tik Genereren zodra genoeg spelers zich hebben aangemeld.",
    "box_list_empty_member" to
        "Groepen worden gegenereerd als ronde begint. Kom terug na trekking.",

    // Ladder
    "ladder_title" to "Ranglijsten",
    "ladder_description" to
        "Live ladder uit alle wedstrijden voor gekozen sport.",
    "ladder_load_failed" to "Kon ranglijsten niet laden",
    "ladder_your_position" to "Je bent #%d",
    "ladder_played_points_summary" to
        "· %1\$d gespeeld · %2\$d pts",
    "ladder_actor_suffix" to "%s (jij)",
    "ladder_pagination_truncated" to
        "Top %1\$d van %2\$d. Volledige paginering later.",
    "ladder_empty_title" to "Nog geen %s-wedstrijden",
    "ladder_empty_desc" to
        "Ranglijsten verschijnen als spelers resultaten invoeren.",
    "ladder_no_sports_title" to "Geen ranglijsten",
    "ladder_no_sports_desc" to
        "Je bent nog niet goedgekeurd voor sporten.",
    "ladder_admin_title" to "Admin — ladder-aanpassingen",
    "ladder_admin_desc" to
        "Pas ondertekende puntdelta toe met verplichte reden.",
    "ladder_admin_adjust_button" to "Punten aanpassen",
    "ladder_admin_no_members" to
        "Geen goedgekeurde leden. Keur eerst leden goed.",
    "ladder_admin_log_title" to "Aanpassingslogboek",
    "ladder_admin_log_empty" to "Nog geen aanpassingen.",
    "ladder_admin_roll_back" to "Terugdraaien",
    "ladder_admin_roll_back_confirm_title" to
        "Aanpassing terugdraaien?",
    "ladder_admin_roll_back_confirm_body" to
        "%1\$s voor %2\$s wordt uit ladder verwijderd. Reden: \"%3\$s\"",
    "ladder_adjustment_meta_by" to "door %s",

    // Ladder admin-adjust dialog
    "ladder_adjust_dialog_title" to "%s punten aanpassen",
    "ladder_adjust_choose_player" to "Speler kiezen",
    "ladder_adjust_player_selected" to "Speler: %s",
    "ladder_adjust_delta_label" to "Delta (ondertekend, bijv. 3 of -2)",
    "ladder_adjust_delta_helper_blank" to "Tussen -100 en +100, niet nul",
    "ladder_adjust_delta_helper_invalid" to "Moet niet-nul getal in -100..+100",
    "ladder_adjust_delta_helper_valid" to "Past %s toe op ladder",
    "ladder_adjust_reason_label" to "Reden (audittrail)",
    "ladder_adjust_reason_helper_short" to "Minstens 3 tekens",
    "ladder_adjust_reason_helper_count" to "%d/255",
    "ladder_adjust_applying" to "Toepassen…",
    "ladder_adjust_apply" to "Toepassen",
    "ladder_adjust_rolled_back" to "Aanpassing teruggedraaid.",
    "ladder_adjust_delete_failed" to "Kon aanpassing niet wissen",
    "ladder_adjust_apply_failed" to "Kon aanpassing niet toepassen",
    "ladder_adjust_delta_positive" to "+%d pts",
    "ladder_adjust_delta_negative" to "%d pts",

    // Pair standings
    "pair_standings_title" to "Paarstandingen",
    "pair_standings_desc" to
        "Elk paar in competitie, gerangschikt op wedstrijdpunten.",
    "pair_standings_load_failed" to "Kon paarstandingen niet laden",
    "pair_standings_header_pair" to "Paar",
    "pair_standings_withdrawn_badge" to "Teruggetrokken",
    "pair_standings_empty_title" to "Nog geen paren",
    "pair_standings_empty_desc" to
        "Paarstandingen verschijnen zodra paren zijn gevormd.",

    // Partnerships
    "partnerships_title" to "Mijn partnerschap",
    "partnerships_load_failed" to "Kon partnerschappen niet laden",
    "partnerships_inbound_invites_header" to "Uitnodigingen voor jou",
    "partnerships_partner_changes_header" to "Partnerwijzigingen",
    "partnerships_invite_partner_header" to "Partner uitnodigen",
    "partnerships_no_partner_title" to "Nog geen partner",
    "partnerships_no_partner_body" to
        "Kies iemand uit lijst om uit te nodigen.",
    "partnerships_pair_status_invite_sent" to "Uitnodiging verzonden",
    "partnerships_pair_status_invite_received" to
        "Uitnodiging ontvangen",
    "partnerships_pair_body_active" to "Gepaaid met %s.",
    "partnerships_pair_body_invite_sent" to
        "Wacht op %s om te accepteren.",
    "partnerships_pair_body_invite_received" to
        "%s nodige je uit.",
    "partnerships_set_team_name" to "Teamnaam instellen",
    "partnerships_change_partner" to "Partner wisselen",
    "partnerships_withdraw_pair_action" to "Paar terugtrekken",
    "partnerships_cancel_invite_action" to "Uitnodiging annuleren",
    "partnerships_withdraw_confirm_title_pending" to
        "Uitnodiging annuleren?",
    "partnerships_withdraw_confirm_title_active" to
        "Paar terugtrekken?",
    "partnerships_withdraw_confirm_body_pending" to
        "Uitnodiging geannuleerd.",
    "partnerships_withdraw_confirm_body_active" to
        "Paar eindigt, wedstrijden forfeit.",
    "partnerships_keep_it" to "Houden",
    "partnerships_load_failed_withdraw" to "Kon paar niet terugtrekken",
    "partnerships_invite_description" to
        "Wil met je paren voor deze competitie.",
    "partnerships_accept_action" to "Accepteren",
    "partnerships_decline_action" to "Afwijzen",
    "partnerships_agree_action" to "Akkoord",
    "partnerships_refuse_action" to "Weigeren",
    "partnerships_invite_action" to "Uitnodigen",
    "partnerships_save_action" to "Opslaan",
    "partnerships_cant_invite_closed" to
        "Partnerschappen zijn gesloten voor deze competitie.",
    "partnerships_no_candidates" to
        "Niemand beschikbaar om mee te paren.",
    "partnerships_invite_confirm_title" to "%s uitnodigen?",
    "partnerships_invite_confirm_body" to
        "Ze zien uitnodiging op Partnerships-scherm.",
    "partnerships_invite_confirm_submit" to "Uitnodiging verzenden",
    "partnerships_propose_confirm_title" to
        "%s als nieuwe partner voorstellen?",
    "partnerships_propose_confirm_body" to
        "%1\$s wordt eerst gevraagd. %2\$s is policy.",
    "partnerships_propose_confirm_submit" to "Verzoek verzenden",
    "partnerships_refusal_dissolve_short" to
        "ONTBIND (oude paar ontbonden).",
    "partnerships_refusal_withdraw_short" to
        "TREK TERUG (geen nieuw paar).",
    "partnerships_refusal_unknown_short" to "je competitie's policy.",
    "partnerships_cancel_change_confirm_title" to
        "Verzoek voor partnerwissel annuleren?",
    "partnerships_cancel_change_confirm_body" to
        "Je verzoek aan %s wordt ingetrokken.",
    "partnerships_cancel_change_submit" to "Verzoek annuleren",
    "partnerships_decline_change_confirm_title" to
        "Partnerwijssel afwijzen?",
    "partnerships_decline_change_confirm_body" to
        "%s hoort van weigering.",
    "partnerships_refuse_change_confirm_title" to
        "Partnerwissel weigeren?",
    "partnerships_refuse_body_dissolve" to
        "Weigeren zal paar ONTBIND, partner vormt met %s.",
    "partnerships_refuse_body_withdraw" to
        "Weigeren trekt paar terug uit competitie.",
    "partnerships_refuse_body_unknown" to
        "Weigeren volgt competitie's policy.",
    "partnerships_new_partner_title" to "%s wil met je paren",
    "partnerships_new_partner_body" to
        "Ze zitten al met %1\$s. %2\$s moet dan akkoord.",
    "partnerships_current_partner_title" to
        "%1\$s wil wisselen naar %2\$s",
    "partnerships_current_partner_body" to
        "%s zei al ja. Jij hebt laatste zeggen.",
    "partnerships_initiator_title" to "Je verzoek om met %s te paren",
    "partnerships_initiator_status_pending" to
        "Wacht op %s.",
    "partnerships_initiator_status_awaiting" to
        "%1\$s accepteerde. Wacht op %2\$s.",
    "partnerships_initiator_status_open" to "Open verzoek.",
    "partnerships_picker_title" to "Kies nieuwe partner",
    "partnerships_picker_body" to "Alleen vrije spelers getoond.",
    "partnerships_picker_none" to "Niemand beschikbaar.",
    "partnerships_team_name_title" to "Teamnaam",
    "partnerships_team_name_label" to "Teamnaam",
    "partnerships_team_name_placeholder" to "De Backhand-ers",
    "partnerships_team_name_help" to
        "Leeg laten voor \"%1\$s & %2\$s\".",
    "partnerships_fallback_initiator" to "Een speler",
    "partnerships_fallback_old_partner" to "hun huidge partner",
    "partnerships_fallback_initiator_mine" to "Je partner",
    "partnerships_fallback_new_partner" to "nieuwe partner",
    "partnerships_fallback_proposed_partner" to "je voorgestelde partner",
    "partnerships_fallback_current_partner" to "je huidge partner",
    "partnerships_fallback_their_proposed" to "hun voorgestelde partner",
    "partnerships_fallback_initiator_decline" to "De initiator",
    "partnerships_err_accept_invite" to "Kon uitnodiging niet accepteren",
    "partnerships_err_decline_invite" to "Kon uitnodiging niet afwijzen",
    "partnerships_err_accept_change" to "Kon verzoek niet accepteren",
    "partnerships_err_respond_change" to "Kon niet op verzoek reageren",
    "partnerships_err_save_name" to "Kon teamnaam niet opslaan",
    "partnerships_err_withdraw_pair" to "Kon paar niet terugtrekken",
    "partnerships_err_send_invite" to "Kon uitnodiging niet verzenden",
    "partnerships_err_propose_change" to "Kon wissel niet voorstellen",
    "partnerships_err_cancel_request" to "Kon verzoek niet annuleren",
    "partnerships_err_decline_request" to "Kon verzoek niet afwijzen",
    "partnerships_err_refuse_request" to "Kon verzoek niet weigeren",

    // Doubles config chip labels
    "doubles_discipline_singles_label" to "Singles",
    "doubles_discipline_doubles_label" to "Dubbelen",
    "doubles_discipline_singles_desc" to
        "Een-tegen-een wedstrijden — standaard.",
    "doubles_discipline_doubles_desc" to
        "Twee-tegen-twee wedstrijden.",
    "doubles_pairing_fixed_label" to "Vaste paren",
    "doubles_pairing_rotating_label" to "Roterende paren",
    "doubles_pairing_single_label" to "Singles",
    "doubles_pairing_fixed_desc" to
        "Spelers nodigen partner uit en blijven gekoppeld.",
    "doubles_pairing_rotating_desc" to
        "Partners wisselen per wedstrijd. Individuele spelers verdienen punten.",
    "doubles_partner_not_allowed_label" to "Vergrendeld",
    "doubles_partner_both_agree_label" to "Beiden akkoord",
    "doubles_partner_admin_only_label" to "Alleen admin",
    "doubles_partner_not_allowed_desc" to
        "Paren kunnen niet veranderen durante competitie.",
    "doubles_partner_both_agree_desc" to
        "Drieweg-toestemming: nieuwe partner accepteert, dan bestaande.",
    "doubles_partner_admin_only_desc" to
        "Alleen club-admin kan paren wisselen.",
    "doubles_refusal_dissolve_label" to "Paar ontbinden",
    "doubles_refusal_withdraw_label" to "Paar terugtrekken",
    "doubles_refusal_dissolve_desc" to
        "Als bestaande partner weigert, paar ontbonden.",
    "doubles_refusal_withdraw_desc" to
        "Als weigert, paar trekt terug uit competitie.",
    "doubles_team_auto_label" to "Automatisch",
    "doubles_team_custom_label" to "Aangepaste namen",
    "doubles_team_auto_desc" to
        "Teams verschijnen als \"Alice & Bob\".",
    "doubles_team_custom_desc" to
        "Paren kunnen eigen teamnaam instellen.",

    // League creation form.
    "create_league_title" to "Competitie maken",
    "create_league_sport" to "Sport",
    "create_league_name_label" to "Competitienaam",
    "create_league_name_placeholder" to "Zomercompetitie",
    "create_league_season_label" to "Seizoen",
    "create_league_season_placeholder" to "Zomer 2026",
    "create_league_start_date_label" to "Startdatum",
    "create_league_end_date_label" to "Einddatum",
    "create_league_dates_hint" to
        "Optioneel — leeg laten als ze nog niet vastliggen",
    "create_league_end_before_start" to
        "Einddatum moet op of na de startdatum liggen",
    "date_picker_placeholder" to "Tik om te kiezen",
    "date_picker_time_title" to "Kies een tijd",
    "create_league_match_scoring" to "Wedstrijdscoring",
    "create_league_scoring_pick_sport_first" to "Kies eerst sport",
    "create_league_scoring_squash_club" to
        "Ingesteld op club (PAR 11 / PAR 15)",
    "create_league_scoring_badminton_summary" to
        "%1\$s · %2\$d punten",
    "create_league_squash_scoring_note" to
        "Squash-telling is ingesteld op club, niet competitie.",
    "create_league_format_heading" to "Format",
    "create_league_points_per_game" to "Punten per game",
    "create_league_tt_note" to "Games tot 11 punten (ITTF standaard).",
    "create_league_players_per_box" to "Spelers per groep",
    "create_league_box_size_option" to "%d spelers",
    "create_league_format" to
        "Format",
    "create_league_pairing_mode" to
        "Paarmodus",
    "create_league_partner_changes" to
        "Partnerwijzigingen",
    "create_league_refusal_label" to
        "Als bestaande partner weigert",
    "create_league_team_names" to
        "Teamnamen",
    "create_league_late_entry" to
        "Late deelname",
    "create_league_late_entry_desc" to
        "Laat nieuwe paren toetreden na start.",
    "create_league_rotating_doubles_note" to
        "Roterende dubbelen moeten handmatig per ronde ingepland.",
    "create_league_rounds_total" to "Aantal rondes",
    "create_league_rounds_hint" to
        "1 betekent dat iedereen elke tegenstander één keer speelt. 2+ herhaalt de round-robin voor langere seizoenen.",
    "create_league_submit" to "Competitie maken",
    "create_league_submit_busy" to "Maken…",
    "create_league_failed" to "Maken mislukt",

    // League settings
    "league_settings_title" to "Competitie-instellingen",
    "league_settings_intro" to
        "Pas naam, seizoen, format aan. Groepen/inschrijvingen niet beïnvloed.",
    "league_settings_format_notes_label" to "Format-notities (optioneel)",
    "league_settings_format_notes_placeholder" to
        "bijv. Match-tiebreak i.p.v. 3de set",
    "league_settings_house_rules_label" to "Huisregels (optioneel)",
    "league_settings_house_rules_placeholder" to
        "Specifiek voor deze competitie.",
    "league_settings_unknown_sport" to "Onbekende sport",
    "league_settings_doubles_setup" to "Dubbelen-setup",
    "league_settings_doubles_locked" to
        "Format is \"%s\" — vergrendeld na maken.",
    "league_settings_policy_locked_hint" to
        "Vergrendeld — alleen in Setup wijzigbaar.",
    "league_settings_save" to "Wijzigingen opslaan",
    "league_settings_save_busy" to "Opslaan…",
    "league_settings_save_failed" to "Kon instellingen niet opslaan",
    "league_settings_danger_zone" to "Gevaarzone",
    "league_settings_danger_body" to
        "Wissen verwijdert groepen, wedstrijden, inschrijvingen. Punten blijven.",
    "league_settings_delete_btn" to "Competitie wissen",
    "league_settings_delete_confirm_title" to "\"%s\" wissen?",
    "league_settings_delete_confirm_body" to
        "Permanent. Groepen, wedstrijden, inschrijvingen weg.",
    "league_settings_delete_failed" to "Kon competitie niet wissen",
    "league_settings_delete_confirm_btn" to "Wissen",
    "league_settings_delete_busy" to "Wissen…",

    // Propose time
    "propose_time_title_propose" to "Moment voorstellen",
    "propose_time_title_update" to "Voorstel bijwerken",
    "propose_time_btn_propose" to "Voorstellen",
    "propose_time_btn_update" to "Bijwerken",
    "propose_time_intro" to
        "Tegenstander krijgt prompt om te bevestigen/afwijzen.",
    "propose_time_date_label" to "Datum en moment",
    "propose_time_date_placeholder" to "DD-MM-YYYY HH:MM",
    "propose_time_date_hint" to
        "Gebruik DD-MM-YYYY of DD-MM-YYYY HH:MM",
    "propose_time_venue_label" to "Locatie (optioneel)",
    "propose_time_note_label" to "Opmerking (optioneel)",

    // Decline schedule
    "decline_schedule_title" to "Voorgesteld moment afwijzen",
    "decline_schedule_intro" to
        "Laat tegenstander weten waarom het moment niet uitkomt.",
    "decline_schedule_reason_label" to "Reden (optioneel)",
    "decline_schedule_submit" to "Afwijzen",

    // Dispute
    "dispute_title" to "Dit resultaat betwisten?",
    "dispute_intro" to
        "De wedstrijd gaat terug naar Ingepland en scores worden gewist.",
    "dispute_note_label" to "Opmerking (optioneel)",
    "dispute_submit" to "Betwisten",

    // Forfeit confirmation
    "forfeit_title" to "Deze wedstrijd forfeit?",
    "forfeit_intro" to
        "Wedstrijd wordt forfeit markeert, %s wint. Kan niet ongedaan gemaakt.",
    "forfeit_opponent_fallback" to "je tegenstander",
    "forfeit_hint" to
        "Voor ander moment, gebruik \"Moment voorstellen\" in plaats.",
    "forfeit_submit" to "Forfeit",

    // Matches (list + per-card actions)
    "matches_title" to "Wedstrijden",
    "matches_breadcrumb" to "%1\$s · %2\$s · %3\$s",
    "matches_load_failed" to "Kon wedstrijden niet laden",
    "matches_confirm_failed" to "Kon resultaat niet bevestigen",
    "matches_dispute_failed" to "Kon resultaat niet betwisten",
    "matches_propose_failed" to "Kon moment niet voorstellen",
    "matches_propose_parse_failed" to
        "Kon datum niet parseen — gebruik DD-MM-YYYY of DD-MM-YYYY HH:MM",
    "matches_forfeit_failed" to "Kon forfeit niet doen",
    "matches_schedule_respond_failed" to "Kon niet op schedule reageren",
    "matches_round" to "Ronde %d",
    "matches_vs" to "tegen",
    "matches_team_1" to "Team 1",
    "matches_team_2" to "Team 2",
    "matches_unknown_player" to "?",
    "matches_record_result" to "Resultaat invoeren",
    "matches_forfeiting" to "Forfeit…",
    "matches_forfeit_match" to "Forfeit wedstrijd",
    "matches_awaiting_prompt" to
        "Tegenstander diende resultaat in — bevestig of betwist.",
    "matches_working" to "Bezig…",
    "matches_confirm" to "Bevestigen",
    "matches_dispute" to "Betwisten",
    "matches_waiting_on_opponent" to "Wacht op tegenstander.",
    "matches_override_result" to "Resultaat overschrijven (admin)",
    "matches_no_time_set" to "Nog geen moment ingesteld.",
    "matches_propose_a_time" to "Moment voorstellen",
    "matches_no_time_fallback" to "(geen moment)",
    "matches_you_proposed" to
        "Je stelde %1\$s voor. Wacht op %2\$s.",
    "matches_you_proposed_venue" to
        "Je stelde %1\$s voor. Locatie: %2\$s. Wacht op %3\$s.",
    "matches_schedule_note" to "Opmerking: %s",
    "matches_update_proposal" to "Voorstel bijwerken",
    "matches_they_proposed" to "%1\$s stelde %2\$s voor.",
    "matches_they_proposed_venue" to
        "%1\$s stelde %2\$s voor op %3\$s.",
    "matches_opponent_fallback" to "Tegenstander",
    "matches_decline" to "Afwijzen",
    "matches_scheduled_for" to "Ingepland voor %s.",
    "matches_scheduled_for_venue" to "Ingepland voor %1\$s op %2\$s.",
    "matches_reschedule" to "Opnieuw inplannen",
    "matches_empty_all" to "Geen wedstrijden.",
    "matches_empty_to_play" to "Geen ongespeelde wedstrijden.",
    "matches_empty_awaiting" to "Niets in afwachting.",
    "matches_empty_done" to "Geen voltooide wedstrijden in groep.",
    "matches_empty_title" to "Nog geen wedstrijden",
    "matches_empty_body" to
        "Wedstrijden verschijnen na admin-generering.",
    // Status pill labels.
    "match_status_scheduled" to "Ingepland",
    "match_status_in_progress" to "Aan de gang",
    "match_status_awaiting_confirm" to "In afwachting bevestiging",
    "match_status_completed" to "Voltooid",
    "match_status_draw" to "Gelijkspel",
    "match_status_forfeit" to "Forfeit",
    "match_status_walkover" to "Walkover",
    "match_status_cancelled" to "Geannuleerd",
    // Filter chip labels.
    "match_filter_all" to "Alles",
    "match_filter_to_play" to "Te spelen",
    "match_filter_awaiting" to "In afwachting",
    "match_filter_done" to "Klaar",
    "match_filter_with_count" to "%1\$s (%2\$d)",

    // Record result
    "record_result_title" to "Resultaat invoeren",
    "record_result_vs_line" to "%1\$s tegen %2\$s",
    "record_result_format_line" to "Format: %s",
    "record_result_your_team" to "Jouw team",
    "record_result_you" to "Jij",
    "record_result_opposing_team" to "Ander team",
    "record_result_opponent" to "Tegenstander",
    "record_result_draw_toggle_title" to "Roep gelijkspel",
    "record_result_draw_toggle_desc" to
        "Kon niet beslist — timeout, weer, wederzijds stop.",
    "record_result_submit_failed" to "Kon resultaat niet indienen",
    "record_result_submitting" to "Indienen…",
    "record_result_submit_draw" to "Als gelijkspel indienen",
    "record_result_submit" to "Resultaat indienen",
    "record_result_footer" to
        "Gaat naar tegenstander ter bevestiging.",
    "record_result_set_heading" to "Set %d",
    "record_result_tiebreak_label" to "Tiebreak (optioneel)",
    "record_result_fix_row" to
        "Zet ongeldige set-score recht.",
    "record_result_enter_scores" to "Voer scores in.",
    "record_result_winner" to "Winnaar: %s",
    "record_result_draw" to "Resultaat: Gelijkspel",
    // Per-row inline errors; `%1$d` is the set number.
    "row_error_both_scores" to
        "Set %1\$d: voer beide scores in.",
    "row_error_whole_numbers" to
        "Set %1\$d: heel getallen.",
    "row_error_sport" to
        "Set %1\$d: %2\$s",

    // Admin override
    "admin_override_title" to "Resultaat overschrijven",
    "admin_override_player_1_fallback" to "Speler 1",
    "admin_override_player_2_fallback" to "Speler 2",
    "admin_override_banner_label" to "Admin-overschrijving",
    "admin_override_banner_body" to
        "Dit vergrendelt het resultaat — geen bevestiging tegenstander nodig. Voor vastgelopen geschillen.",
    "admin_override_loaded_note" to
        "De huidige scores zijn hieronder geladen — bewerk naar behoefte.",
    "admin_override_draw_toggle_title" to "Registreer als gelijkspel",
    "admin_override_draw_toggle_desc" to
        "Kon niet beslist worden — timeout, weer of wederzijds stoppen.",
    "admin_override_submit_failed" to "Kon overschrijving niet opslaan",
    "admin_override_submitting" to "Opslaan...",
    "admin_override_submit_draw" to "Als gelijkspel opslaan",
    "admin_override_submit" to "Overschrijving opslaan",
    "admin_override_footer" to
        "Overschrijvingen verschijnen onmiddellijk. Het audittrail registreert jou.",

    // Admin hub — tiles for every admin destination.
    "admin_hub_title" to "Admin",
    "admin_hub_create_league" to "Een competitie maken",
    "admin_hub_section_moderation" to "Moderatie",
    "admin_hub_approvals" to "Goedkeuringen",
    "admin_hub_photos" to "Foto's",
    "admin_hub_section_recruitment" to "Werving",
    "admin_hub_invites" to "Uitnodigingen",
    "admin_hub_welcome_pack" to "Welkomstpakket",
    "admin_hub_welcome_pack_preparing" to "Voorbereiden...",
    "admin_hub_welcome_pack_failed" to
        "Kon welkomstpakket niet downloaden",
    "admin_hub_section_management" to "Clubbeheer",
    "admin_hub_members" to "Leden",
    "admin_hub_settings" to "Instellingen",
    "admin_hub_section_help" to "Help ons verbeteren",
    "admin_hub_suggest_feature" to "Functie voorstellen",

    // Feedback
    "feedback_title" to "Feedback",
    "feedback_submitted_title" to "Bedankt — je feedback is verzonden.",
    "feedback_submitted_body" to "We lezen elk bericht.",
    "feedback_intro" to
        "Stel functie voor, meld bug, of zeg wat kan verbeteren.",
    "feedback_category_label" to "Categorie",
    "feedback_category_feature" to "Functie voorstellen",
    "feedback_category_bug" to "Bug melden",
    "feedback_category_other" to "Ander feedback",
    "feedback_subject_label" to "Onderwerp",
    "feedback_message_label" to "Bericht",
    // Body char-counter ("%1$d / %2$d") + send CTA + error.
    "feedback_char_count" to "%1\$d / %2\$d",
    "feedback_send" to "Verzenden",
    "feedback_err_send" to "Kon feedback niet verzenden",

    // Approvals — pending-members moderation queue.
    "approvals_title" to "Goedkeuringen in behandeling",
    "approvals_load_failed" to "Kon leden niet laden",
    "approvals_empty" to "Niemand wacht op goedkeuring.",
    "approvals_refresh" to "Vernieuwen",
    // Member-tier banner.
    "approvals_waiting_membership" to
        "Wacht op lidmaatschapsgoedkeuring.",
    "approvals_approve_membership" to "Lidmaatschap goedkeuren",
    "approvals_approving" to "Goedkeuren...",
    "approvals_approved_awaiting_sport" to
        "Goedgekeurd — wacht op sporten.",
    // Per-sport chip row.
    "approvals_approve" to "Goedkeuren",
    "approvals_needs_sport_admin" to
        "Heeft sport-admin nodig",
    // Errors.
    "approvals_err_member" to "Kon lid niet goedkeuren",
    "approvals_err_sport" to "Kon sport niet goedkeuren",
    "approvals_err_generic" to "Kon niet goedkeuren",

    // Photo moderation — photo approval queue.
    "photo_mod_title" to "Fotogodkeuringen",
    "photo_mod_intro" to
        "Tik Goedkeuren om te publiceren, of Afwijzen om te wissen.",
    "photo_mod_load_failed" to "Kon foto's niet laden",
    "photo_mod_empty" to "Geen foto's in afwachting.",
    "photo_mod_refresh" to "Vernieuwen",
    "photo_mod_uploaded" to "Geupload %1\$s",
    "photo_mod_uploaded_unknown" to "—",
    "photo_mod_content_desc" to
        "Foto in afwachting van %1\$s",
    "photo_mod_working" to "Bezig…",
    "photo_mod_approve" to "Goedkeuren",
    "photo_mod_reject" to "Afwijzen",
    "photo_mod_reject_title" to "%1\$s foto afwijzen?",
    "photo_mod_reject_body" to
        "Foto wordt permanent verwijderd.",
    "photo_mod_err_approve" to "Kon niet goedkeuren",
    "photo_mod_err_reject" to "Kon niet afwijzen",
    // Scan results.
    "photo_mod_not_scanned" to "Niet gescand",
    "photo_mod_safesearch_clear" to "SafeSearch helder",
    "photo_mod_preview_unavailable" to "Voorbeeld niet beschikbaar",
    "photo_mod_chip" to "%1\$s · %2\$s",
    "photo_mod_cat_adult" to "volwassen",
    "photo_mod_cat_violence" to "geweld",
    "photo_mod_cat_racy" to "racy",
    "photo_mod_cat_medical" to "medisch",
    "photo_mod_cat_spoof" to "spoof",
    "photo_mod_likelihood_very_unlikely" to "erg onwaarschijnlijk",
    "photo_mod_likelihood_unlikely" to "onwaarschijnlijk",
    "photo_mod_likelihood_possible" to "mogelijk",
    "photo_mod_likelihood_likely" to "waarschijnlijk",
    "photo_mod_likelihood_very_likely" to "erg waarschijnlijk",
    "photo_mod_likelihood_unknown" to "onbekend",

    // Invitations — list sections, per-row actions and composer.
    "invites_title" to "Uitnodigingen",
    "invites_intro" to
        "Verzend club-uitnodiging per e-mail. Ontvangers krijgen link.",
    "invites_new_cta" to "Lid uitnodigen",
    "invites_load_failed" to
        "Kon uitnodigingen niet laden",
    "invites_empty" to
        "Nog geen uitnodigingen. Na verzending verschijnt hier.",
    "invites_section_pending" to "In afwachting",
    "invites_section_pending_hint" to
        "Wacht op ontvangersakkoord.",
    "invites_section_accepted" to "Geaccepteerd",
    "invites_section_accepted_hint" to
        "Deze personen zijn al lid.",
    "invites_section_stale" to "Verlopen & ingetrokken",
    "invites_section_stale_hint" to
        "Voor je archief — zend vers link.",
    "invites_refresh" to "Vernieuwen",
    "invites_revoke_title" to "Uitnodiging intrekken?",
    "invites_revoke_body" to
        "Link naar %1\$s werkt onmiddellijk niet meer.",
    "invites_err_revoke" to "Kon uitnodiging niet intrekken",
    "invites_revoke" to "Intrekken",
    "invites_revoking" to "Intrekken…",
    // Per-row
    "invites_expires" to "  ·  verloopt %1\$s",
    "invites_pre_approved" to "Vooraf goedgekeurd: %1\$s",
    "invites_grants_admin" to "Verleent admin",
    "invites_grants_admin_of" to
        "Verleent admin op %1\$s",
    // Composer card.
    "invites_composer_title" to "Lid uitnodigen",
    "invites_email_label" to "E-mailadres",
    "invites_composer_pre_approve_title" to
        "Sporten vooraf goedkeuren (optioneel)",
    "invites_composer_pre_approve_body" to
        "Sla per-sport goedkeurings stap over.",
    "invites_composer_make_admin" to
        "Als admin uitnodigen",
    "invites_composer_make_admin_hint" to
        "Goedkeuring + wedstrijdbeheer op sporten hieronder.",
    "invites_composer_admin_sports_title" to
        "Sporten die zij administreren",
    "invites_composer_no_sports" to
        "Nog geen sporten enabled — zet eerst in Club-instellingen.",
    "invites_composer_pick_sport" to
        "Kies minstens één sport.",
    "invites_err_send" to
        "Kon uitnodiging niet verzenden",
    "invites_sending" to "Verzenden…",
    "invites_send" to "Uitnodiging verzenden",
    // Status pills.
    "invites_status_pending" to "In afwachting",
    "invites_status_accepted" to "Geaccepteerd",
    "invites_status_revoked" to "Ingetrokken",
    "invites_status_expired" to "Verlopen",

    // Admin match creation.
    "admin_create_match_title" to "Wedstrijd maken",
    "admin_create_match_league_title" to "%1\$s · %2\$s",
    "admin_create_match_shape_fixed_pair" to
        "Vaste paren dubbelen — kies twee ACTIEVE paren.",
    "admin_create_match_shape_rotating" to
        "Roterende dubbelen — kies vier spelers. Team 1 = s1 + s3, Team 2 = s2 + s4.",
    "admin_create_match_shape_singles" to
        "Singles — kies twee spelers.",
    "admin_create_match_no_boxes" to
        "Nog geen groepen met spelers. Genereer eerst groepen en kom dan terug.",
    "admin_create_match_box_selected" to "Groep: %1\$s",
    "admin_create_match_choose_box" to "Groep kiezen",
    "admin_create_match_box_option" to "%1\$s — %2\$d spelers",
    "admin_create_match_round_label" to "Ronde (optioneel)",
    "admin_create_match_round_hint_blank" to
        "Laat leeg voor ronde %1\$d (huidy).",
    "admin_create_match_round_hint_backfill" to "Ronde %1\$s aanvullen.",
    "admin_create_match_pick_box" to
        "Kies een groep om spelers te laden.",
    "admin_create_match_creating" to "Maken...",
    "admin_create_match_create_button" to "Wedstrijd maken",
    "admin_create_match_footer" to
        "De wedstrijd krijgt status INGEPLAND zonder datum. Deelnemers kunnen een moment voorstellen, of een admin kan het inplannen.",
    "admin_create_match_err_load_players" to
        "Kon groepsspelers niet laden",
    "admin_create_match_err_load_pairs" to "Kon paren niet laden",
    "admin_create_match_err_create" to "Kon wedstrijd niet maken",
    "admin_create_match_loading_players" to "Spelers laden...",
    "admin_create_match_loading_pairs" to "Paren laden...",
    "admin_create_match_no_pairs" to
        "Nog geen actieve paren in deze competitie. Leden moeten partners accepteren voordat een admin wedstrijden kan maken.",
    "admin_create_match_no_options" to "Geen opties",
    "admin_create_match_player_picked" to "Speler %1\$d: %2\$s",
    "admin_create_match_choose_player" to "Speler %1\$d kiezen",
    "admin_create_match_team_picked" to "Team %1\$d: %2\$s",
    "admin_create_match_choose_team" to "Team %1\$d kiezen",
    "admin_create_match_team1_heading" to "Team 1",
    "admin_create_match_team2_heading" to "Team 2",

    // Members.
    "members_title" to "Leden",
    "members_intro" to
        "Promoveer spelers, wijzig bereik, archiveer of verwijder.",
    "members_search_label" to "Zoek naam of e-mail",
    "members_try_again" to "Probeer opnieuw",
    "members_err_load" to "Kon leden niet laden",
    "members_empty_no_approved" to "Nog geen goedgekeurde leden.",
    "members_empty_no_match" to
        "Geen leden passen bij \"%1\$s\".",
    "members_refresh" to "Vernieuwen",
    "members_archived_heading" to "Gearchiveerd",
    "members_archived_hint" to
        "Verborgen uit competities. Herstel of verwijder.",
    "members_archived_at" to "Gearchiveerd · %1\$s",
    "members_archived_bare" to "Gearchiveerd",
    "members_admin_of" to "Admin van: %1\$s",
    "members_chip_owner" to "Eigenaar",
    "members_chip_you" to "Jij",
    "members_chip_change_role" to "Rol wijzigen",
    "members_chip_archive" to "Archiveren",
    "members_chip_clear_stats" to "Stats wissen",
    "members_chip_remove" to "Verwijderen",
    "members_chip_reinstate" to "Herstellen",
    "members_err_update_role" to "Kon rol niet bijwerken",
    "members_err_complete_action" to "Kon actie niet voltooien",
    "members_err_clear_stats" to "Kon stats niet wissen",
    "members_clear_status" to
        "Gewist %1\$s · %2\$s — %3\$d wedstrijden, %4\$d aanpassingen verwijderd.",
    "members_role_editor_title" to "Rol wijzigen",
    "members_role_editor_currently" to "Nu %1\$s.",
    "members_role_editor_sports_heading" to
        "Sporten deze admin beheert",
    "members_role_editor_no_sports" to
        "Geen sporten enabled — zet eerst in Club-instellingen.",
    "members_role_editor_pick_sport" to
        "Kies minstens één sport.",
    "members_saving" to "Opslaan…",
    "members_working" to "Bezig…",
    "members_confirm_archive_title" to "%1\$s archiveren?",
    "members_confirm_archive_body" to
        "Verdwijnt uit competities. Kunnen later hersteld.",
    "members_confirm_archive_button" to "Archiveren",
    "members_confirm_unarchive_title" to "%1\$s herstellen?",
    "members_confirm_unarchive_body" to
        "Ze verschijnen weer met vorige rol.",
    "members_confirm_unarchive_button" to "Herstellen",
    "members_confirm_remove_title" to "%1\$s verwijderen?",
    "members_confirm_remove_body" to
        "Permanent. Wedstrijden forfeit, uit groepen, lidmaatschap wist.",
    "members_confirm_remove_button" to "Verwijderen",
    "members_role_super_admin" to "Super admin",
    "members_role_admin" to "Admin",
    "members_role_player" to "Speler",
    "members_role_staff_only" to "Alleen staf",
    "members_role_admin_subtitle" to
        "Kan competities runnen, leden goedkeuren.",
    "members_role_player_subtitle" to
        "Normale speler — schrijft in, speelt wedstrijden.",
    "members_role_staff_only_subtitle" to
        "Niet-spelend personeel — verborgen.",
    "members_clear_dialog_title" to "%1\$s stats wissen?",
    "members_clear_dialog_body" to
        "Testtool — wist wedstrijdgeschiedenis, aanpassingen, groepen, inschrijvingen.",
    "members_clear_dialog_sport_heading" to
        "Sport te wissen",
    "members_clear_dialog_sport_singular" to "Sport: %1\$s",
    "members_clear_dialog_sport_dash" to "—",
    "members_clear_dialog_type_clear" to
        "Typ CLEAR ter bevestiging.",
    "members_clear_dialog_confirm_label" to "Bevestiging",
    "members_clear_dialog_clearing" to "Wissen…",
    "members_clear_dialog_clear_button" to "Stats wissen",

    // Club settings.
    "club_settings_title" to "Club-instellingen",
    "club_settings_rename_heading" to "Clubnaam",
    "club_settings_rename_label" to "Naam",
    "club_settings_rename_success" to
        "Club hernoemd naar \"%1\$s\"",
    "club_settings_rename_err" to "Kon club niet hernoemen",
    "club_settings_name_too_short" to
        "Naam moet minstens 2 tekens zijn.",
    "club_settings_saving" to "Opslaan...",
    "club_settings_save" to "Opslaan",
    "club_settings_photo_heading" to "Clubfoto",
    "club_settings_photo_hint" to
        "Achter clubnaam op startscherm. JPEG of PNG, max 10MB.",
    "club_settings_photo_uploading" to "Uploaden...",
    "club_settings_photo_change" to "Foto wijzigen",
    "club_settings_photo_upload" to "Foto uploaden",
    "club_settings_photo_remove" to "Foto verwijderen",
    "club_settings_photo_err_upload" to "Kon foto niet uploaden",
    "club_settings_photo_err_remove" to "Kon foto niet verwijderen",
    "club_settings_photo_removed" to "Clubfoto verwijderd",
    "club_settings_sponsor_heading" to "Sponsor",
    "club_settings_sponsor_hint" to
        "Optioneel — op startscherm. Naam is verplicht.",
    "club_settings_sponsor_name_label" to "Sponsornaam",
    "club_settings_sponsor_url_label" to "Website (optioneel)",
    "club_settings_sponsor_url_placeholder" to "voorbeeld.nl",
    "club_settings_sponsor_saving" to "Opslaan...",
    "club_settings_sponsor_save" to "Sponsor opslaan",
    "club_settings_sponsor_uploading" to "Uploaden...",
    "club_settings_sponsor_logo_change" to "Logo wijzigen",
    "club_settings_sponsor_logo_upload" to "Logo uploaden",
    "club_settings_sponsor_banner_change" to "Banner wijzigen",
    "club_settings_sponsor_banner_upload" to "Banner uploaden",
    "club_settings_sponsor_logo_needs_name" to
        "Sla sponsornaam op voordat je logo uploadt.",
    "club_settings_sponsor_banner_needs_name" to
        "Sla sponsornaam op voordat je banner uploadt.",
    "club_settings_sponsor_banner_hint" to
        "Optioneel — achtergrondafbeelding achter sponsornaam.",
    "club_settings_sponsor_logo_remove" to "Logo verwijderen",
    "club_settings_sponsor_banner_remove" to "Banner verwijderen",
    "club_settings_sponsor_remove" to "Sponsor verwijderen",
    "club_settings_sponsor_remove_title" to "Sponsor verwijderen?",
    "club_settings_sponsor_remove_body" to
        "Dit wist naam, website, logo en banner.",
    "club_settings_sponsor_remove_button" to "Verwijderen",
    "club_settings_sponsor_logo_removed" to "Logo verwijderd",
    "club_settings_sponsor_banner_removed" to "Banner verwijderd",
    "club_settings_sponsor_removed" to "Sponsor verwijderd",
    "club_settings_sponsor_err_logo_upload" to "Kon logo niet uploaden",
    "club_settings_sponsor_err_banner_upload" to
        "Kon banner niet uploaden",
    "club_settings_sponsor_err_save" to "Kon sponsor niet opslaan",
    "club_settings_sponsor_err_logo_remove" to "Kon logo niet verwijderen",
    "club_settings_sponsor_err_banner_remove" to
        "Kon banner niet verwijderen",
    "club_settings_sponsor_err_remove" to "Kon sponsor niet verwijderen",
    "club_settings_join_code_heading" to "Toegangscode",
    "club_settings_join_code_hint" to
        "Deel deze 6-tekencode voor nieuwe leden.",
    "club_settings_join_code_dash" to "—",
    "club_settings_join_code_regenerating" to "Opnieuw genereren...",
    "club_settings_join_code_regenerate" to
        "Toegangscode opnieuw genereren",
    "club_settings_join_code_confirm_title" to
        "Toegangscode opnieuw genereren?",
    "club_settings_join_code_confirm_body" to
        "Huidge code werkt onmiddellijk niet meer.",
    "club_settings_join_code_confirm_button" to "Opnieuw genereren",
    "club_settings_join_code_err" to "Kon code niet opnieuw genereren",
    "club_settings_squash_heading" to "Squash-telling",
    "club_settings_squash_hint" to
        "PAR_11 is modern/internationaal, PAR_15 is oudere Engelse clubformat.",
    "club_settings_squash_par11" to "PAR 11 (modern)",
    "club_settings_squash_par15" to "PAR 15 (traditioneel)",
    "club_settings_squash_row_hint" to
        "Games op %1\$d, twee verschil.",
    "club_settings_squash_err" to "Kon scoring niet wijzigen",
    "club_settings_enable_sport_heading" to "Sport toevoegen",
    "club_settings_enable_sport_hint" to
        "Zet ander sporttype aan. Leden moeten toegang aanvragen.",
    "club_settings_enable_sport_enabling" to "Inschakelen...",
    "club_settings_enable_sport_button" to "%1\$s inschakelen",
    "club_settings_enable_sport_err" to
        "Kon %1\$s niet inschakelen",
    "club_settings_disable_sport_heading" to "Sport uitschakelen",
    "club_settings_disable_sport_hint" to
        "Zet een sport uit bij je club. Goedkeuringen van leden blijven behouden als je hem later weer aanzet. Je kunt een sport niet uitschakelen zolang er actieve competities zijn.",
    "club_settings_disable_sport_disabling" to "Uitschakelen…",
    "club_settings_disable_sport_button" to "%1\$s uitschakelen",
    "club_settings_disable_sport_err" to
        "Kon %1\$s niet uitschakelen",
    "club_settings_disable_sport_confirm_title" to
        "%1\$s uitschakelen?",
    "club_settings_disable_sport_confirm_body" to
        "Leden kunnen zich niet meer inschrijven voor %1\$s-competities of %1\$s-wedstrijden zien totdat je hem weer aanzet. Bestaande goedkeuringen blijven behouden.",
    "club_settings_accent_heading" to "Accentkleur",
    "club_settings_accent_hint" to
        "Voor knoppen, chips en header.",
    "club_settings_accent_invalid" to "Ongeldige hex",
    "club_settings_accent_current" to "Huidig",
    "club_settings_accent_preview" to "Voorbeeld",
    "club_settings_accent_hex_label" to "Hex (bijv. #1E88E5)",
    "club_settings_accent_saving" to "Opslaan...",
    "club_settings_accent_save" to "Kleur opslaan",
    "club_settings_accent_updated" to "Accentkleur bijgewerkt",
    "club_settings_accent_err" to "Kon kleur niet bijwerken",
    "club_settings_alias_heading" to
        "Weergavenamen leden",
    "club_settings_alias_hint" to
        "Laat leden hun weergavenaam wijzigen vanuit Profiel.",
    "club_settings_alias_allowed" to "Toegestaan",
    "club_settings_alias_not_allowed" to "Niet toegestaan",
    "club_settings_alias_enabled_msg" to
        "Leden kunnen zich nu hernoemen",
    "club_settings_alias_disabled_msg" to
        "Lidhernoevingen uitgeschakeld",
    "club_settings_alias_err" to
        "Kon instelling niet bijwerken",
    "club_settings_transfer_heading" to
        "Eigenaarschap overdragen",
    "club_settings_transfer_hint" to
        "Geef %1\$s aan ander lid. Je wordt gedegradeerd naar sport-admin.",
    "club_settings_transfer_button" to
        "Eigenaarschap overdragen…",
    "club_settings_transfer_dialog_title" to
        "Eigenaarschap overdragen",
    "club_settings_transfer_dialog_body" to
        "Nieuwe eigenaar krijgt volledige SUPER_ADMIN rechten op %1\$s.",
    "club_settings_transfer_loading" to "Leden laden...",
    "club_settings_transfer_no_eligible" to
        "Geen geschikte leden. Keur minstens één ander lid goed.",
    "club_settings_transfer_confirm_label" to
        "Typ TRANSFER ter bevestiging",
    "club_settings_transfer_transferring" to
        "Overdragen...",
    "club_settings_transfer_confirm" to "Overdragen",
    "club_settings_transfer_err_load" to
        "Kon leden niet laden",
    "club_settings_transfer_err" to
        "Overdracht mislukt",

    // Achievements
    "achievements_title" to "Prestaties",
    "achievements_back" to "‹ Terug",
    "achievements_progress" to "%1\$d van %2\$d behaald",
    "achievements_progress_strip" to "%1\$d / %2\$d · Alles zien",
    "achievements_section_unlocked" to "Behaald",
    "achievements_section_locked" to "Vergrendeld",
    "achievements_unlock_banner_eyebrow" to "Prestatie behaald",
    "achievements_unlock_banner_dismiss" to "Goed!",
    "achievement_first_match_title" to "Eerste wedstrijd",
    "achievement_first_match_desc" to "Speel je eerste wedstrijd",
    "achievement_first_win_title" to "Eerste winst",
    "achievement_first_win_desc" to "Win je eerste wedstrijd",
    "achievement_matches_10_title" to "Regelmatig",
    "achievement_matches_10_desc" to "Speel 10 wedstrijden",
    "achievement_matches_50_title" to "Vijftigtal",
    "achievement_matches_50_desc" to "Speel 50 wedstrijden",
    "achievement_matches_100_title" to "Centurion",
    "achievement_matches_100_desc" to "Speel 100 wedstrijden",
    "achievement_streak_5_title" to "Op dreef",
    "achievement_streak_5_desc" to "Win 5 wedstrijden achter elkaar",
    "achievement_streak_10_title" to "In vuur",
    "achievement_streak_10_desc" to "Win 10 wedstrijden achter elkaar",
    "achievement_win_rate_80_title" to "Dominant",
    "achievement_win_rate_80_desc" to "80% winpercentage over 20+ wedstrijden",
    "achievement_sports_2_title" to "Tweeërlei",
    "achievement_sports_2_desc" to "Speel wedstrijden in 2 verschillende sporten",
    "achievement_sports_5_title" to "Veelzijdig",
    "achievement_sports_5_desc" to "Speel wedstrijden in alle 5 sporten",

    // Match-format short labels.
    "match_format_best_of_3" to "Best of 3",
    "match_format_best_of_5" to "Best of 5",
    "match_format_best_of_7" to "Best of 7",
    "match_format_single_set" to "Enkele set",
    "match_format_pro_set" to "Pro set",
    "match_format_short_sets" to "Korte sets",
    "match_format_custom" to "Aangepast",

    // Sport names.
    "sport_tennis" to "Tennis",
    "sport_padel" to "Padel",
    "sport_squash" to "Squash",
    "sport_table_tennis" to "Tafeltennis",
    "sport_badminton" to "Badminton",

    // Badminton scoring-format options.
    "badminton_scoring_to_21_label" to "Games naar 21",
    "badminton_scoring_to_21_desc" to
        "BWF internationale standaard. Eerst naar 21, winnen met 2, max 30.",
    "badminton_scoring_to_15_label" to "Games naar 15",
    "badminton_scoring_to_15_desc" to
        "Kortere clubwedstrijden. Eerst naar 15, winnen met 2, max 21.",

    // Sponsor branding card.
    "sponsor_card_partnership" to "In samenwerking met",
    "sponsor_card_visit_website" to "Website bezoeken →",

    // Update gate banners.
    "update_gate_title_required" to "Update vereist",
    "update_gate_title_available" to "Update beschikbaar",
    "update_gate_body_required" to
        "Versie niet meer ondersteund. Download %1\$s.",
    "update_gate_body_available" to
        "Nieuwer build (%1\$s). Tik Download.",
    "update_gate_download" to "Download",
    "update_gate_later" to "Later",

    // Club invite landing
    "accept_invite_page_title" to "Club-uitnodiging",
    "accept_invite_lookup_busy" to "Uitnodiging controleren...",
    "accept_invite_lookup_failed" to "Kon uitnodiging niet openen",
    "accept_invite_invite_sent_to" to "Uitnodiging verzonden naar %1\$s",
    "accept_invite_pre_approved_for" to "Vooraf goedgekeurd voor:",
    "accept_invite_admin_badge" to "Admin",
    "accept_invite_admin_scope" to "voor %1\$s",
    "accept_invite_admin_all_sports" to "Alle sporten",
    "accept_invite_signed_in_as" to "Ingelogd als %1\$s",
    "accept_invite_joining_busy" to "Bezig met deelnemen...",
    "accept_invite_accept_button" to "Uitnodiging accepteren",
    "accept_invite_not_now" to "Later",
    "accept_invite_join_failed" to "Kon niet deelnemen aan %1\$s",
    "accept_invite_create_header" to
        "Maak een account om lid te worden",
    "accept_invite_create_subheader" to
        "Je account wordt geregistreerd voor %1\$s.",
    "accept_invite_create_submit" to "Account aanmaken en deelnemen",
    "accept_invite_have_account" to
        "Heb je al een account? Inloggen",

    // Home — admin round-ended callout
    "home_admin_round_ended_single" to "Ronde afgelopen — jouw beurt",
    "home_admin_round_ended_multi" to
        "Rondes afgelopen — jouw beurt (%d)",
    "home_admin_round_ended_body" to
        "Start de volgende ronde of voltooi het seizoen.",
    "home_admin_tap_to_start_round" to "Tik om ronde %d te starten",
    "home_admin_tap_to_complete_league" to
        "Tik om de competitie af te ronden",

    // Home — pending result + schedule callouts
    "home_pending_load_failed" to
        "Openstaande items konden niet worden geladen",
    "home_pending_send_failed" to "Antwoord kon niet worden verzonden",
    "home_pending_confirm_failed" to
        "Resultaat kon niet worden bevestigd",
    "home_pending_dispute_failed" to
        "Resultaat kon niet worden betwist",
    "home_pending_title" to "Wedstrijden die je aandacht vragen",
    "home_pending_result_single" to "Resultaat om te controleren",
    "home_pending_result_multi" to
        "Resultaten om te controleren (%d)",
    "home_pending_result_hint_single" to
        "Een tegenstander heeft een resultaat ingediend. " +
            "Bevestig om het vast te leggen, of betwist om het terug te sturen.",
    "home_pending_result_hint_multi" to
        "Tegenstanders hebben resultaten ingediend. " +
            "Bevestig of betwist elk hieronder.",
    "home_pending_schedule_single" to "Tijd om op te reageren",
    "home_pending_schedule_multi" to "Tijden om op te reageren (%d)",
    "home_pending_schedule_hint_single" to
        "Een tegenstander heeft een tijd voorgesteld. " +
            "Accepteer om het vast te leggen of wijs af met een reden.",
    "home_pending_schedule_hint_multi" to
        "Tegenstanders hebben tijden voorgesteld. Accepteer of wijs elk af.",
    "home_pending_vs_opponent" to "vs %s",
    "home_pending_opponent_fallback" to "Tegenstander",
    "home_pending_submitted_score" to "Ingediend: %s",
    "home_pending_proposed_time" to "Voorgesteld: %s",
    "home_pending_note" to "Opmerking: %s",
    "home_pending_working_busy" to "Bezig…",
    "home_pending_confirm" to "Bevestigen",
    "home_pending_dispute" to "Betwisten",
    "home_pending_accept" to "Accepteren",
    "home_pending_decline" to "Afwijzen",

    // Profile
    "profile_title" to "Profiel",
    "profile_sign_out" to "Afmelden",
    // Leave club.
    "profile_leave_club" to "%s verlaten",
    "profile_leave_club_confirm_title" to "%s verlaten?",
    "profile_leave_club_confirm_body" to
        "Je wordt verwijderd uit %s, geplande wedstrijden worden " +
        "als forfait verklaard, en historische resultaten blijven " +
        "in het league-archief. Je kunt later opnieuw toetreden " +
        "met de clubcode.",
    "profile_leave_club_confirm_cta" to "Club verlaten",
    "profile_leave_club_busy" to "Bezig…",
    "profile_leave_club_blocked_hint" to
        "Open Admin → Instellingen → Eigendom overdragen om de club " +
        "eerst aan een andere admin te geven — daarna kun je verlaten.",
    "profile_leave_club_blocked_prewarn" to
        "Je bent de super-admin van %s. Draag het eigendom over aan " +
        "een andere admin via Admin → Instellingen → Eigendom " +
        "overdragen, en kom daarna terug om te verlaten.",
    "profile_leave_club_failed" to
        "Kon de club niet verlaten. Probeer opnieuw.",
    "profile_edit_details" to "Mijn gegevens bewerken",
    "profile_hide_edit_details" to "Bewerken verbergen",
    "profile_change_password" to "Wachtwoord wijzigen",
    "profile_hide_change_password" to
        "Wachtwoord wijzigen verbergen",
    "profile_change_picture" to "Profielfoto wijzigen",
    "profile_choose_picture" to "Profielfoto kiezen",
    "profile_about_row" to "Over",
    "profile_match_history" to "Wedstrijdengeschiedenis zien",
    "profile_delete_account" to "Account verwijderen",
    "profile_delete_confirm_title" to "Account verwijderen?",
    "profile_delete_confirm_body" to
        "Permanent. Account en details verdwijnen.",
    "profile_delete_confirm_password_label" to
        "Bevestig wachtwoord",
    "profile_delete_blocked_body" to
        "Je bezit nog clubs. Geef ze over eerst.",
    "profile_delete_blocked_hint" to
        "Open Club-instellingen en geef eigenaarschap over.",
    "profile_delete_enter_password" to
        "Voer wachtwoord in ter bevestiging.",
    "profile_delete_busy" to "Verwijderen…",
    "profile_delete_failed" to "Kon account niet verwijderen",
    "profile_delete_got_it" to "Begrepen",
    "profile_edit_display_alias" to "Weergavenaam",
    "profile_edit_first_name" to "Voornaam",
    "profile_edit_last_name" to "Achternaam",
    "profile_edit_email_label" to "E-mail",
    "profile_edit_phone_label" to "Telefoon (optioneel)",
    "profile_edit_email_hint" to
        "Stuur verificatielink naar nieuw adres.",
    "profile_edit_save" to "Wijzigingen opslaan",
    "profile_edit_save_busy" to "Opslaan…",
    "profile_edit_save_failed" to
        "Kon gegevens niet opslaan",
    "profile_edit_loading" to "Gegevens laden…",
    "profile_edit_first_name_required" to
        "Voornaam verplicht.",
    "profile_edit_last_name_required" to
        "Achternaam verplicht.",
    "profile_edit_email_required" to
        "Voer geldig e-mailadres in.",
    "profile_edit_alias_min_length" to
        "Weergavenaam moet minstens 2 tekens.",
    "profile_edit_no_changes" to "Geen wijzigingen.",
    "profile_password_current" to "Huidge wachtwoord",
    "profile_password_new" to "Nieuw wachtwoord",
    "profile_password_confirm" to "Bevestig nieuw wachtwoord",
    "profile_password_change" to "Wachtwoord bijwerken",
    "profile_password_busy" to "Opslaan…",
    "profile_password_failed" to
        "Kon wachtwoord niet wijzigen",
    "profile_password_mismatch" to
        "Wachtwoorden stemmen niet overeen.",
    "profile_password_enter_current" to
        "Voer huidge wachtwoord in.",
    "profile_password_min_length" to
        "Nieuw wachtwoord minstens 8 tekens.",
    "profile_password_same_as_current" to
        "Nieuw moet anders zijn.",
    "profile_load_failed" to "Kon competities niet laden",
    "profile_upload_photo_busy" to "Foto uploaden…",
    "profile_upload_photo_success" to
        "Foto geupload — wacht op goedkeuring.",
    "profile_upload_photo_live" to
        "Foto geupload — direct zichtbaar.",
    // Crop-to-fit sheet.
    "profile_crop_use_photo" to "Foto gebruiken",
    "profile_crop_pinch_hint" to
        "Knijp om te zoomen · sleep om te verplaatsen",
    // Photo preview.
    "profile_photo_preview_hint" to
        "Controleer of dit de foto is die je wilt uploaden",
    "profile_upload_photo_failed" to "Kon foto niet uploaden",
    "profile_photo_pending" to "Foto in afwachting goedkeuring",
    "profile_withdraw_title" to "Uit %s terugtrekken?",
    "profile_withdraw_body" to
        "Dit forfeit je wedstrijden, verwijdert uit klassement.",
    "profile_withdraw_confirm" to "Terugtrekken",
    "profile_withdraw_failed" to "Kon niet terugtrekken",
    "profile_withdraw_league_completed" to "Competitie voltooid.",
    "profile_withdraw_league_archived" to "Competitie gearchiveerd.",
    "profile_withdraw_not_available" to "Niet beschikbaar.",
    "profile_my_leagues_title" to "Mijn competities",
    "profile_my_leagues_empty_title" to
        "Nog geen competities",
    "profile_my_leagues_empty_body" to
        "Competities waar je ingeschreven bent zien hier.",
    "profile_add_another_club" to "Nog een club toevoegen",
    "profile_join_another_club" to "Bij andere club deelnemen",
    "profile_plays_in_leagues_title" to "Ik speel in competities hier",
    "profile_plays_in_leagues_on" to
        "Je kan inschrijven en verschijnt op ladder.",
    "profile_plays_in_leagues_off" to "Je bent verborgen.",
    "profile_plays_in_leagues_failed" to "Kon toggle niet bijwerken",
    "profile_sports_title" to "Jouw sporten",
    "profile_sports_body" to
        "Vraag toegang aan voor sporten.",
    "profile_sports_approved" to "Goedgekeurd",
    "profile_sports_pending" to "In afwachting",
    "profile_sports_request_access" to "Toegang aanvragen",
    "profile_sports_request_failed" to
        "Kon verzoek niet verzenden",
    "profile_skill_level" to "Spelersklasse",
    "profile_skill_not_set" to
        "Niet ingesteld — admins gebruiken dit.",
    "profile_skill_set_body" to
        "Admins zien dit bij groepen/ladders.",
    "profile_skill_failed" to "Kon level niet bijwerken",
    "profile_skill_beginner" to "Beginner",
    "profile_skill_intermediate" to "Intermediair",
    "profile_skill_advanced" to "Gevorderd",
    "profile_skill_expert" to "Expert",
    "profile_stats_title" to "Mijn stats",
    "profile_stats_no_sports" to
        "Je bent niet goedgekeurd voor sporten.",
    "profile_stats_no_stats" to "Geen stats.",
    "profile_stats_no_ranked" to "Nog geen ranked wedstrijden.",
    "profile_stats_position" to "#%d",
    "profile_stats_points" to "%d pts",
    "profile_stats_legend" to
        "G gespeeld · W gewonnen · G gelijk · V verloren · SV setverschil",
    "profile_stats_failed" to "Kon stats niet laden",
    "profile_stats_stat_p" to "G",
    "profile_stats_stat_w" to "W",
    "profile_stats_stat_d" to "G",
    "profile_stats_stat_l" to "V",
    "profile_stats_stat_sd" to "SV",

    // Profile Icon Picker.
    "icon_picker_title" to "Profielfoto wijzigen",
    "icon_picker_upload_photo" to "Foto uploaden",
    "icon_picker_upload_hint" to
        "Foto's moeten admin-goedkeuring.",
    "icon_picker_or_pick" to "Of kies pictogram",
    "icon_picker_save" to "Pictogram opslaan",
    "icon_picker_save_failed" to
        "Kon pictogram niet opslaan",
    "icon_label_tennis_ball" to "Tennisbal",
    "icon_label_tennis_racket" to "Tennisracket",
    "icon_label_padel_racket" to "Padelracket",
    "icon_label_squash_racket" to "Squashracket",
    "icon_label_court" to "Court",
    "icon_label_trophy_gold" to "Gouden trofee",
    "icon_label_trophy_silver" to "Zilveren trofee",
    "icon_label_star_player" to "Ster-speler",
    "icon_label_flame" to "Vlam",
    "icon_label_lightning" to "Bliksem",
    "icon_label_crown" to "Kroon",
    "icon_label_shield" to "Schild",
    "icon_label_ace" to "Ace",
    "icon_label_net_master" to "Netmeester",
    "profile_photo_content_desc" to "Profielfoto voor %s",

    // Match history.
    "match_history_title" to "Wedstrijdengeschiedenis",
    "match_history_subtitle" to
        "Alle wedstrijden gespeeld/komend.",
    "match_history_load_failed" to
        "Kon geschiedenis niet laden",
    "match_history_overall" to "Totaal",
    "match_history_stats_line" to
        "Gespeeld %1\$d · Gewonnen %2\$d · Verloren %3\$d",
    "match_history_stats_drew" to " · Gelijk %d",
    "match_history_stats_upcoming" to "%d komend",
    "match_history_filter_all" to "Alles",
    "match_history_filter_completed" to "Voltooid",
    "match_history_filter_upcoming" to "Komend",
    "match_history_vs" to "tegen %s",
    "match_history_empty_title" to "Nog geen wedstrijden",
    "match_history_empty_body" to
        "Zodra je in groep zit en wedstrijden gegenereerd, " +
        "verschijnen hier.",
    "match_history_empty_all" to "Niets nog.",
    "match_history_empty_completed" to "Geen voltooide wedstrijden.",
    "match_history_empty_upcoming" to "Geen geplande toekomstige wedstrijden.",
    "match_history_opponent_fallback" to "Tegenstander",
    // Outcome badges — short labels (W / L / D + status codes).
    "match_outcome_w" to "W",
    "match_outcome_l" to "V",
    "match_outcome_d" to "G",
    "match_outcome_w_forfeit" to "W (forfeit)",
    "match_outcome_l_forfeit" to "V (forfeit)",
    "match_outcome_w_walkover" to "W (walkover)",
    "match_outcome_l_walkover" to "V (walkover)",
    "match_outcome_scheduled" to "Ingepland",
    "match_outcome_in_progress" to "Aan de gang",
    "match_outcome_awaiting" to "In afwachting bevestiging",
    "match_outcome_cancelled" to "Geannuleerd",
    "match_outcome_other" to "—",

    // About screen — branding + credit + version + legal.
    "profile_about_title" to "Over",
    "about_tagline" to "Speel · Strijd · Win",
    "about_strapline" to
        "Boxcompetities, ladders en wedstrijdregistratie voor tennis-, padel-, squash-, tafeltennis- en badmintonclubs.",
    "about_made_by" to "Gemaakt door Northwind Apps.",
    "about_version_unknown" to "Versie —",
    "about_version_code" to "Versiecode %d",
    "about_section_help" to "Help",
    "about_user_guide" to "Gebruikershandleiding",
    "about_support" to "Ondersteuning",
    "about_email_us" to "Mail ons",
    "about_section_legal" to "Juridisch",
    "about_privacy" to "Privacybeleid",
    "about_terms" to "Servicevoorwaarden",
    "about_copyright_line" to "© 2026 Northwind Apps",

    // Language picker.
    "language_picker_title" to "Taal",
    "language_picker_system_default" to "Systeemstandaard",
    "language_picker_cancel" to "Annuleren",
    "language_row_label" to "Taal — %s",
    "language_row_label_empty" to "Taal",
    // Per-locale endonyms.
    "language_name_en_gb" to "English (UK)",
    "language_name_en_us" to "English (US)",
    "language_name_es" to "Español",
    "language_name_fr" to "Français",
    "language_name_de" to "Deutsch",
    "language_name_it" to "Italiano",
    "language_name_pt_br" to "Português (Brasil)",
    "language_name_nl" to "Nederlands",
    "language_name_sv" to "Svenska",
) }
