package app.connection2

/**
 * Represents user profile data.
 * @param userAvatarImageUrl URL for the user's avatar image.
 */
data class UserProfile(
    val userAvatarImageUrl: String,
) {
    /**
     * Creates a default/empty profile instance with no avatar URL.
     */
    constructor() : this(userAvatarImageUrl = "")
}
