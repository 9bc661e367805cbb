package app.overlay

/** The single built by app.di2.DefinitionLambda 9, which SecureSettingsUpdater takes; the code shows no member of it. */
class OverlayOwner
