package app.announcement

/** Where responses are shown. */
fun interface ResponseView {
    fun render(item: MediaItem)
}
