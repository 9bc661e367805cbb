package app.contracts

import kotlinx.serialization.Serializable

/** Remote parameter "announcements_that_hide_the_app": announcements during which the app hides itself. */
@Serializable
data class AntiTapJackingAnnouncementsConfig(val announcements: Set<String>)
