package app.announcement

/** Something the response view shows: a title, and how long before it is dismissed (null: stays). */
interface MediaItem {
    val title: String
    val duration: Long?
}
