package app.volume

import wa.i_2

data class VolumeState(
    val volumeRange: i_2, val volume: Int, val effect: DuckState?,
) {
    /**
     * Labels log output "State" instead of the class name.
     */
    override fun toString(): String =
        "State(volumeRange=$volumeRange, volume=$volume, effect=$effect)"
}
