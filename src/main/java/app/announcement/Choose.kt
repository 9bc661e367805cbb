/*
 * Media item holding an untyped list for a request; duration reports dismissTimeout.
 */
package app.announcement

data class Choose(
    override val title: String,
    val requestId: String,
    val list: MutableList<*>,
    val dismissTimeout: Long?
) : MediaItem {
    override val duration: Long? get() = dismissTimeout
}
