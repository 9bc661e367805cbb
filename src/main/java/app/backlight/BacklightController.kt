package app.backlight

/** Locks (false) or unlocks (true) the panel's touch input. */
interface BacklightController {
    fun setEnabled(enabled: Boolean)
}
