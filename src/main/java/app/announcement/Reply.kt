/*
 * Media item with a title and requestId; duration mirrors dismissTimeout.
 */
package app.announcement

data class Reply(
    override val title: String,
    val requestId: String,
    val dismissTimeout: Long?
) : MediaItem {
    override val duration: Long? get() = dismissTimeout
}
