package app.sound

/** The sound player's play function (a raw resource id), as app.di2.ModuleDefinition2 (12) hands it on. */
class SoundPlayerWrapper(val play: (Int) -> Unit)
