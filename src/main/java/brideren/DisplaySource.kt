package brideren

/** A picture source the panel can show. */
sealed class DisplaySource

object HomeSource : DisplaySource() {
    override fun toString() = "Home"
}

/** Something that happened to the display source. */
interface DisplaySourceEvent
