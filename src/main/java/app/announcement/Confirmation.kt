/*
 * Media item with confirm and cancel labels and a no-argument callback; its duration simply
 * returns dismissTimeout.
 */
package app.announcement

data class Confirmation(
    override val title: String,
    val requestId: String,
    val confirmTitle: String,
    val cancelTitle: String,
    val confirmCallback: () -> Unit,
    val dismissTimeout: Long?
) : MediaItem {
    override val duration: Long? get() = dismissTimeout
}
