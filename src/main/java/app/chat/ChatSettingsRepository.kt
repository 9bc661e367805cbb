package app.chat

/**
 * The chat settings the user keeps across sessions.
 */
interface ChatSettingsRepository {
    val isChatMuted: Boolean
}
