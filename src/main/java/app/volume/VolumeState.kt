/*
 * Immutable snapshot of a volume range, level and optional duck effect.
 */
package app.volume

data class VolumeState(
    val volumeRange: VolumeRange, val volume: Int, val effect: DuckState?,
) {
    override fun toString(): String =
        "State(volumeRange=$volumeRange, volume=$volume, effect=$effect)"
}
