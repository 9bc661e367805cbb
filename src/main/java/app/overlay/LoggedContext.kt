package app.overlay

import android.content.Context

/** The context SecureSettingsUpdater is built with (app.di2.DefinitionLambda 8); the code shows no member of it. */
class LoggedContext(val context: Context)
