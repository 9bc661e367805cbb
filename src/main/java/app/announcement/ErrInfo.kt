/*
 * Media item whose requestId and dismissTimeout are optional; duration mirrors dismissTimeout.
 */
package app.announcement

data class ErrInfo(
    override val title: String,
    val requestId: String = "",
    val dismissTimeout: Long? = null
) : MediaItem {
    override val duration: Long? get() = dismissTimeout
}
