package com.weltara.racketleagues.ui.common

// Italian display strings, keyed by translation key; built lazily on first use.
private val it: Map<String, String> by lazy {
    // mapOf keeps pairs in source order, so iterating this map lists keys in the order written
    // here. If a key appears twice, the later value replaces the earlier one and no error is
    // raised, so a duplicated key quietly loses its first text.
    mapOf(
        "auth_sign_in_title" to "Accedi",
        "auth_sign_in_button" to "Accedi",
        "auth_sign_in_busy" to "Accesso in corso…",
        "auth_email_label" to "E-mail",
        "auth_password_label" to "Password",
        "auth_forgot_password" to "Password dimenticata?",
        "auth_create_account" to "Crea un account",
        "auth_sign_in_failed" to "Accesso non riuscito",
        "auth_back_to_sign_in" to "Torna all'accesso",
        "auth_sending_busy" to "Invio in corso…",

        "biometric_type_face_id" to "Face ID",
        "biometric_type_touch_id" to "Touch ID",
        "biometric_type_fingerprint" to "impronta",

        "biometric_enrol_title" to "Accedi più velocemente",
        "biometric_enrol_body" to "Usa %s per accedere di nuovo senza digitare la password.",
        "biometric_enrol_enable" to "Attiva %s",
        "biometric_enrol_not_now" to "Non ora",

        "biometric_lock_title" to "Sblocca con %s",
        "biometric_lock_subtitle" to "Accedi di nuovo a Racket Leagues",
        "biometric_lock_use_password" to "Usa la password",
        "biometric_lock_retry" to "Riprova",
        "biometric_auth_failed" to "Autenticazione non riuscita. Riprova o usa la tua password.",

        "profile_biometric_toggle" to "Sblocca con %s",
        "profile_biometric_toggle_desc" to
                "Salta la password all'avvio — la tua sessione resta qui, solo protetta da biometria.",

        "paywall_title" to "Abbonati a Racket Leagues",
        "paywall_subhead_never_subscribed" to
                "Questo club ha bisogno di un abbonamento attivo per gestire le leghe, " +
                "registrare le partite e far giocare i tuoi membri.",
        "paywall_subhead_expired" to
                "L’abbonamento del tuo club è scaduto. Rinnovalo per sbloccare di nuovo la dashboard.",
        "paywall_subhead_on_hold" to
                "Il pagamento dell’abbonamento di questo club non è andato a buon fine. " +
                "Aggiorna il metodo di pagamento su Google Play per riprendere.",
        "paywall_subhead_paused" to
                "Il tuo abbonamento è in pausa. Riprendilo su Google Play per riattivare il club.",
        "paywall_subhead_generic" to
                "L’abbonamento di questo club non è attivo. Rinnovalo per continuare.",
        "paywall_price_fallback" to "23,99 €",
        // Args: (1) the trial length in days, (2) the price.
        "paywall_price_with_trial" to "Gratis per %1\$d giorni, poi %2\$s / mese",
        "paywall_price_per_month" to "%s / mese",
        "paywall_benefits" to
                "Leghe illimitate · Membri gratis · Tutti e cinque gli sport · " +
                "Singolare e doppio · Disdici quando vuoi",
        "paywall_subscribe_button" to "Abbonati",
        "paywall_subscribe_busy" to "Apertura acquisto…",
        "paywall_fine_print" to
                "Fatturazione gestita dal tuo app store. Puoi gestire o annullare " +
                "l’abbonamento in qualsiasi momento.",
        "paywall_member_body" to
                "L’abbonamento del tuo club non è attivo. Chiedi al tuo amministratore di rinnovarlo " +
                "per tornare a giocare.",
        "paywall_verify_failed" to
                "Impossibile verificare l’acquisto con il server. Controlla la connessione e riprova.",
        "paywall_purchase_failed" to "Non è stato possibile completare l’acquisto.",
        "paywall_sign_out" to "Esci",

        "sponsor_unlock_title" to "Sblocca la visualizzazione dello sponsor",
        "sponsor_unlock_body" to
                "Mostra nome, logo e banner dello sponsor del tuo club sulla schermata " +
                "iniziale di ogni membro. Acquisto una tantum: resta sbloccato anche se " +
                "l’abbonamento mensile viene messo in pausa.",
        "sponsor_unlock_button" to "Sblocca per %s",
        "sponsor_unlock_busy" to "Apertura acquisto…",
        "sponsor_unlock_price_fallback" to "5,99 €",

        "auth_register_title" to "Crea account",
        "auth_register_button" to "Crea account",
        "auth_register_busy" to "Creazione account…",
        "auth_register_failed" to "Registrazione non riuscita",
        "auth_register_password_label" to "Password (min. %d caratteri)",
        "auth_display_alias_label" to "Alias visualizzato",
        "auth_first_name_label" to "Nome",
        "auth_last_name_label" to "Cognome",

        "auth_verify_title" to "Verifica la tua e-mail",
        "auth_verify_body" to
                "Abbiamo inviato un link di verifica a %s. Tocca il link nell'e-mail " +
                "per attivare il tuo account, poi torna qui per accedere.",
        "auth_verify_resend" to "Invia nuovamente l'e-mail di verifica",
        "auth_verify_resend_failed" to "Impossibile inviare nuovamente l'e-mail di verifica",

        "auth_forgot_title" to "Password dimenticata",
        "auth_forgot_body" to
                "Inserisci l'e-mail del tuo account e ti invieremo un link per " +
                "impostare una nuova password.",
        "auth_forgot_send" to "Invia link di reimpostazione",
        "auth_forgot_failed" to "Impossibile inviare l'e-mail di reimpostazione",

        // ─── Common ────────────────────────────────────────────────
        "common_back" to "Indietro",
        "common_sign_out" to "Esci",
        "common_try_again" to "Riprova",
        "common_cancel" to "Annulla",
        "common_save" to "Salva",
        "common_delete" to "Elimina",
        "common_done" to "Fatto",
        "common_loading" to "Caricamento…",
        "common_retry" to "Riprova",
        "common_close" to "Chiudi",
        "common_remove" to "Rimuovi",

        // ─── Onboarding ────────────────────────────────────────────
        "onboarding_welcome_named" to "Benvenuto, %s",
        "onboarding_no_clubs_body" to
                "Non fai ancora parte di nessun club. Creane uno per gestire le tue leghe o " +
                "unisciti a un club esistente con un codice.",
        "onboarding_create_club_button" to "Crea un club",
        "onboarding_join_with_code" to "Unisciti con un codice",
        "onboarding_join_title" to "Unisciti a un club",
        "onboarding_join_hint" to
                "Chiedi all'amministratore del club il codice di accesso (6 caratteri).",
        "onboarding_join_code_label" to "Codice di accesso",
        "onboarding_sports_optional" to "Sport che vorresti praticare (facoltativo)",
        "onboarding_joining_busy" to "Iscrizione in corso…",
        "onboarding_join_button" to "Unisciti al club",
        "onboarding_join_failed" to "Iscrizione non riuscita",
        "onboarding_create_title" to "Crea un club",
        "onboarding_club_name_label" to "Nome del club",
        "onboarding_create_sports_prompt" to "Quali sport organizza il tuo club?",
        "onboarding_squash_scoring_label" to "Punteggio squash",
        "onboarding_squash_par_11" to "PAR 11 (punto a ogni scambio fino a 11)",
        "onboarding_squash_par_15" to "PAR 15 (punto a ogni scambio fino a 15)",
        "onboarding_accent_label" to "Colore d'accento del club (facoltativo)",
        "onboarding_accent_hide_hex" to "Nascondi campo hex",
        "onboarding_accent_enter_hex" to "Inserisci hex personalizzato",
        "onboarding_accent_hex_hint" to "Hex (ad es. #1E88E5)",
        "onboarding_creating_busy" to "Creazione…",
        "onboarding_create_button" to "Crea club",
        "onboarding_create_failed" to "Creazione non riuscita",
        "onboarding_refreshing_clubs" to "Aggiornamento dei tuoi club…",
        "onboarding_refresh_failed" to "Impossibile aggiornare i tuoi club",
        "onboarding_refresh_saved_but_failed" to
                "Il tuo club è stato salvato, ma non è stato possibile aggiornare l'elenco.",
        "onboarding_back_to_home" to "Torna alla home",
        "onboarding_add_another_title" to "Aggiungi un altro club",
        "onboarding_add_another_body" to
                "Puoi appartenere a quanti club vuoi. Ogni club gestisce le proprie leghe " +
                "e i propri iscritti — li terremo separati sulla tua dashboard.",
        "onboarding_create_new_club" to "Crea un nuovo club",

        // ─── Home ──────────────────────────────────────────────────
        "home_loading_club" to "Caricamento del tuo club…",
        "home_load_club_failed" to "Impossibile caricare il tuo club",
        "home_club_photo_alt" to "Foto del club %s",
        "home_join_code_line" to "CODICE DI ACCESSO  •  %s",
        "home_nav_rank" to "Classifica",
        "home_nav_admin" to "Admin",
        "home_nav_profile" to "Profilo",
        "home_nav_refresh" to "Aggiorna",
        "home_leagues_title" to "Leghe",
        "home_no_leagues_yet" to "Ancora nessuna lega.",
        "home_create_first_league" to "Crea la tua prima lega",
        "home_create_another_league" to "Crea un'altra lega",
        "home_past_seasons" to "Stagioni passate",
        "home_past_hide" to "Nascondi",
        "home_past_show_n" to "Mostra (%d)",
        "home_league_mode_fixed" to "Coppie fisse",
        "home_league_mode_rotating" to "Coppie a rotazione",
        "home_league_opt_in_count" to "%d iscritti",
        "home_league_round_of" to "Turno %1\$d/%2\$d",

        // ─── Role chips ────────────────────────────────────────────
        "role_super_admin" to "Super amministratore",
        "role_admin" to "Amministratore",
        "role_player" to "Giocatore",
        "role_staff" to "Staff",

        // ─── League status ────────────────────────────────────────
        "league_status_not_started" to "Non iniziata",
        "league_status_active" to "Attiva",
        "league_status_round_ended" to "Turno concluso",
        "league_status_completed" to "Completata",
        "league_status_archived" to "Archiviata",

        // ─── Match format labels + helpers ────────────────────────
        "match_format_best_of_3_label" to "Al meglio di 3",
        "match_format_best_of_5_label" to "Al meglio di 5",
        "match_format_best_of_7_label" to "Al meglio di 7",
        "match_format_single_set_label" to "Set singolo",
        "match_format_pro_set_label" to "Pro set (a 8)",
        "match_format_short_sets_label" to "Set corti (a 4)",
        "match_format_custom_label" to "Personalizzato",
        "match_format_best_of_3_desc" to "Formato standard del club — primo a due.",
        "match_format_best_of_5_desc" to "Partite más largos — primero a tres.",
        "match_format_best_of_7_desc" to "Ritmo de campionato — primero a cuatro juegos.",
        "match_format_single_set_desc" to "Un set standard, tiebreak a 6-6.",
        "match_format_pro_set_desc" to "Un set lungo a otto game.",
        "match_format_short_sets_desc" to "Set a quattro game — doppio / sociale.",
        "match_format_custom_desc" to
                "Il validatore ignora le regole per set. Usa con cautela.",

        // ─── League detail ────────────────────────────────────────
        "league_detail_sport_season" to "%1\$s · %2\$s",
        "league_detail_refresh_failed" to "Impossibile aggiornare il campionato",
        "league_detail_launch_failed" to "Impossibile lanciare il campionato",
        "league_detail_end_round_failed" to "No se pudo terminar la round",
        "league_detail_start_next_failed" to "Non è stato possibile avviare il turno successivo",
        "league_detail_complete_failed" to "Impossibile completare il campionato",
        "league_detail_opt_in_failed" to "Impossibile aggiornare l'iscrizione",
        "league_detail_view_boxes" to "Ver gironi",
        "league_detail_view_pair_standings" to "Ver classifica por partners",
        "league_detail_my_partnership" to "La mia coppia",
        "league_detail_league_settings" to "Impostazioni campionato",
        "league_detail_facts_title" to "Formato",
        "league_detail_fact_match_format" to "Formato partita",
        "league_detail_fact_players_per_box" to "Giocatorees por grupo",
        "league_detail_fact_round_length" to "Duración de round",
        "league_detail_fact_round_length_value" to "%d giorni",
        "league_detail_fact_points" to "Punti",
        "league_detail_fact_points_value" to "%1\$d vittoria · %2\$d pareggio · %3\$d sconfitta",
        "league_detail_admin_title" to "Account admin",
        "league_detail_admin_body" to
                "Gli account solo admin non si iscrivono alle leghe — le gestiscono. Se " +
                "vuoi anche giocare, crea un account separato da giocatore con il " +
                "codice di accesso del tuo club.",
        "league_detail_opted_in_title" to "Sei in questo campionato",
        "league_detail_not_opted_in_title" to "Non sei iscritto",
        "league_detail_opted_in_rotating" to
                "Te colocaremos en un grupo y te empartnerremos cada round — no tienes " +
                "que elegir compañero.",
        "league_detail_opted_in_default" to
                "Te incluiremos cuando se genere la próxima round de gironi.",
        "league_detail_locked_hint" to
                "Solo puedes apuntarte mientras la liga esté en preparación o entre rounds.",
        "league_detail_opt_in_rotating" to
                "Iscriviti per unirti — i compagni vengono assegnati automaticamente ogni turno.",
        "league_detail_opt_in_default" to
                "Iscriviti per essere inserito in un girone quando viene generato il turno successivo.",
        "league_detail_busy_opting_out" to "Cancellazione in corso…",
        "league_detail_busy_opting_in" to "Iscrizione in corso…",
        "league_detail_opt_out" to "Cancella iscrizione",
        "league_detail_opt_in" to "Iscriviti",
        "league_detail_launch_title" to "Avvia campionato",
        "league_detail_launch_need_players" to
                "Hai bisogno di almeno %1\$d giocatori iscritti per sorteggiare gironi " +
                "(attualmente %2\$d). Condividi la lega o chiedi iscrizioni, poi torna.",
        "league_detail_launch_need_pairs" to
                "Ti servono almeno %1\$d coppie attive per sorteggiare i gironi " +
                "(attualmente %2\$d). I giocatori formano coppie da La mia coppia.",
        "league_detail_launch_existing_body" to
                "I gironi sono già sorteggiati. L'avvio genererà le partite mancanti " +
                "e la lega diventerà Attiva in modo che i giocatori possano iniziare a " +
                "registrare i risultati.",
        "league_detail_launch_fresh_body" to
                "Tutti i %1\$d giocatori iscritti verranno divisi in gironi da %2\$d, " +
                "verranno generate le partite e la lega diventerà Attiva.",
        "league_detail_launch_fresh_body_pairs" to
                "Tutte le %1\$d coppie attive verranno divise in gironi da %2\$d coppie, " +
                "verranno generate le partite e la lega diventerà Attiva.",
        "league_detail_launch_busy" to "Avvio in corso…",
        "league_detail_launch_existing_btn" to "Avvia lega (usa gironi esistenti)",
        "league_detail_launch_fresh_btn" to "Lanzar liga (sorteo + partite automáticos)",
        "league_detail_launch_confirm_title" to "Avviare questo campionato?",
        "league_detail_launch_confirm_existing" to
                "Verranno generate le partite per i gironi esistenti " +
                "(quelle già presenti rimangono al loro posto) e la lega " +
                "diventerà Attiva. I giocatori potranno registrare i " +
                "risultati subito.",
        "league_detail_launch_confirm_fresh" to
                "Tre cose accadranno in sequenza: i gironi verranno sorteggiati " +
                "dai %1\$d giocatori iscritti, verranno generate le partite e la " +
                "lega diventerà Attiva. I giocatori potranno registrare i " +
                "risultati subito.",
        "league_detail_launch_confirm_fresh_pairs" to
                "Tre cose accadranno in sequenza: i gironi verranno sorteggiati " +
                "dalle %1\$d coppie attive, verranno generate le partite e la " +
                "lega diventerà Attiva. I giocatori potranno registrare i " +
                "risultati subito.",
        "league_detail_launch_confirm_existing_btn" to "Inizia campionato",
        "league_detail_launch_confirm_fresh_btn" to "Avvia campionato",
        "league_detail_round_admin_title" to "Admin de round",
        "league_detail_round_active_body" to
                "Il turno %1\$d di %2\$d è in corso. Quando i giocatori avranno " +
                "finito le loro partite, contrassegna il turno come terminato " +
                "in modo da poter riordinare i gironi per promozione/retrocessione " +
                "prima che inizi il turno successivo.",
        "league_detail_working" to "Elaborazione in corso…",
        "league_detail_mark_round_ended" to "Marcar round terminada",
        "league_detail_round_ended_has_more_body" to
                "Il turno %1\$d è chiuso. Riordina i gironi per promozione/retrocessione " +
                "dalla schermata Gironi se necessario, poi avvia il turno %2\$d. " +
                "Non dimenticare di generare le partite quando il nuovo turno è attivo.",
        "league_detail_start_round_n" to "Avvia turno %d",
        "league_detail_complete_early" to "O completa il campionato in anticipo",
        "league_detail_round_ended_final_body" to
                "Tutti i %d turni sono stati giocati. Completare la lega la blocca per " +
                "la stagione e cancella le iscrizioni in modo che i giocatori debbano " +
                "iscriversi di nuovo la prossima volta.",
        "league_detail_complete_league" to "Completa campionato",
        "league_detail_confirm_end_title" to "Terminare il turno %d?",
        "league_detail_confirm_end_body" to
                "I giocatori vedranno il turno come chiuso. Le partite non giocate " +
                "rimangono nel registro. Puoi ancora riordinare i gironi e modificare " +
                "i risultati mentre la lega è con turno terminato.",
        "league_detail_end_round_btn" to "Terminar round",
        "league_detail_confirm_start_title" to "Avviare il turno %d?",
        "league_detail_confirm_start_body" to
                "La lega torna ad Attiva e il numero del turno passa a %d. " +
                "Dovrai generare le partite dalla schermata Gironi per dare " +
                "ai giocatori le loro nuove partite.",
        "league_detail_confirm_complete_title" to "Completare questo campionato?",
        "league_detail_confirm_complete_body" to
                "La classifica finale si blocca e le iscrizioni si cancellano. " +
                "La stagione passa a Stagioni passate da ora in poi — le posizioni " +
                "di promozione e retrocessione rimangono calcolabili dalla cronologia " +
                "delle partite in modo da poter alimentare i gironi della prossima " +
                "stagione. Non è possibile giocare più partite.",

        // ─── Box detail ────────────────────────────────────────────
        "box_detail_load_failed" to "Impossibile caricare la classifica",
        "box_detail_breadcrumb" to "%1\$s · %2\$s · Livello %3\$d",
        "box_detail_legend_promotion" to "Zona promozione",
        "box_detail_legend_relegation" to "Zona retrocessione",
        "box_detail_legend_abbreviations" to
                "G giocate · V vinte · N nulle · P perse · DS differenza set · Pts punti",
        "box_detail_header_position" to "#",
        "box_detail_header_player" to "Giocatore",
        "box_detail_header_played" to "G",
        "box_detail_header_won" to "V",
        "box_detail_header_drawn" to "N",
        "box_detail_header_lost" to "S",
        "box_detail_header_set_diff" to "DS",
        "box_detail_header_points" to "Pts",
        "box_detail_empty_title" to "Nessuna partita ancora",
        "box_detail_empty_desc" to
                "La classifica compare una volta che i giocatori in questo girone iniziano a " +
                "registrare i risultati.",
        "box_detail_manage_title" to "Gestisci giocatori",
        "box_detail_manage_desc" to
                "Aggiungi un giocatore dall'elenco degli iscritti oppure rimuovine uno da questo " +
                "girone. L'aggiunta li sposta automaticamente da qualsiasi altro girone per questa lega.",
        "box_detail_box_full" to "Girone pieno (%1\$d/%2\$d)",
        "box_detail_add_player" to "Aggiungi giocatore a questo girone",
        "box_detail_remove_failed" to "Impossibile rimuovere il giocatore",
        "box_detail_remove_confirm_title" to "Rimuovi %s?",
        "box_detail_remove_confirm_body" to
                "Verranno rimossi da %s. Tutte le partite che hanno già " +
                "giocato rimangono nella cronologia, ma non compariranno " +
                "nella classifica per questo turno a meno che non li " +
                "aggiunga di nuovo.",
        "box_detail_view_matches_pending" to "Visualizza partite (%d in sospeso)",
        "box_detail_view_matches" to "Visualizza partite",
        "box_detail_add_dialog_title" to "Aggiungi a %s",
        "box_detail_add_load_failed" to "Impossibile caricare l'elenco degli iscritti",
        "box_detail_add_none_eligible" to
                "Nessuno idoneo da aggiungere. Tutti gli iscritti sono già in " +
                "questo girone oppure nessuno si è ancora iscritto a questa lega.",
        "box_detail_add_instructions" to
                "Tocca un giocatore per aggiungerlo. Se è già in un altro " +
                "girone per questa lega, verrà spostato.",
        "box_detail_assign_failed" to "Impossibile assegnare il giocatore",

        // ─── Box list ──────────────────────────────────────────────
        "box_list_title" to "Gironi",
        "box_list_load_failed" to "Impossibile caricare i gironi",
        "box_list_generate_failed" to "Impossibile generare i gironi",
        "box_list_fixtures_failed" to "Impossibile generare le partite",
        "box_list_regen_confirm_title" to "Rigenerare i gironi?",
        "box_list_regen_confirm_body" to
                "Questo cancella i gironi correnti, le assegnazioni dei giocatori e " +
                "qualsiasi partita registrata al loro interno. I giocatori vengono " +
                "estratti di nuovo dall'elenco degli iscritti e classificati secondo " +
                "le loro vittorie finora.",
        "box_list_regenerate" to "Rigenera",
        "box_list_regenerate_title" to "Rigenera gironi",
        "box_list_generate_title" to "Genera gironi",
        "box_list_regen_desc" to
                "Estrai di nuovo i gironi dall'elenco degli iscritti corrente. Ripristina " +
                "la classifica per questo turno.",
        "box_list_generate_desc" to
                "Estrai gironi da tutti gli iscritti, classificati secondo le loro vittorie " +
                "finora.",
        "box_list_generate_desc_pairs" to
                "Estrai gironi da tutte le coppie formate, classificate per vittorie di " +
                "coppia finora.",
        "box_list_regenerating" to "Rigenerazione…",
        "box_list_generating" to "Generazione…",
        "box_list_generate" to "Genera",
        "box_list_fixtures_title" to "Genera partite",
        "box_list_fixtures_desc" to
                "Crea partite round-robin per ogni girone nel turno corrente di questa " +
                "lega. Sicuro da eseguire di nuovo — le partite esistenti vengono saltate.",
        "box_list_create_match_title" to "Crea partita",
        "box_list_create_match_desc" to
                "Aggiungi una partita singola manualmente. Usa questa opzione per leghe " +
                "con doppio a rotazione o per aggiungere una partita di recupero dopo un forfeit.",
        "box_list_box_level" to "Livello %d",
        "box_list_player_count" to "%1\$d/%2\$d giocatori",
        "box_list_pending_badge" to "%d in sospeso",
        "box_list_empty_title" to "Nessun girone ancora",
        "box_list_empty_admin" to
                "Tocca Genera sopra una volta che abbastanza giocatori si sono iscritti " +
                "per estrarre il primo turno.",
        "box_list_empty_member" to
                "I gironi vengono generati dall'elenco degli iscritti una volta che " +
                "inizia il turno della lega. Controlla di nuovo dopo che un admin ha " +
                "eseguito l'estrazione.",

        // ─── Ladder ────────────────────────────────────────────────
        "ladder_title" to "Classifica",
        "ladder_description" to
                "Classifica in tempo reale calcolata da ogni partita " +
                "in ogni lega dello sport selezionato.",
        "ladder_load_failed" to "No se pudo cargar la classifica",
        "ladder_your_position" to "Sei #%d",
        "ladder_played_points_summary" to "· %1\$d giocate · %2\$d pts",
        "ladder_actor_suffix" to "%s (tu)",
        "ladder_pagination_truncated" to
                "Mostrando i primi %1\$d di %2\$d. La paginazione completa arriva dopo.",
        "ladder_empty_title" to "Nessuna partita di %s ancora",
        "ladder_empty_desc" to
                "Le classifiche appaiono quando i giocatori iniziano a registrare " +
                "i risultati per questo sport.",
        "ladder_no_sports_title" to "Nessuna classifica da mostrare",
        "ladder_no_sports_desc" to
                "Non sei ancora un membro approvato di alcuno sport in questo club. " +
                "Quando un admin ti approva, le classifiche dei tuoi sport appariranno qui.",
        "ladder_admin_title" to "Admin — ajustes de classifica",
        "ladder_admin_desc" to
                "Applica un delta di punti con segno con un motivo obbligatorio. " +
                "I regolamenti si integrano direttamente nella classifica in tempo reale " +
                "e rimangono reversibili dal registro sottostante.",
        "ladder_admin_adjust_button" to "Ajustar punti",
        "ladder_admin_no_members" to
                "Nessun membro approvato per questo sport ancora — approva prima i membri.",
        "ladder_admin_log_title" to "Log di regolazione",
        "ladder_admin_log_empty" to "Nessuna regolazione per ora.",
        "ladder_admin_roll_back" to "Annulla regolazione",
        "ladder_admin_roll_back_confirm_title" to "Annullare questa regolazione?",
        "ladder_admin_roll_back_confirm_body" to
                "%1\$s per %2\$s verrà rimosso dalla classifica. Motivo: \"%3\$s\"",
        "ladder_adjustment_meta_by" to "da %s",
        "ladder_adjust_dialog_title" to "Ajustar punti de %s",
        "ladder_adjust_choose_player" to "Elegir giocatore",
        "ladder_adjust_player_selected" to "Giocatore: %s",
        "ladder_adjust_delta_label" to "Delta (con segno, ad es. 3 o -2)",
        "ladder_adjust_delta_helper_blank" to "Tra -100 e +100, non zero",
        "ladder_adjust_delta_helper_invalid" to
                "Deve essere un intero diverso da zero tra -100 e +100",
        "ladder_adjust_delta_helper_valid" to "Aplicará %s a la classifica",
        "ladder_adjust_reason_label" to "Motivo (audit trail)",
        "ladder_adjust_reason_helper_short" to "Almeno 3 caratteri",
        "ladder_adjust_reason_helper_count" to "%d/255",
        "ladder_adjust_applying" to "Applicazione in corso…",
        "ladder_adjust_apply" to "Applica",
        "ladder_adjust_rolled_back" to "Regolazione annullata.",
        "ladder_adjust_delete_failed" to "Impossibile eliminare la regolazione",
        "ladder_adjust_apply_failed" to "Impossibile applicare la regolazione",
        "ladder_adjust_delta_positive" to "+%d pts",
        "ladder_adjust_delta_negative" to "%d pts",

        // ─── Pair Standings ────────────────────────────────────────
        "pair_standings_title" to "Classifica por partners",
        "pair_standings_desc" to
                "Ogni coppia in questa lega, classificata per punti della partita. Le " +
                "coppie ritirate rimangono nel tabellone per le partite storiche.",
        "pair_standings_load_failed" to "No se pudo cargar la classifica por partners",
        "pair_standings_header_pair" to "Coppia",
        "pair_standings_withdrawn_badge" to "Ritirata",
        "pair_standings_empty_title" to "Nessuna coppia ancora",
        "pair_standings_empty_desc" to
                "La classifica delle coppie appare quando i partenariati si formano e " +
                "le loro prime partite arrivano.",

        // ─── Partnerships ──────────────────────────────────────────
        "partnerships_title" to "La mia coppia",
        "partnerships_load_failed" to "Non è stato possibile caricare i partenariati",
        "partnerships_inbound_invites_header" to "Inviti in attesa per te",
        "partnerships_partner_changes_header" to "Cambi di partner",
        "partnerships_invite_partner_header" to "Invita un partner",
        "partnerships_no_partner_title" to "Nessun partner ancora",
        "partnerships_no_partner_body" to
                "Scegli qualcuno dall'elenco qui sotto per inviare un invito. La coppia " +
                "diventa attiva solo quando accettano.",
        "partnerships_pair_status_invite_sent" to "Invito enviada",
        "partnerships_pair_status_invite_received" to "Invito recibida",
        "partnerships_pair_body_active" to "Empartnerdo con %s.",
        "partnerships_pair_body_invite_sent" to
                "In attesa che %s accetti. Puoi annullare se hai cambiato idea.",
        "partnerships_pair_body_invite_received" to
                "%s ti ha invitato. Accetta o rifiuta dall'elenco sottostante.",
        "partnerships_set_team_name" to "Poner nombre de squadra",
        "partnerships_change_partner" to "Cambia partner",
        "partnerships_withdraw_pair_action" to "Retirar partner",
        "partnerships_cancel_invite_action" to "Annulla invito",
        "partnerships_withdraw_confirm_title_pending" to "Annullare questo invito?",
        "partnerships_withdraw_confirm_title_active" to "Ritirare la coppia?",
        "partnerships_withdraw_confirm_body_pending" to
                "La invitación in sospeso se cancelará. Después podrás invitar a otro compañero.",
        "partnerships_withdraw_confirm_body_active" to
                "Il partenariato termina e le partite programmate verranno conteggiate " +
                "come sconfitte. Nessuno dei due può tornare a questa lega con questa " +
                "coppia — sebbene la regola di ingresso tardivo della lega possa " +
                "consentire un nuovo invito.",
        "partnerships_keep_it" to "Mantienilo",
        "partnerships_load_failed_withdraw" to "No se pudo retirar la partner",
        "partnerships_invite_description" to
                "Vuole fare coppia con te per questa lega. Accettare vi iscrive entrambi.",
        "partnerships_accept_action" to "Accetta",
        "partnerships_decline_action" to "Rifiuta",
        "partnerships_agree_action" to "Accorda",
        "partnerships_refuse_action" to "Rifiuta",
        "partnerships_invite_action" to "Invita",
        "partnerships_save_action" to "Salva",
        "partnerships_cant_invite_closed" to
                "I partenariati sono chiusi per questa lega — la lega è iniziata e " +
                "l'ingresso tardivo è disattivato. Chiedi a un admin di attivare " +
                "l'ingresso tardivo se vuoi fare coppia.",
        "partnerships_no_candidates" to
                "Nessuno ancora idoneo a fare coppia con te. Invita più giocatori a " +
                "iscriversi o torna quando qualcuno è libero.",
        "partnerships_invite_confirm_title" to "Invitare %s?",
        "partnerships_invite_confirm_body" to
                "Vedranno un invito in sospeso nella loro schermata Partenariati. " +
                "La coppia diventa attiva solo quando accettano — e accettare vi " +
                "iscrive entrambi nella lega.",
        "partnerships_invite_confirm_submit" to "Invia invito",
        "partnerships_propose_confirm_title" to "Proporre %s come nuovo partner?",
        "partnerships_propose_confirm_body" to
                "%1\$s verrà chiesto per primo. Se accettano, verrà chiesto al tuo partner " +
                "attuale di accettare o rifiutare. Se rifiuta, si applica la politica di " +
                "rifiuto della lega — attualmente %2\$s",
        "partnerships_propose_confirm_submit" to "Invia richiesta",
        "partnerships_refusal_dissolve_short" to "DISOLVER (tu partner antigua se disuelve, la nueva se forma igualmente).",
        "partnerships_refusal_withdraw_short" to "RETIRAR (tu partner antigua se retira, la nueva no se forma).",
        "partnerships_refusal_unknown_short" to "la politica di rifiuto configurata per la tua lega.",
        "partnerships_cancel_change_confirm_title" to "Annullare la richiesta di cambio partner?",
        "partnerships_cancel_change_confirm_body" to
                "La tua richiesta di fare coppia con %s verrà ritirata. La tua coppia " +
                "attuale rimane così com'è.",
        "partnerships_cancel_change_submit" to "Annulla richiesta",
        "partnerships_decline_change_confirm_title" to "Rifiutare la richiesta di cambio partner?",
        "partnerships_decline_change_confirm_body" to
                "Se avisará a %s de que has rechazado. Su partner actual se mantiene.",
        "partnerships_refuse_change_confirm_title" to "Rifiutare il cambio di partner?",
        "partnerships_refuse_body_dissolve" to
                "Negarse terminará tu partner actual: quedará marcada como DISUELTA y tu " +
                "compañero formará una nueva partner con %s de todos modos.",
        "partnerships_refuse_body_withdraw" to
                "Negarse retirará tu partner actual de la liga. Tu compañero NO se " +
                "empartnerrá con %s — estará fuera de la liga hasta que un admin lo readmita.",
        "partnerships_refuse_body_unknown" to
                "Rifiutare verrà risolto secondo la politica di rifiuto della tua lega.",
        "partnerships_new_partner_title" to "%s quiere empartnerrse contigo",
        "partnerships_new_partner_body" to
                "Actualmente están empartnerdos con %1\$s. Si aceptas, se preguntará a " +
                "%2\$s y solo entonces se hará el cambio.",
        "partnerships_current_partner_title" to "%1\$s vuole cambiare con %2\$s",
        "partnerships_current_partner_body" to
                "%s ha già detto sì. Ora è il tuo turno — accetta lo scambio o rifiuta " +
                "e vedi come si risolve secondo la politica di rifiuto della lega.",
        "partnerships_initiator_title" to "La tua richiesta di fare coppia con %s",
        "partnerships_initiator_status_pending" to "In attesa di una risposta da %s.",
        "partnerships_initiator_status_awaiting" to "%1\$s ha accettato. In attesa di %2\$s.",
        "partnerships_initiator_status_open" to "Richiesta aperta.",
        "partnerships_picker_title" to "Scegli un nuovo partner",
        "partnerships_picker_body" to
                "Vengono visualizzati solo i giocatori liberi di fare coppia in questa lega. Il " +
                "tuo compagno attuale (%s) non è in questo elenco.",
        "partnerships_picker_none" to "Nessuno idoneo al momento.",
        "partnerships_team_name_title" to "Nombre de squadra",
        "partnerships_team_name_label" to "Nombre de squadra",
        "partnerships_team_name_placeholder" to "I Contrattacchi",
        "partnerships_team_name_help" to "Lascia vuoto per tornare a \"%1\$s & %2\$s\".",
        "partnerships_fallback_initiator" to "Un giocatore",
        "partnerships_fallback_old_partner" to "il suo partner attuale",
        "partnerships_fallback_initiator_mine" to "Il tuo partner",
        "partnerships_fallback_new_partner" to "un nuovo partner",
        "partnerships_fallback_proposed_partner" to "il partner che proponi",
        "partnerships_fallback_current_partner" to "il tuo partner attuale",
        "partnerships_fallback_their_proposed" to "il partner che propongono",
        "partnerships_fallback_initiator_decline" to "Chi ha iniziato",
        "partnerships_err_accept_invite" to "Impossibile accettare l'invito",
        "partnerships_err_decline_invite" to "Impossibile rifiutare l'invito",
        "partnerships_err_accept_change" to "Impossibile accettare il cambio di partner",
        "partnerships_err_respond_change" to "Impossibile rispondere alla richiesta di cambio partner",
        "partnerships_err_save_name" to "No se pudo guardar el nombre de squadra",
        "partnerships_err_withdraw_pair" to "No se pudo retirar la partner",
        "partnerships_err_send_invite" to "Impossibile inviare l'invito",
        "partnerships_err_propose_change" to "Impossibile proporre il cambio di partner",
        "partnerships_err_cancel_request" to "Impossibile annullare la richiesta",
        "partnerships_err_decline_request" to "Impossibile rifiutare la richiesta",
        "partnerships_err_refuse_request" to "Impossibile rifiutare la richiesta",

        // ─── Doubles settings ──────────────────────────────────────
        "doubles_discipline_singles_label" to "Singolo",
        "doubles_discipline_doubles_label" to "Doppi",
        "doubles_discipline_singles_desc" to "Partite uno contra uno — por defecto.",
        "doubles_discipline_doubles_desc" to
                "Partite de dos contra dos. Elegirás el modo de empartnermiento a continuación.",
        "doubles_pairing_fixed_label" to "Coppie fijas",
        "doubles_pairing_rotating_label" to "Coppie rotativas",
        "doubles_pairing_single_label" to "Singolo",
        "doubles_pairing_fixed_desc" to
                "I giocatori invitano un compagno e rimangono in coppia per tutta la lega. La coppia è l'entità della classifica — le classifiche sono per coppia.",
        "doubles_pairing_rotating_desc" to
                "I compagni cambiano per ogni partita (doppio americano). I singoli giocatori guadagnano punti in classifica.",
        "doubles_partner_not_allowed_label" to "Bloccati",
        "doubles_partner_both_agree_label" to "Entrambi accordano",
        "doubles_partner_admin_only_label" to "Solo admin",
        "doubles_partner_not_allowed_desc" to
                "I partenariati non possono cambiare a metà lega. Se un giocatore se ne va, anche il suo compagno viene ritirato.",
        "doubles_partner_both_agree_desc" to
                "Consenso a tre vie: il nuovo partner accetta, poi quello esistente accorda o rifiuta.",
        "doubles_partner_admin_only_desc" to
                "Solo un admin del club può scambiare i partenariati.",
        "doubles_refusal_dissolve_label" to "Disolver partner",
        "doubles_refusal_withdraw_label" to "Retirar partner",
        "doubles_refusal_dissolve_desc" to
                "Se il compagno attuale rifiuta, la coppia si scioglie e entrambi i giocatori diventano liberi.",
        "doubles_refusal_withdraw_desc" to
                "Se il compagno attuale rifiuta, la coppia si ritira dalla lega completamente — nessuno può rientrare.",
        "doubles_team_auto_label" to "Automatico",
        "doubles_team_custom_label" to "Nomi personalizzati",
        "doubles_team_auto_desc" to "I team vengono mostrati come \"Alice & Bob\".",
        "doubles_team_custom_desc" to
                "Le coppie possono impostare il proprio nome della squadra.",

        // ─── Create League ─────────────────────────────────────────
        "create_league_title" to "Crea lega",
        "create_league_sport" to "Sport",
        "create_league_name_label" to "Nome campionato",
        "create_league_name_placeholder" to "Lega de Verano",
        "create_league_season_label" to "Stagione",
        "create_league_season_placeholder" to "Estate 2026",
        "create_league_start_date_label" to "Data di inizio",
        "create_league_end_date_label" to "Data di fine",
        "create_league_dates_hint" to "Opzionale — lascia vuoto se non sono ancora state stabilite",
        "create_league_end_before_start" to "La data di fine deve essere uguale o successiva a quella di inizio",
        "date_picker_placeholder" to "Tocca per scegliere",
        "date_picker_time_title" to "Scegli l'orario",
        "create_league_match_scoring" to "Punteggio partita",
        "create_league_scoring_pick_sport_first" to "Scegli prima uno sport",
        "create_league_scoring_squash_club" to "Impostato sul club (PAR 11 / PAR 15)",
        "create_league_scoring_badminton_summary" to "%1\$s · %2\$d punti",
        "create_league_squash_scoring_note" to
                "La punteggiatura dello squash (PAR 11 / PAR 15) si imposta sul club, " +
                "non sulla lega. Cambiali nelle impostazioni del club.",
        "create_league_format_heading" to "Formato",
        "create_league_points_per_game" to "Punti por partido",
        "create_league_tt_note" to
                "Le partite si giocano fino a 11 punti (standard ITTF). A parità si continua " +
                "fino a quando qualcuno non vince per due.",
        "create_league_players_per_box" to "Giocatorees por grupo",
        "create_league_box_size_option" to "%d giocatori",
        "create_league_format" to "Formato",
        "create_league_pairing_mode" to "Modo de empartnermiento",
        "create_league_partner_changes" to "Cambi di partner",
        "create_league_refusal_label" to "Se il partner attuale rifiuta",
        "create_league_team_names" to "Nombres de squadras",
        "create_league_late_entry" to "Iscrizione tardiva",
        "create_league_late_entry_desc" to
                "Consenti alle nuove coppie di unirsi dopo l'inizio della lega.",
        "create_league_rotating_doubles_note" to
                "Le partite di doppio rotativo vengono prenotate manualmente da un admin ogni " +
                "turno. La rotazione automatica a 4 giocatori arriverà in una versione futura.",
        "create_league_rounds_total" to "Numero di turni",
        "create_league_rounds_hint" to
                "1 significa che tutti giocano contro ogni avversario una volta. 2+ ripete il " +
                "round-robin per stagioni più lunghe.",
        "create_league_submit" to "Crea lega",
        "create_league_submit_busy" to "Creazione…",
        "create_league_failed" to "Creazione non riuscita",

        // ─── League settings ───────────────────────────────────────
        "league_settings_title" to "Impostazioni campionato",
        "league_settings_intro" to
                "Modifica il nome della lega, la stagione e il formato della partita. " +
                "La generazione dei gironi e le iscrizioni non sono interessate — solo " +
                "le nuove partite seguiranno il formato modificato.",
        "league_settings_format_notes_label" to "Note de formato (opcional)",
        "league_settings_format_notes_placeholder" to "es. Tiebreak di partita invece del 3º set",
        "league_settings_house_rules_label" to "Regole del club (facoltativo)",
        "league_settings_house_rules_placeholder" to
                "Specifico di questo campionato — let di rete, limiti di tempo, ecc.",
        "league_settings_unknown_sport" to "Sport sconosciuto",
        "league_settings_doubles_setup" to "Impostazioni de dobles",
        "league_settings_doubles_locked" to
                "Il formato è \"%s\" — bloccato una volta creata la lega.",
        "league_settings_policy_locked_hint" to
                "Bloccato — modificabile solo mentre il campionato è in configurazione.",
        "league_settings_save" to "Salva modifiche",
        "league_settings_save_busy" to "Salvataggio…",
        "league_settings_save_failed" to "Impossibile salvare le impostazioni del campionato",
        "league_settings_danger_zone" to "Zona pericolosa",
        "league_settings_danger_body" to
                "L'eliminazione di una lega rimuove i suoi gironi, le partite, il calendario " +
                "e le iscrizioni. I punti della classifica del giocatore già assegnati " +
                "vengono conservati.",
        "league_settings_delete_btn" to "Elimina campionato",
        "league_settings_delete_confirm_title" to "Eliminare \"%s\"?",
        "league_settings_delete_confirm_body" to
                "Questo è permanente. I gironi, il calendario, le partite programmate " +
                "e le iscrizioni per questa lega vengono rimossi. La cronologia delle " +
                "partite completate e i punti della classifica dei giocatori guadagnati " +
                "altrove vengono conservati.",
        "league_settings_delete_failed" to "Impossibile eliminare il campionato",
        "league_settings_delete_confirm_btn" to "Elimina",
        "league_settings_delete_busy" to "Eliminazione in corso…",

        // ─── Propose Time ──────────────────────────────────────────
        "propose_time_title_propose" to "Proponi un orario",
        "propose_time_title_update" to "Actualizar la hora proposta",
        "propose_time_btn_propose" to "Proponi",
        "propose_time_btn_update" to "Aggiorna",
        "propose_time_intro" to
                "Il tuo avversario riceverà un prompt per confermare o rifiutare. Puoi " +
                "aggiornare la proposta in seguito se hanno bisogno di un'ora diversa.",
        "propose_time_date_label" to "Data e ora",
        "propose_time_date_placeholder" to "DD-MM-YYYY HH:MM",
        "propose_time_date_hint" to "Usa DD-MM-YYYY o DD-MM-YYYY HH:MM",
        "propose_time_venue_label" to "Pista (facoltativa)",
        "propose_time_note_label" to "Nota (facoltativa)",

        // ─── Decline Schedule ──────────────────────────────────────
        "decline_schedule_title" to "Rechazar hora proposta",
        "decline_schedule_intro" to
                "Avisa a tu rival por qué no te va bien la hora proposta. Podrán volver " +
                "a proponer cuando vean tu nota.",
        "decline_schedule_reason_label" to "Motivo (facoltativo)",
        "decline_schedule_submit" to "Rifiuta",

        // ─── Dispute ───────────────────────────────────────────────
        "dispute_title" to "Contestare questo risultato?",
        "dispute_intro" to
                "La partita tornerà a Programmata e i punteggi verranno cancellati. " +
                "Puoi aggiungere una breve nota in modo che il tuo avversario sappia " +
                "cosa è andato male.",
        "dispute_note_label" to "Nota (facoltativa)",
        "dispute_submit" to "Contesta",

        // ─── Forfeit ───────────────────────────────────────────────
        "forfeit_title" to "Ritirarsi da questa partita?",
        "forfeit_intro" to
                "La partita sarà marcata come ritiro e %s sarà impostato come vincitore. " +
                "Non puoi annullarla dall'app.",
        "forfeit_opponent_fallback" to "il tuo avversario",
        "forfeit_hint" to
                "Se ti serve solo un orario diverso, usa “Proponi un orario” o " +
                "“Aggiorna la proposta”.",
        "forfeit_submit" to "Ritiro",

        // ─── Match List ────────────────────────────────────────────
        "matches_title" to "Partite",
        "matches_breadcrumb" to "%1\$s · %2\$s · %3\$s",
        "matches_load_failed" to "Non è stato possibile caricare le partite",
        "matches_confirm_failed" to "No se pudo confirmar el risultato",
        "matches_dispute_failed" to "No se pudo disputar el risultato",
        "matches_propose_failed" to "Impossibile proporre l'ora",
        "matches_propose_parse_failed" to
                "Impossibile leggere quella data — usa DD-MM-YYYY o DD-MM-YYYY HH:MM",
        "matches_forfeit_failed" to "Impossibile ritirarsi dalla partita",
        "matches_schedule_respond_failed" to "Impossibile rispondere alla programmazione",
        "matches_round" to "Round %d",
        "matches_vs" to "vs",
        "matches_team_1" to "Squadra 1",
        "matches_team_2" to "Squadra 2",
        "matches_unknown_player" to "?",
        "matches_record_result" to "Registra risultato",
        "matches_forfeiting" to "Ritiro in corso…",
        "matches_forfeit_match" to "Ritirati dalla partita",
        "matches_awaiting_prompt" to
                "Il tuo avversario ha inviato questo risultato — confermalo per bloccarlo " +
                "oppure contestalo per restituirlo.",
        "matches_working" to "Elaborazione…",
        "matches_confirm" to "Conferma",
        "matches_dispute" to "Contesta",
        "matches_waiting_on_opponent" to "In attesa che il tuo avversario confermi.",
        "matches_override_result" to "Anular risultato (admin)",
        "matches_no_time_set" to "Nessuna ora fissata finora.",
        "matches_propose_a_time" to "Proponi un'ora",
        "matches_no_time_fallback" to "(nessuna ora)",
        "matches_you_proposed" to "Hai proposto %1\$s. In attesa di %2\$s.",
        "matches_you_proposed_venue" to "Hai proposto %1\$s. Pista: %2\$s. In attesa di %3\$s.",
        "matches_schedule_note" to "Nota: %s",
        "matches_update_proposal" to "Actualizar proposta",
        "matches_they_proposed" to "%1\$s ha proposto %2\$s.",
        "matches_they_proposed_venue" to "%1\$s ha proposto %2\$s presso %3\$s.",
        "matches_opponent_fallback" to "Avversario",
        "matches_decline" to "Rifiuta",
        "matches_scheduled_for" to "Programmato per %s.",
        "matches_scheduled_for_venue" to "Programmato per %1\$s presso %2\$s.",
        "matches_reschedule" to "Riprogramma",
        "matches_empty_all" to "Nessuna partita da mostrare.",
        "matches_empty_to_play" to
                "Nessuna partita da giocare — ogni incontro ha un risultato o ha " +
                "superato la finestra di programmazione.",
        "matches_empty_awaiting" to "Nada in sospeso de confirmación ahora mismo.",
        "matches_empty_done" to "Nessuna partita completata in questo girone ancora.",
        "matches_empty_title" to "Nessuna partita ancora",
        "matches_empty_body" to
                "Le partite appaiono quando un admin le genera per questo turno.",

        // ─── Match status badges ───────────────────────────────────
        "match_status_scheduled" to "Programmata",
        "match_status_in_progress" to "In corso",
        "match_status_awaiting_confirm" to "In sospeso de confirmar",
        "match_status_completed" to "Completata",
        "match_status_draw" to "D",
        "match_status_forfeit" to "Ritiro",
        "match_status_walkover" to "Walkover",
        "match_status_cancelled" to "Annullata",

        // ─── Filter chips ──────────────────────────────────────────
        "match_filter_all" to "Tutte",
        "match_filter_to_play" to "Da giocare",
        "match_filter_awaiting" to "In sospesos",
        "match_filter_done" to "Fatto",
        "match_filter_with_count" to "%1\$s (%2\$d)",

        // ─── Match Report ──────────────────────────────────────────
        "record_result_title" to "Registra risultato",
        "record_result_vs_line" to "%1\$s vs %2\$s",
        "record_result_format_line" to "Formato: %s",
        "record_result_your_team" to "Tu squadra",
        "record_result_you" to "Tu",
        "record_result_opposing_team" to "Squadra avversaria",
        "record_result_opponent" to "Avversario",
        "record_result_draw_toggle_title" to "Considerala una patta",
        "record_result_draw_toggle_desc" to
                "La partita non poteva essere terminata — tempo, meteo o interruzione mutua.",
        "record_result_submit_failed" to "No se pudo enviar el risultato",
        "record_result_submitting" to "Invio in corso…",
        "record_result_submit_draw" to "Invia come patta",
        "record_result_submit" to "Invia risultato",
        "record_result_footer" to
                "Il risultato viene inviato al tuo avversario per la conferma prima di " +
                "entrare nelle classifiche.",
        "record_result_set_heading" to "Set %d",
        "record_result_tiebreak_label" to "Tiebreak (facoltativo)",
        "record_result_fix_row" to "Corrige el risultato de set inválido de arriba.",
        "record_result_enter_scores" to
                "Inserisci i punteggi per determinare il vincitore.",
        "record_result_winner" to "Vincitore: %s",
        "record_result_draw" to "Pareggio",
        "row_error_both_scores" to "Set %1\$d: introduce ambos risultatos o borra la fila.",
        "row_error_whole_numbers" to "Set %1\$d: i punteggi devono essere numeri interi.",
        "row_error_sport" to "Set %1\$d: %2\$s",

        // ─── Admin Override ────────────────────────────────────────
        "admin_override_title" to "Annulla risultato",
        "admin_override_player_1_fallback" to "Giocatore 1",
        "admin_override_player_2_fallback" to "Giocatore 2",
        "admin_override_banner_label" to "Anulamento admin",
        "admin_override_banner_body" to
                "Questo blocca il risultato — la partita passa direttamente a completata " +
                "senza conferma dell'avversario. Usa per dispute bloccate o per correggere " +
                "un risultato errato.",
        "admin_override_loaded_note" to
                "I punteggi attuali per questa partita sono stati caricati sotto — modifica " +
                "come necessario.",
        "admin_override_draw_toggle_title" to "Registra come pareggio",
        "admin_override_draw_toggle_desc" to
                "Impossibile terminare la partita con un vincitore — scadenza del tempo, " +
                "meteo o interruzione mutua.",
        "admin_override_submit_failed" to "Impossibile salvare l'annullamento",
        "admin_override_submitting" to "Salvataggio…",
        "admin_override_submit_draw" to "Salva come pareggio",
        "admin_override_submit" to "Salva annullamento",
        "admin_override_footer" to
                "Gli annullamenti compaiono nella classifica subito. La traccia di controllo " +
                "ti identifica come l'admin che ha eseguito l'annullamento.",

        // ─── Admin hub ────────────────────────────────────────────
        "admin_hub_title" to "Centro amministrazione",
        "admin_hub_create_league" to "Crea una lega",
        "admin_hub_section_moderation" to "Moderazione",
        "admin_hub_approvals" to "Approvazioni",
        "admin_hub_photos" to "Foto",
        "admin_hub_section_recruitment" to "Reclutamento",
        "admin_hub_invites" to "Inviti",
        "admin_hub_welcome_pack" to "Pacchetto di benvenuto",
        "admin_hub_welcome_pack_preparing" to "Preparazione…",
        "admin_hub_welcome_pack_failed" to "Impossibile scaricare il pacchetto di benvenuto",
        "admin_hub_section_management" to "Gestione del club",
        "admin_hub_members" to "Membri",
        "admin_hub_settings" to "Impostazioni",
        "admin_hub_section_help" to "Aiutaci a migliorare",
        "admin_hub_suggest_feature" to "Suggerisci una funzione",

        // ─── Feedback ─────────────────────────────────────────────
        "feedback_title" to "Feedback",
        "feedback_submitted_title" to "Grazie — il tuo commento è stato inviato.",
        "feedback_submitted_body" to "Leggiamo ogni messaggio che arriva qui.",
        "feedback_intro" to
                "Suggerisci una funzione, segnala un bug o raccontaci qualsiasi cosa " +
                "pensi farebbe meglio Racket Leagues. I messaggi vanno direttamente al " +
                "team Examplesoft.",
        "feedback_category_label" to "Categoria",
        "feedback_category_feature" to "Suggerisci una funzione",
        "feedback_category_bug" to "Segnala un bug",
        "feedback_category_other" to "Altro commento",
        "feedback_subject_label" to "Oggetto",
        "feedback_message_label" to "Messaggio",
        "feedback_char_count" to "%1\$d / %2\$d",
        "feedback_send" to "Invia",
        "feedback_err_send" to "Impossibile inviare il commento",

        // ─── Approvals ────────────────────────────────────────────
        "approvals_title" to "Approvazioni in sospeso",
        "approvals_load_failed" to "Impossibile caricare i membri",
        "approvals_empty" to "Nessuno è in attesa di approvazione.",
        "approvals_refresh" to "Aggiorna",
        "approvals_waiting_membership" to "In attesa di approvazione dell'iscrizione.",
        "approvals_approve_membership" to "Approva iscrizione",
        "approvals_approving" to "Approvazione…",
        "approvals_approved_awaiting_sport" to "Approvato — in attesa di accesso allo sport.",
        "approvals_approve" to "Approva",
        "approvals_needs_sport_admin" to "Richiede admin dello sport",
        "approvals_err_member" to "Impossibile approvare il membro",
        "approvals_err_sport" to "Impossibile approvare lo sport",
        "approvals_err_generic" to "Impossibile approvare",

        // ─── Photo moderation ─────────────────────────────────────
        "photo_mod_title" to "Aprobación de foto",
        "photo_mod_intro" to
                "Tocca Approva per pubblicare la foto nel profilo del giocatore " +
                "o Rifiuta per eliminarla.",
        "photo_mod_load_failed" to "Non è stato possibile caricare le foto in attesa",
        "photo_mod_empty" to "Nessuna foto in attesa di approvazione.",
        "photo_mod_refresh" to "Aggiorna",
        "photo_mod_uploaded" to "Caricata %1\$s",
        "photo_mod_uploaded_unknown" to "—",
        "photo_mod_content_desc" to "Foto in sospeso de %1\$s",
        "photo_mod_working" to "Elaborazione…",
        "photo_mod_approve" to "Approva",
        "photo_mod_reject" to "Rifiuta",
        "photo_mod_reject_title" to "Rifiutare la foto di %1\$s?",
        "photo_mod_reject_body" to
                "La foto se eliminará permanentemente del servidor y el giocatore " +
                "deberá subir una nueva.",
        "photo_mod_err_approve" to "Impossibile approvare",
        "photo_mod_err_reject" to "Impossibile rifiutare",
        "photo_mod_not_scanned" to "Senza escanear",
        "photo_mod_safesearch_clear" to "SafeSearch pulito",
        "photo_mod_preview_unavailable" to "Anteprima non disponibile",
        "photo_mod_chip" to "%1\$s · %2\$s",
        "photo_mod_cat_adult" to "adulto",
        "photo_mod_cat_violence" to "violenza",
        "photo_mod_cat_racy" to "piccante",
        "photo_mod_cat_medical" to "medico",
        "photo_mod_cat_spoof" to "contraffatto",
        "photo_mod_likelihood_very_unlikely" to "molto improbabile",
        "photo_mod_likelihood_unlikely" to "improbabile",
        "photo_mod_likelihood_possible" to "possibile",
        "photo_mod_likelihood_likely" to "probabile",
        "photo_mod_likelihood_very_likely" to "molto probabile",
        "photo_mod_likelihood_unknown" to "sconosciuto",

        // ─── Invites ──────────────────────────────────────────────
        "invites_title" to "Inviti",
        "invites_intro" to
                "Invia un invito al club via email. I destinatari ricevono un " +
                "link che apre l'app (o la pagina di installazione) e li iscrive " +
                "direttamente al club — senza dover digitare il codice.",
        "invites_new_cta" to "Invita qualcuno",
        "invites_load_failed" to "Impossibile caricare gli inviti",
        "invites_empty" to
                "Nessun invito ancora. Una volta inviato uno apparirà qui " +
                "finché non viene accettato, revocato o scaduto.",
        "invites_section_pending" to "In sospesos",
        "invites_section_pending_hint" to
                "In attesa che il destinatario accetti. Puoi revocare uno di " +
                "questi se hai inviato al'indirizzo sbagliato.",
        "invites_section_accepted" to "Accettati",
        "invites_section_accepted_hint" to
                "Queste persone si sono già unite al club.",
        "invites_section_stale" to "Scaduti e revocati",
        "invites_section_stale_hint" to
                "Conservati per i tuoi registri — puoi invitare lo stesso " +
                "indirizzo di nuovo per inviare un nuovo link.",
        "invites_refresh" to "Aggiorna",
        "invites_revoke_title" to "Revocare l'invito?",
        "invites_revoke_body" to
                "Il link inviato a %1\$s smetterà di funzionare subito. " +
                "Puoi inviare un nuovo invito più tardi se cambi idea.",
        "invites_err_revoke" to "Impossibile revocare l'invito",
        "invites_revoke" to "Revoca",
        "invites_revoking" to "Revoca in corso…",
        "invites_expires" to "·  expires %1\$s",
        "invites_pre_approved" to "Preapprovato: %1\$s",
        "invites_grants_admin" to "Concede admin",
        "invites_grants_admin_of" to "Concede admin di %1\$s",
        "invites_composer_title" to "Invita al club",
        "invites_email_label" to "Indirizzo email",
        "invites_composer_pre_approve_title" to "Preapprova sport (facoltativo)",
        "invites_composer_pre_approve_body" to
                "Salta il passaggio di approvazione per sport per questo giocatore — " +
                "potranno iscriversi subito.",
        "invites_composer_make_admin" to "Invita come admin",
        "invites_composer_make_admin_hint" to
                "Concede approvazione e gestione delle partite negli sport qui sotto.",
        "invites_composer_admin_sports_title" to "Sport che gestirà",
        "invites_composer_no_sports" to
                "Nessuno sport è ancora attivo a questo club — attivane uno nelle " +
                "impostazioni del club.",
        "invites_composer_pick_sport" to "Scegli almeno uno sport.",
        "invites_err_send" to "Impossibile inviare l'invito",
        "invites_sending" to "Invio in corso…",
        "invites_send" to "Invia invito",
        "invites_status_pending" to "In sospeso",
        "invites_status_accepted" to "Accettato",
        "invites_status_revoked" to "Revocato",
        "invites_status_expired" to "Scaduto",

        // ─── Admin Create Match ───────────────────────────────────
        "admin_create_match_title" to "Crea partita",
        "admin_create_match_league_title" to "%1\$s · %2\$s",
        "admin_create_match_shape_fixed_pair" to
                "Doppio a coppia fissa — scegli due coppie ATTIVE.",
        "admin_create_match_shape_rotating" to
                "Doppio a rotazione — scegli quattro giocatori. Squadra 1 = g1 + g3, " +
                "Squadra 2 = g2 + g4.",
        "admin_create_match_shape_singles" to "Singolare — scegli due giocatori.",
        "admin_create_match_no_boxes" to
                "Non ci sono ancora gironi con giocatori. Prima genera i gironi, " +
                "poi torna qui per aggiungere una partita.",
        "admin_create_match_box_selected" to "Girone: %1\$s",
        "admin_create_match_choose_box" to "Scegli girone",
        "admin_create_match_box_option" to "%1\$s — %2\$d giocatori",
        "admin_create_match_round_label" to "Turno (facoltativo)",
        "admin_create_match_round_hint_blank" to
                "Lascia vuoto per usare il turno %1\$d (corrente).",
        "admin_create_match_round_hint_backfill" to "Riempimento del turno %1\$s.",
        "admin_create_match_pick_box" to "Scegli un girone per caricare i giocatori.",
        "admin_create_match_creating" to "Creazione…",
        "admin_create_match_create_button" to "Crea partita",
        "admin_create_match_footer" to
                "La partita passa a PROGRAMMATA senza data. I partecipanti possono " +
                "proporre un orario oppure un admin può programmarla dalla riga della partita.",
        "admin_create_match_err_load_players" to
                "Impossibile caricare i giocatori del girone",
        "admin_create_match_err_load_pairs" to "Impossibile caricare le coppie",
        "admin_create_match_err_create" to "Impossibile creare la partita",
        "admin_create_match_loading_players" to "Caricamento giocatori…",
        "admin_create_match_loading_pairs" to "Caricamento coppie…",
        "admin_create_match_no_pairs" to
                "Non ci sono ancora coppie attive in questa lega. I membri devono " +
                "invitare compagni e accettare prima che un admin possa creare partite.",
        "admin_create_match_no_options" to "Nessuna opzione",
        "admin_create_match_player_picked" to "Giocatore %1\$d: %2\$s",
        "admin_create_match_choose_player" to "Scegli giocatore %1\$d",
        "admin_create_match_team_picked" to "Squadra %1\$d: %2\$s",
        "admin_create_match_choose_team" to "Scegli squadra %1\$d",
        "admin_create_match_team1_heading" to "Squadra 1",
        "admin_create_match_team2_heading" to "Squadra 2",

        // ─── Members ──────────────────────────────────────────────
        "members_title" to "Membri",
        "members_intro" to
                "Promuovi i giocatori a admin per sport, cambia il loro ambito, " +
                "archivia i membri inattivi oppure rimuovili completamente.",
        "members_search_label" to "Cerca nome o email",
        "members_try_again" to "Riprova",
        "members_err_load" to "Impossibile caricare i membri",
        "members_empty_no_approved" to
                "Nessun membro approvato ancora — una volta che i giocatori sono " +
                "approvati appariranno qui.",
        "members_empty_no_match" to "Nessun membro corrisponde a \"%1\$s\".",
        "members_refresh" to "Aggiorna",
        "members_archived_heading" to "Archiviati",
        "members_archived_hint" to
                "Nascosti da leghe, opt-in e classifiche. Ripristina per portarli " +
                "indietro, o rimuovi per eliminarli definitivamente.",
        "members_archived_at" to "Archiviato · %1\$s",
        "members_archived_bare" to "Archiviato",
        "members_admin_of" to "Admin di: %1\$s",
        "members_chip_owner" to "Proprietario",
        "members_chip_you" to "Tu",
        "members_chip_change_role" to "Cambia ruolo",
        "members_chip_archive" to "Archivia",
        "members_chip_clear_stats" to "Cancella statistiche",
        "members_chip_remove" to "Rimuovi",
        "members_chip_reinstate" to "Ripristina",
        "members_err_update_role" to "Impossibile aggiornare il ruolo",
        "members_err_complete_action" to "Impossibile completare l'azione",
        "members_err_clear_stats" to "Impossibile cancellare le statistiche",
        "members_clear_status" to
                "Cancellato %1\$s · %2\$s — %3\$d partite, %4\$d regolamenti, " +
                "%5\$d posizionamenti in gironi, %6\$d iscrizioni rimosse.",
        "members_role_editor_title" to "Cambia ruolo",
        "members_role_editor_currently" to "Attualmente %1\$s.",
        "members_role_editor_sports_heading" to "Sport che gestisce questo admin",
        "members_role_editor_no_sports" to
                "Nessuno sport è ancora attivo a questo club — attivane uno nelle " +
                "impostazioni del club.",
        "members_role_editor_pick_sport" to "Scegli almeno uno sport.",
        "members_saving" to "Salvataggio…",
        "members_working" to "Elaborazione…",

        // Confirmations
        "members_confirm_archive_title" to "Archiviare %1\$s?",
        "members_confirm_archive_body" to
                "Scompariranno da leghe, opt-in, classifiche e dalla loro stessa " +
                "vista del club nell'app. La loro cronologia e le approvazioni " +
                "per sport vengono conservate — puoi ripristinarle con un tocco più " +
                "tardi.",
        "members_confirm_archive_button" to "Archivia",
        "members_confirm_unarchive_title" to "Ripristinare %1\$s?",
        "members_confirm_unarchive_body" to
                "Appariranno di nuovo nel club con il loro ruolo precedente e le " +
                "loro approvazioni per sport intatte.",
        "members_confirm_unarchive_button" to "Ripristina",
        "members_confirm_remove_title" to "Rimuovere %1\$s?",
        "members_confirm_remove_body" to
                "Questo è permanente. Tutte le partite programmate che hanno " +
                "verranno conteggiate come sconfitte (vince l'avversario), " +
                "verranno rimossi dai gironi attivi e dalle iscrizioni e la " +
                "riga di appartenenza viene eliminata. La cronologia delle " +
                "partite completate viene conservata. Usa Archivia se vuoi solo nasconderli.",
        "members_confirm_remove_button" to "Rimuovi",

        // Role labels + descriptions
        "members_role_super_admin" to "Super admin",
        "members_role_admin" to "Admin",
        "members_role_player" to "Giocatore",
        "members_role_staff_only" to "Solo staff",
        "members_role_admin_subtitle" to
                "Può gestire leghe e approvare membri per gli sport scelti.",
        "members_role_player_subtitle" to
                "Giocatore normal — se apunta, juega partite, sin derechos de admin.",
        "members_role_staff_only_subtitle" to
                "Staff non giocatore — nascosto da leghe, classifiche e elenchi di iscrizioni.",

        // Clear-stats dialog
        "members_clear_dialog_title" to "Cancellare le statistiche di %1\$s?",
        "members_clear_dialog_body" to
                "Strumento di test — cancella tutta la cronologia delle partite, " +
                "i regolamenti di classifica, i posizionamenti in gironi e le " +
                "iscrizioni per lo sport scelto. I record degli avversari sono " +
                "interessati dove hanno condiviso partite con questo giocatore. " +
                "Non può essere annullato.",
        "members_clear_dialog_sport_heading" to "Sport da cancellare",
        "members_clear_dialog_sport_singular" to "Sport: %1\$s",
        "members_clear_dialog_sport_dash" to "—",
        "members_clear_dialog_type_clear" to "Digita CLEAR per confermare.",
        "members_clear_dialog_confirm_label" to "Conferma",
        "members_clear_dialog_clearing" to "Cancellazione in corso…",
        "members_clear_dialog_clear_button" to "Azzera statistiche",

        // ─── Club Settings ────────────────────────────────────────
        "club_settings_title" to "Impostazioni del club",
        "club_settings_rename_heading" to "Nome del club",
        "club_settings_rename_label" to "Nome",
        "club_settings_rename_success" to "Club rinominato a \"%1\$s\"",
        "club_settings_rename_err" to "Impossibile rinominare il club",
        "club_settings_name_too_short" to "Il nome deve essere almeno 2 caratteri.",
        "club_settings_saving" to "Salvataggio…",
        "club_settings_save" to "Salva",
        "club_settings_photo_heading" to "Foto del club",
        "club_settings_photo_hint" to
                "Mostrata dietro il nome del club nella schermata iniziale. JPEG " +
                "o PNG, fino a 10MB. Un'overlay traslucida mantiene il testo " +
                "leggibile su qualsiasi immagine.",
        "club_settings_photo_uploading" to "Caricamento…",
        "club_settings_photo_change" to "Cambia foto",
        "club_settings_photo_upload" to "Carica foto",
        "club_settings_photo_remove" to "Rimuovi foto",
        "club_settings_photo_err_upload" to "Impossibile caricare la foto",
        "club_settings_photo_err_remove" to "Impossibile rimuovere la foto",
        "club_settings_photo_removed" to "Foto del club rimossa",
        "club_settings_sponsor_heading" to "Sponsor",
        "club_settings_sponsor_hint" to
                "Facoltativo — mostrato nella schermata iniziale in modo che i membri " +
                "vedano chi supporta il club. Il nome è obbligatorio; URL e logo " +
                "sono facoltativi.",
        "club_settings_sponsor_name_label" to "Nome dello sponsor",
        "club_settings_sponsor_url_label" to "Sito web (facoltativo)",
        "club_settings_sponsor_url_placeholder" to "www.example.it",
        "club_settings_sponsor_saving" to "Salvataggio…",
        "club_settings_sponsor_save" to "Salva sponsor",
        "club_settings_sponsor_uploading" to "Caricamento…",
        "club_settings_sponsor_logo_change" to "Cambia logo",
        "club_settings_sponsor_logo_upload" to "Carica logo",
        "club_settings_sponsor_banner_change" to "Cambia banner",
        "club_settings_sponsor_banner_upload" to "Carica banner",
        "club_settings_sponsor_logo_needs_name" to
                "Salva un nome di sponsor prima di caricare un logo.",
        "club_settings_sponsor_banner_needs_name" to
                "Salva un nome di sponsor prima di caricare un banner.",
        "club_settings_sponsor_banner_hint" to
                "Facoltativo — un'immagine di sfondo ampia dietro il nome dello sponsor " +
                "nella schermata iniziale (ad es. una vetrina o una foto della squadra).",
        "club_settings_sponsor_logo_remove" to "Rimuovi logo",
        "club_settings_sponsor_banner_remove" to "Rimuovi banner",
        "club_settings_sponsor_remove" to "Rimuovi sponsor",
        "club_settings_sponsor_remove_title" to "Rimuovere lo sponsor?",
        "club_settings_sponsor_remove_body" to
                "Questo cancella il nome dello sponsor, il sito web, il logo e il " +
                "banner. I membri non vedranno più la carta dello sponsor nella schermata iniziale.",
        "club_settings_sponsor_remove_button" to "Rimuovi",
        "club_settings_sponsor_logo_removed" to "Logo rimosso",
        "club_settings_sponsor_banner_removed" to "Banner rimosso",
        "club_settings_sponsor_removed" to "Sponsor rimosso",
        "club_settings_sponsor_err_logo_upload" to "Impossibile caricare il logo",
        "club_settings_sponsor_err_banner_upload" to "Impossibile caricare il banner",
        "club_settings_sponsor_err_save" to "Impossibile salvare lo sponsor",
        "club_settings_sponsor_err_logo_remove" to "Impossibile rimuovere il logo",
        "club_settings_sponsor_err_banner_remove" to "Impossibile rimuovere il banner",
        "club_settings_sponsor_err_remove" to "Impossibile rimuovere lo sponsor",
        "club_settings_join_code_heading" to "Codice di accesso",
        "club_settings_join_code_hint" to
                "Condividi questo codice di 6 caratteri in modo che i nuovi membri " +
                "possano unirti al tuo club dall'app.",
        "club_settings_join_code_dash" to "—",
        "club_settings_join_code_regenerating" to "Rigenerazione…",
        "club_settings_join_code_regenerate" to "Rigenera codice di accesso",
        "club_settings_join_code_confirm_title" to "Rigenerare il codice di accesso?",
        "club_settings_join_code_confirm_body" to
                "Il codice corrente smetterà di funzionare immediatamente. " +
                "Chiunque abbia ricevuto il vecchio codice non sarà in grado di usarlo per unirti.",
        "club_settings_join_code_confirm_button" to "Rigenera",
        "club_settings_join_code_err" to "Impossibile rigenerare il codice",
        "club_settings_squash_heading" to "Punteggio squash",
        "club_settings_squash_hint" to
                "Cambia la modalità di convalida dei punteggi squash — PAR_11 è " +
                "moderno/internazionale, PAR_15 è il vecchio formato di club inglese. " +
                "Entrambi richiedono un due-chiaro.",
        "club_settings_squash_par11" to "PAR 11 (moderno)",
        "club_settings_squash_par15" to "PAR 15 (tradizionale)",
        "club_settings_squash_row_hint" to "Partite vinte a %1\$d, due-chiaro.",
        "club_settings_squash_err" to "Impossibile cambiare il punteggio",
        "club_settings_enable_sport_heading" to "Aggiungi uno sport",
        "club_settings_enable_sport_hint" to
                "Attiva un altro sport nel tuo club. I membri dovranno richiedere " +
                "l'accesso allo sport prima di potersi iscrivere alle leghe.",
        "club_settings_enable_sport_enabling" to "Abilitazione…",
        "club_settings_enable_sport_button" to "Abilita %1\$s",
        "club_settings_enable_sport_err" to "Impossibile abilitare %1\$s",
        "club_settings_disable_sport_heading" to "Disattiva uno sport",
        "club_settings_disable_sport_hint" to
                "Disattiva uno sport nel tuo club. Le approvazioni dei membri vengono " +
                "mantenute se lo riattivi in seguito. Non puoi disattivare uno " +
                "sport finché ha leghe attive.",
        "club_settings_disable_sport_disabling" to "Disattivazione…",
        "club_settings_disable_sport_button" to "Disattiva %1\$s",
        "club_settings_disable_sport_err" to "Impossibile disattivare %1\$s",
        "club_settings_disable_sport_confirm_title" to "Disattivare %1\$s?",
        "club_settings_disable_sport_confirm_body" to
                "I membri non potranno iscriversi alle leghe di %1\$s né vedere i " +
                "match di %1\$s finché non la riattivi. Le approvazioni esistenti vengono mantenute.",
        "club_settings_accent_heading" to "Colore di accento",
        "club_settings_accent_hint" to
                "Usato per pulsanti, chip e l'intestazione della home.",
        "club_settings_accent_invalid" to "Hex non valido",
        "club_settings_accent_current" to "Corrente",
        "club_settings_accent_preview" to "Anteprima",
        "club_settings_accent_hex_label" to "Hex (ad es. #1E88E5)",
        "club_settings_accent_saving" to "Salvataggio…",
        "club_settings_accent_save" to "Salva colore",
        "club_settings_accent_updated" to "Colore di accento aggiornato",
        "club_settings_accent_err" to "Impossibile aggiornare il colore",
        "club_settings_alias_heading" to "Nomi visualizzati dei membri",
        "club_settings_alias_hint" to
                "Consenti ai membri di cambiare il loro nome visualizzato dal Profilo. " +
                "Il loro alias è condiviso su ogni club a cui appartengono.",
        "club_settings_alias_allowed" to "Consentito",
        "club_settings_alias_not_allowed" to "Non consentito",
        "club_settings_alias_enabled_msg" to "I membri possono ora rinominare se stessi",
        "club_settings_alias_disabled_msg" to "Rinominazione membri disabilitata",
        "club_settings_alias_err" to "Impossibile aggiornare l'impostazione",
        "club_settings_transfer_heading" to "Trasferisci proprietà",
        "club_settings_transfer_hint" to
                "Affida %1\$s a un altro membro. Verrai degradato a un admin di ambito " +
                "sportivo che copre ogni sport abilitato.",
        "club_settings_transfer_button" to "Trasferisci proprietà…",
        "club_settings_transfer_dialog_title" to "Trasferisci proprietà",
        "club_settings_transfer_dialog_body" to
                "Il nuovo proprietario ottiene i diritti SUPER_ADMIN completi su %1\$s. " +
                "Manterrai i diritti di admin per ogni sport abilitato ma perderai il " +
                "controllo di branding + gestione dei membri.",
        "club_settings_transfer_loading" to "Caricamento dei membri…",
        "club_settings_transfer_no_eligible" to
                "Nessun membro idoneo ancora. Approva almeno un altro membro prima di trasferire.",
        "club_settings_transfer_confirm_label" to "Digita TRASFERISCI per confermare",
        "club_settings_transfer_transferring" to "Trasferimento…",
        "club_settings_transfer_confirm" to "Trasferisci",
        "club_settings_transfer_err_load" to "Impossibile caricare i membri",
        "club_settings_transfer_err" to "Trasferimento non riuscito",

        // ─── Achievements ──────────────────────────────────────────
        "achievements_title" to "Risultati",
        "achievements_back" to "‹ Indietro",
        "achievements_progress" to "%1\$d di %2\$d sbloccati",
        "achievements_progress_strip" to "%1\$d / %2\$d · Visualizza tutto",
        "achievements_section_unlocked" to "Sbloccati",
        "achievements_section_locked" to "Bloccati",
        "achievements_unlock_banner_eyebrow" to "Risultato sbloccato",
        "achievements_unlock_banner_dismiss" to "Bene!",
        "achievement_first_match_title" to "Prima partita",
        "achievement_first_match_desc" to "Gioca la tua prima partita",
        "achievement_first_win_title" to "Prima vittoria",
        "achievement_first_win_desc" to "Vinci la tua prima partita",
        "achievement_matches_10_title" to "Regolare",
        "achievement_matches_10_desc" to "Gioca 10 partite",
        "achievement_matches_50_title" to "Cinquanta",
        "achievement_matches_50_desc" to "Gioca 50 partite",
        "achievement_matches_100_title" to "Centurione",
        "achievement_matches_100_desc" to "Gioca 100 partite",
        "achievement_streak_5_title" to "In forma smagliante",
        "achievement_streak_5_desc" to "Vinci 5 partite di fila",
        "achievement_streak_10_title" to "Inarrestabile",
        "achievement_streak_10_desc" to "Vinci 10 partite di fila",
        "achievement_win_rate_80_title" to "Dominante",
        "achievement_win_rate_80_desc" to "80% di vittorie su 20+ partite",
        "achievement_sports_2_title" to "Polisportivo",
        "achievement_sports_2_desc" to "Gioca partite in 2 sport diversi",
        "achievement_sports_5_title" to "Tuttofare",
        "achievement_sports_5_desc" to "Gioca partite in tutti e 5 gli sport",

        // ─── Match format (display labels) ─────────────────────────
        "match_format_best_of_3" to "Miglior di 3",
        "match_format_best_of_5" to "Miglior di 5",
        "match_format_best_of_7" to "Miglior di 7",
        "match_format_single_set" to "Un set singolo",
        "match_format_pro_set" to "Pro set",
        "match_format_short_sets" to "Set brevi",
        "match_format_custom" to "Personalizzato",

        // ─── Sports ────────────────────────────────────────────────
        "sport_tennis" to "Tennis",
        "sport_padel" to "Padel",
        "sport_squash" to "Squash",
        "sport_table_tennis" to "Tennistavolo",
        "sport_badminton" to "Badminton",

        // ─── Badminton scoring ─────────────────────────────────────
        "badminton_scoring_to_21_label" to "Partite a 21",
        "badminton_scoring_to_21_desc" to
            "Standard internazionale BWF. Primo a 21, vinci per 2, limite 30.",
        "badminton_scoring_to_15_label" to "Partite a 15",
        "badminton_scoring_to_15_desc" to
            "Partite di club più brevi. Primo a 15, vinci per 2, limite 21. Anche quello che la BWF sta provando.",

        // ─── Sponsor card ──────────────────────────────────────────
        "sponsor_card_partnership" to "In collaborazione con",
        "sponsor_card_visit_website" to "Visita sito web →",

        // ─── Update gate ───────────────────────────────────────────
        "update_gate_title_required" to "Aggiornamento obbligatorio",
        "update_gate_title_available" to "Aggiornamento disponibile",
        // %1$s = the new version name.
        "update_gate_body_required" to
            "Questa versione di Racket Leagues non è più supportata. Scarica %1\$s per continuare.",
        "update_gate_body_available" to
            "Una build più recente (%1\$s) è disponibile. Tocca Scarica per ottenere l'APK più recente.",
        "update_gate_download" to "Scarica",
        "update_gate_later" to "Dopo",

        // ─── Accept invite ─────────────────────────────────────────
        "accept_invite_page_title" to "Invito al club",
        "accept_invite_lookup_busy" to "Controllo invito…",
        "accept_invite_lookup_failed" to "Impossibile aprire l'invito",
        "accept_invite_invite_sent_to" to "Invito enviada a %1\$s",
        "accept_invite_pre_approved_for" to "Preapprovato per:",
        "accept_invite_admin_badge" to "Admin",
        "accept_invite_admin_scope" to "per %1\$s",
        "accept_invite_admin_all_sports" to "Tutti gli sport",
        "accept_invite_signed_in_as" to "Accesso effettuato come %1\$s",
        "accept_invite_joining_busy" to "Iscrizione in corso…",
        "accept_invite_accept_button" to "Accetta invito",
        "accept_invite_not_now" to "Non ora",
        "accept_invite_join_failed" to "Impossibile unirti a %1\$s",
        "accept_invite_create_header" to "Crea un account per unirti",
        "accept_invite_create_subheader" to "Il tuo account verrà registrato in %1\$s.",
        "accept_invite_create_submit" to "Crea account e unisciti",
        "accept_invite_have_account" to "Hai già un account? Accedi",

        // ─── Pending home actions ──────────────────────────────────
        "home_admin_round_ended_single" to "Turno concluso — tocca a te",
        "home_admin_round_ended_multi" to "Turni conclusi — tocca a te (%d)",
        "home_admin_round_ended_body" to
                "Avvia il prossimo turno o concludi la stagione.",
        "home_admin_tap_to_start_round" to "Tocca per avviare il turno %d",
        "home_admin_tap_to_complete_league" to "Tocca per concludere la lega",
        "home_pending_load_failed" to "Impossibile caricare gli elementi in sospeso",
        "home_pending_send_failed" to "Impossibile inviare la risposta",
        "home_pending_confirm_failed" to "Impossibile confermare il risultato",
        "home_pending_dispute_failed" to "Impossibile contestare il risultato",
        "home_pending_title" to "Partite che richiedono la tua attenzione",
        "home_pending_result_single" to "Risultato da rivedere",
        "home_pending_result_multi" to "Risultati da rivedere (%d)",
        "home_pending_result_hint_single" to
                "Un avversario ha inviato un risultato. Conferma per " +
                "registrarlo o contestalo per rinviarlo.",
        "home_pending_result_hint_multi" to
                "Gli avversari hanno inviato risultati. Conferma o " +
                "contesta ciascuno qui sotto.",
        "home_pending_schedule_single" to "Orario a cui rispondere",
        "home_pending_schedule_multi" to "Orari a cui rispondere (%d)",
        "home_pending_schedule_hint_single" to
                "Un avversario ha proposto un orario. Accetta per " +
                "confermarlo o rifiuta indicando un motivo.",
        "home_pending_schedule_hint_multi" to
                "Gli avversari hanno proposto orari. Accetta o rifiuta " +
                "ciascuno.",
        // %s — opponent display name.
        "home_pending_vs_opponent" to "vs %s",
        "home_pending_opponent_fallback" to "Avversario",
        // %s — score summary.
        "home_pending_submitted_score" to "Inviato: %s",
        // %s — proposed time.
        "home_pending_proposed_time" to "Proposto: %s",
        "home_pending_note" to "Nota: %s",
        "home_pending_working_busy" to "Elaborazione…",
        "home_pending_confirm" to "Conferma",
        "home_pending_dispute" to "Contesta",
        "home_pending_accept" to "Accetta",
        "home_pending_decline" to "Rifiuta",

        // ─── Profile ──────────────────────────────────────────────
        "profile_title" to "Profilo",
        "profile_sign_out" to "Esci",
        "profile_leave_club" to "Esci da %s",
        "profile_leave_club_confirm_title" to "Uscire da %s?",
        "profile_leave_club_confirm_body" to
                "Sarai rimosso da %s, le partite programmate saranno date come " +
                "forfait, e i risultati storici restano nell'archivio della lega. " +
                "Potrai rientrare più tardi con il codice del club.",
        "profile_leave_club_confirm_cta" to "Esci dal club",
        "profile_leave_club_busy" to "Uscendo…",
        "profile_leave_club_blocked_hint" to
                "Apri Admin → Impostazioni → Trasferisci proprietà per passare il " +
                "club a un altro admin; dopo potrai uscire.",
        "profile_leave_club_blocked_prewarn" to
                "Sei il super-admin di %s. Trasferisci la proprietà a un altro admin " +
                "da Admin → Impostazioni → Trasferisci proprietà, poi torna qui per uscire.",
        "profile_leave_club_failed" to "Impossibile uscire dal club. Riprova.",
        "profile_edit_details" to "Modifica i miei dati",
        "profile_hide_edit_details" to "Nascondi modifica dati",
        "profile_change_password" to "Cambia password",
        "profile_hide_change_password" to "Nascondi cambio password",
        "profile_change_picture" to "Cambia foto profilo",
        "profile_choose_picture" to "Scegli foto profilo",
        "profile_about_row" to "Informazioni",
        "profile_match_history" to "Ver historial de partite",
        "profile_delete_account" to "Elimina il mio account",
        "profile_delete_confirm_title" to "Eliminare il tuo account?",
        "profile_delete_confirm_body" to
                "Questo elimina definitivamente il tuo account e i tuoi dati personali. " +
                "La cronologia delle tue partite rimane, ma apparirai come \"Giocatore " +
                "eliminato\" agli altri membri. Non può essere annullato.",
        "profile_delete_confirm_password_label" to "Conferma la tua password",
        "profile_delete_blocked_body" to
                "Sei ancora proprietario di uno o più club. Trasferisci la proprietà " +
                "di ogni club prima di eliminare il tuo account.",
        "profile_delete_blocked_hint" to
                "Apri le impostazioni del club per ogni club e usa \"Trasferisci proprietà\", poi riprova.",
        "profile_delete_enter_password" to
                "Inserisci la tua password per confermare.",
        "profile_delete_busy" to "Eliminazione in corso…",
        "profile_delete_failed" to "Impossibile eliminare l'account",
        "profile_delete_got_it" to "Capito",
        "profile_edit_display_alias" to "Nome visualizzato",
        "profile_edit_first_name" to "Nome",
        "profile_edit_last_name" to "Cognome",
        "profile_edit_email_label" to "Email",
        "profile_edit_phone_label" to "Telefono (facoltativo)",
        "profile_edit_email_hint" to
                "Cambiare il tuo email invia un link di verifica al nuovo indirizzo. " +
                "Il tuo email di accesso si aggiorna subito.",
        "profile_edit_save" to "Salva modifiche",
        "profile_edit_save_busy" to "Salvataggio…",
        "profile_edit_save_failed" to "Impossibile salvare i dati",
        "profile_edit_loading" to "Caricamento dei tuoi dati…",
        "profile_edit_first_name_required" to "Il nome è obbligatorio.",
        "profile_edit_last_name_required" to "Il cognome è obbligatorio.",
        "profile_edit_email_required" to "Inserisci un email valido.",
        "profile_edit_alias_min_length" to "Il nome visualizzato deve avere almeno 2 caratteri.",
        "profile_edit_no_changes" to "Nessuna modifica da salvare.",
        "profile_password_current" to "Password attuale",
        "profile_password_new" to "Nuova password",
        "profile_password_confirm" to "Conferma nuova password",
        "profile_password_change" to "Aggiorna password",
        "profile_password_busy" to "Salvataggio…",
        "profile_password_failed" to "Impossibile cambiare la password",
        "profile_password_mismatch" to "Le nuove password non corrispondono.",
        "profile_password_enter_current" to "Inserisci la tua password attuale.",
        "profile_password_min_length" to "La nuova password deve avere almeno 8 caratteri.",
        "profile_password_same_as_current" to "La nuova password deve essere diversa da quella attuale.",
        "profile_load_failed" to "Impossibile caricare i tuoi campionati",
        "profile_upload_photo_busy" to "Caricamento foto…",
        "profile_upload_photo_success" to "Foto caricata — in attesa di approvazione.",
        "profile_upload_photo_live" to "Foto caricata — ora online.",
        "profile_crop_use_photo" to "Usa foto",
        "profile_crop_pinch_hint" to "Pizzica per zoomare · trascina per riposizionare",
        "profile_photo_preview_hint" to "Controlla che sia la foto che vuoi caricare",
        "profile_upload_photo_failed" to "Impossibile caricare la foto",
        "profile_photo_pending" to "Foto in sospeso de aprobación por admin",
        "profile_withdraw_title" to "Ritirarti da %s?",
        "profile_withdraw_body" to
                "Questo comporta il conteggio come sconfitto di tutte le tue partite " +
                "programmate in sospeso in questa lega e ti rimuove dalle classifiche. " +
                "Puoi iscriverti di nuovo dalla pagina della lega se l'admin consente ancora le iscrizioni.",
        "profile_withdraw_confirm" to "Ritirarmi",
        "profile_withdraw_failed" to "Impossibile ritirarsi",
        "profile_withdraw_league_completed" to "Lega completata — il ritiro non si applica più.",
        "profile_withdraw_league_archived" to "Lega archiviata — il ritiro non si applica più.",
        "profile_withdraw_not_available" to "Ritiro non disponibile.",
        "profile_my_leagues_title" to "I miei campionati",
        "profile_my_leagues_empty_title" to "Nessun campionato ancora",
        "profile_my_leagues_empty_body" to
                "I campionati in cui ti iscrivi dalla dashboard appariranno qui.",
        "profile_add_another_club" to "Aggiungi un altro club",
        "profile_join_another_club" to "Unisciti a un altro club",
        "profile_plays_in_leagues_title" to "Gioco nei campionati qui",
        "profile_plays_in_leagues_on" to
                "Puedes apuntarte a ligas y aparecer en la classifica.",
        "profile_plays_in_leagues_off" to
                "Sei nascosto da leghe, classifiche e il selettore di gironi.",
        "profile_plays_in_leagues_failed" to "Impossibile aggiornare l'interruttore",
        "profile_sports_title" to "I tuoi sport",
        "profile_sports_body" to
                "Richiedi accesso a qualsiasi sport che il club gestisce per il quale non sei " +
                "ancora approvato. Un admin esaminerà la tua richiesta.",
        "profile_sports_approved" to "Approvato",
        "profile_sports_pending" to "In sospeso",
        "profile_sports_request_access" to "Richiedi accesso",
        "profile_sports_request_failed" to "Impossibile inviare la richiesta",
        "profile_skill_level" to "Livello di abilità",
        "profile_skill_not_set" to
                "Non ancora impostato — scegline uno in modo che gli admin possano " +
                "inserirti nel girone giusto.",
        "profile_skill_set_body" to
                "Gli admin lo vedono quando sorteggia i gironi e compila le classifiche.",
        "profile_skill_failed" to "Impossibile aggiornare il livello di abilità",
        "profile_skill_beginner" to "Principiante",
        "profile_skill_intermediate" to "Intermedio",
        "profile_skill_advanced" to "Avanzato",
        "profile_skill_expert" to "Esperto",
        "profile_stats_title" to "Le mie statistiche",
        "profile_stats_no_sports" to
                "Non sei ancora approvato per alcuno sport in questo club. Quando un admin " +
                "ti approva, la tua riga di classifica apparirà qui.",
        "profile_stats_no_stats" to "Nessuna statistica ancora.",
        "profile_stats_no_ranked" to
                "Nessuna partita classificata ancora — le tue statistiche appaiono qui dopo il tuo primo risultato.",
        // %d — ladder position.
        "profile_stats_position" to "#%d",
        // %d — points.
        "profile_stats_points" to "%d pts",
        "profile_stats_legend" to
                "G giocate · V vinte · P pareggiate · S sconfitte · DS differenza set",
        "profile_stats_failed" to "Impossibile caricare le statistiche",
        "profile_stats_stat_p" to "G",
        "profile_stats_stat_w" to "V",
        "profile_stats_stat_d" to "N",
        "profile_stats_stat_l" to "S",
        "profile_stats_stat_sd" to "DS",

        // ─── Avatar icon picker ────────────────────────────────────
        "icon_picker_title" to "Cambia foto profilo",
        "icon_picker_upload_photo" to "Carica una foto",
        "icon_picker_upload_hint" to
                "Le foto richiedono l'approvazione dell'admin prima di sostituire il tuo avatar " +
                "attuale.",
        "icon_picker_or_pick" to "Oppure scegli un'icona",
        "icon_picker_save" to "Salva icona",
        "icon_picker_save_failed" to "Impossibile salvare l'icona",

        // Icon labels.
        "icon_label_tennis_ball" to "Pallina da tennis",
        "icon_label_tennis_racket" to "Racchetta da tennis",
        "icon_label_padel_racket" to "Pala da padel",
        "icon_label_squash_racket" to "Racchetta da squash",
        "icon_label_court" to "Campo",
        "icon_label_trophy_gold" to "Trofeo d'oro",
        "icon_label_trophy_silver" to "Trofeo d'argento",
        "icon_label_star_player" to "Giocatore estrella",
        "icon_label_flame" to "Fiamma",
        "icon_label_lightning" to "Fulmine",
        "icon_label_crown" to "Corona",
        "icon_label_shield" to "Scudo",
        "icon_label_ace" to "Ace",
        "icon_label_net_master" to "Maestro della rete",

        // %s = display name.
        "profile_photo_content_desc" to "Foto profilo per %s",

        // ─── Match History ─────────────────────────────────────────
        "match_history_title" to "Historial de partite",
        "match_history_subtitle" to
                "Tutte le partite che hai giocato o devi giocare nelle leghe di questo club.",
        "match_history_load_failed" to "Impossibile caricare la cronologia delle partite",
        "match_history_overall" to "Totale",
        // %1$d / %2$d / %3$d — played / won / lost counts.
        "match_history_stats_line" to "Giocate %1\$d · Vinte %2\$d · Perse %3\$d",
        "match_history_stats_drew" to "· Drew %d",
        "match_history_stats_upcoming" to "%d prossime",
        "match_history_filter_all" to "Tutte",
        "match_history_filter_completed" to "Completate",
        "match_history_filter_upcoming" to "Prossime",
        // %s = opponent name.
        "match_history_vs" to "vs %s",
        "match_history_empty_title" to "Nessuna partita ancora",
        "match_history_empty_body" to
                "Una volta che sei in un girone e vengono generate le partite, appariranno qui.",
        "match_history_empty_all" to "Nulla qui ancora.",
        "match_history_empty_completed" to "Nessuna partita completata ancora.",
        "match_history_empty_upcoming" to "Nessuna partita programata in programma.",
        "match_history_opponent_fallback" to "Avversario",

        // Match outcome short labels.
        "match_outcome_w" to "W",
        "match_outcome_l" to "L",
        "match_outcome_d" to "D",
        "match_outcome_w_forfeit" to "V (ritiro)",
        "match_outcome_l_forfeit" to "S (ritiro)",
        "match_outcome_w_walkover" to "V (w.o.)",
        "match_outcome_l_walkover" to "S (w.o.)",
        "match_outcome_scheduled" to "Programmata",
        "match_outcome_in_progress" to "In gioco",
        "match_outcome_awaiting" to "In sospeso de confirmar",
        "match_outcome_cancelled" to "Annullata",
        "match_outcome_other" to "—",

        // ─── About ─────────────────────────────────────────────────
        "profile_about_title" to "Informazioni",
        "about_tagline" to "Gioca · Sfida · Vinci",
        "about_strapline" to
                "Leghe a box, classifiche e registrazione partite per club di tennis, padel, " +
                "squash, tennistavolo e badminton.",
        "about_made_by" to "Realizzato da Examplesoft.",
        "about_version_unknown" to "Versione —",
        "about_version_code" to "Codice versione %d",
        "about_section_help" to "Aiuto",
        "about_user_guide" to "Guida utente",
        "about_support" to "Assistenza",
        "about_email_us" to "Scrivici",
        "about_section_legal" to "Legale",
        "about_privacy" to "Informativa sulla privacy",
        "about_terms" to "Termini di servizio",
        "about_copyright_line" to "© 2026 Examplesoft",

        // ─── Language picker ───────────────────────────────────────
        "language_picker_title" to "Lingua",
        "language_picker_system_default" to "Predefinito di sistema",
        "language_picker_cancel" to "Annulla",

        // %s = current selection label.
        "language_row_label" to "Lingua — %s",
        "language_row_label_empty" to "Lingua",

        // Language names, each in its own language.
        "language_name_en_gb" to "English (UK)",
        "language_name_en_us" to "English (US)",
        "language_name_es" to "Español",
        "language_name_fr" to "Français",
        "language_name_de" to "Deutsch",
        "language_name_it" to "Italiano",
        "language_name_pt_br" to "Português (Brasil)",
        "language_name_nl" to "Nederlands",
        "language_name_sv" to "Svenska"
    )
}
