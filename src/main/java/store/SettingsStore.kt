package store

/** A source of settings content the settings screens read from. */
interface SettingsStore
