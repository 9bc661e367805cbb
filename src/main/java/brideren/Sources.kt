package brideren

/** The OPS slot's computer (the agent's "ops"). */
object ExternalSource : DisplaySource() {
    override fun toString() = "OPS"
}

object AvSource : DisplaySource() {
    override fun toString() = "AV"
}

object DisplayPortSource : DisplaySource() {
    override fun toString() = "DP"
}

object FrontUsbCSource : DisplaySource() {
    override fun toString() = "FrontUsbC"
}

/** A switch request that named no source. */
object UnspecifiedSource : DisplaySource() {
    override fun toString() = "Unspecified"
}
