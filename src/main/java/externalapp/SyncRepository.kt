package externalapp

import prefs.PrefsRepository

/** The single built by app.di2.ModuleDefinition5 25; the code shows no member of it. */
class SyncRepository(val prefs: PrefsRepository)
