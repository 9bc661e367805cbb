package app.imagesettings

/** The panel's picture level (0..100) as the panel agent sets and reads it. */
interface ImageSettingsSource {
    fun setImageParams(intProperty: Int)

    fun getCurrentVolume(): Int
}
