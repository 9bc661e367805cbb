package app.overlay

/** The single built by app.di2.DefinitionLambda 7 from 9 and 8; the code shows no member of it. */
class SecureSettingsUpdater(val overlayOwner: OverlayOwner, val loggedContext: LoggedContext)
