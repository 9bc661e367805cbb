package app.status

import app.access.AccessPolicy
import prefs.PrefsRepository

/** The single built by app.di2.ModuleDefinition5 28; the code shows no member of it. */
class ChunkStore(val policy: AccessPolicy, val prefs: PrefsRepository)
