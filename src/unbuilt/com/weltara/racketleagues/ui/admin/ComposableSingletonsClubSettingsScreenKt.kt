/*
 * Holds reusable composable lambdas for the club settings screen, each drawing one Material3 Text
 * whose string comes from tr with a fixed key. Lambdas typed RowScope.() -> Unit fit row-scoped
 * content slots, such as Material3 button content; the plain () -> Unit ones fit slots like text
 * field labels and placeholders.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/**
 * Each entry is a val on an object, so one lambda instance is made once and shared by every
 * caller, not rebuilt at each composition.
 */
internal object `ComposableSingletons$ClubSettingsScreenKt` {
  /**
   * The receiver is unused: the Text does not depend on RowScope, which only makes the lambda fit
   * a row-scoped slot.
   */
  internal val `lambda$-1433471494`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("admin_hub_create_league"))
  }

  /**
   * Unlike the RowScope entries, this one has no receiver, so it cannot be passed where row-scoped
   * content is expected.
   */
  internal val `lambda$-2140243979`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_rename_label"))
  }

  internal val `lambda$-11470306`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_photo_remove"))
  }

  internal val `lambda$-890083658`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_name_label"))
  }

  internal val `lambda$-424042273`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_url_label"))
  }

  internal val `lambda$-254790688`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_url_placeholder"))
  }

  internal val `lambda$-1797493312`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_logo_remove"))
  }

  internal val `lambda$1623808382`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_banner_remove"))
  }

  internal val `lambda$-960508067`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_remove"))
  }

  internal val `lambda$790563843`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_sponsor_remove_button"))
  }

  /**
   * The same common_cancel key is also drawn by three other entries here, which are separate
   * instances, so editing one does not change the others.
   */
  internal val `lambda$345129554`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("common_cancel"))
  }

  internal val `lambda$-2120661495`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_join_code_confirm_button"))
  }

  internal val `lambda$1622256858`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("common_cancel"))
  }

  internal val `lambda$1043470296`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("common_cancel"))
  }

  internal val `lambda$-977881219`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_accent_hex_label"))
  }

  internal val `lambda$2142114364`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_transfer_button"))
  }

  internal val `lambda$641928162`: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = tr("common_cancel"))
  }

  /**
   * Like every entry, the only per-lambda difference is the key given to tr.
   */
  internal val `lambda$1207653459`: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = tr("club_settings_transfer_confirm_label"))
  }
}
