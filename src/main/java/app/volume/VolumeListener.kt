package app.volume

/** A volume control that the stream controller drives. */
interface VolumeListener
