package app.avatar

/**
 * Full-screen mode of the avatar: [DisabledState] or [Enabled] with the state saved on entry.
 */
abstract class FullScreenMode
