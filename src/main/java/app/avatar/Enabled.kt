/*
 * Marks full-screen mode as on and carries a saved AvatarStateData snapshot.
 */
package app.avatar

data class Enabled(val savedState: AvatarStateData) : FullScreenMode()
