package app.volume

/** The bounds of a volume control and its step. */
data class VolumeRange(val min: Int, val max: Int, val step: Int)
